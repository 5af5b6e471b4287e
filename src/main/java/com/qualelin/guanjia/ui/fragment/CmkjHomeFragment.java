/*
 * Home screen list that signs in with the phone, project id and name passed as arguments, then
 * shows a mixed feed. The feed holds a user card, an optional banner, a fixed section, the monthly
 * achievement, a hot-products header and the products themselves. A pull-to-refresh calls
 * getHomeUserInfo. showHomeUserInfo stores the user and requests the banner; showHomeBanner stores
 * the images and calls loadData(true); and showListData merges both with the products into one
 * typed list for HomeAdapter. RxBus events patch the user card in place, and a logout event clears
 * the login state.
 */
package com.qualelin.guanjia.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.BannerTypeEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.event.UpdateGenderEvent;
import com.qualelin.guanjia.model.event.UpdateImageEvent;
import com.qualelin.guanjia.model.event.UpdateNameEvent;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.presenter.HomeListPresenter;
import com.qualelin.guanjia.presenter.contract.HomeListContract;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.adapter.HomeAdapter;
import com.velbelia.tools.utils.ResubmitUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.server.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CmkjHomeFragment extends AbsListHomeFragment<ProductEntity, HomeListPresenter> implements HomeListContract.View {

    @BindView(R.id.rv_content)
    SwipeRecyclerView mRvList;
    @BindView(R.id.rl_error_tip)
    LinearLayout mRlErrorTip;
    @BindView(R.id.iv_error_tip)
    ImageView mIvErrorTip;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R.id.ptr_refresh)
    PtrFrameLayout mPtrRefresh;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolBar;
    @BindView(R.id.iv_bar_back)
    ImageView ivBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    /**
     * Created in initVariable and handed to the base class through onCreateAbsList; the feed code
     * reads and fills the adapter through this typed reference.
     */
    HomeAdapter mAdapter;
    private Animation animation;

    @BindView(2131427761)
    View viewGen;

    Disposable subscriptionImage;
    Disposable subscriptionName;
    Disposable subscriptionGender;
    Disposable subscriptionLogout;


    /**
     * Latest user info from showHomeUserInfo; showListData puts it first in the feed and reads its
     * monthly achievement.
     */
    UserInfoEntity entity;
    String phone;
    String productId;
    String userName;

    /**
     * Banner images from the last showHomeBanner call; null until then, and a null or empty list
     * leaves the banner out of the feed.
     */
    List<String> bannerImageList;

    @Override
    protected HomeListPresenter getPresenter() {
        return new HomeListPresenter();
    }

    @Override
    protected void initVariable() {
        // Clears the stored request token before a new login with this fragment's arguments.
        RequestParamKeeper.clearToken();
        mAdapter = new HomeAdapter(mContext);
        // Any of the three values may be absent; initEventAndData checks only phone and productId
        // before logging in.
        phone = getArguments().getString("phone");
        productId = getArguments().getString("productId");
        userName = getArguments().getString("userName");
    }

    @Override
    protected int getLayout() {
        return com.qualelin.guanjia.R.layout.fragment_home_aar;
    }

    @Override
    protected void initEventAndData() {
        // The base class builds the list and the refresh layout from onCreateAbsList, so the bound
        // views and mAdapter are used there.
        super.initEventAndData();

        layoutToolBar.setVisibility(View.GONE);
        mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The toolbar appears once the first visible position is past 3 and hides again
                // below that; for example, position 4 shows it and position 3 hides it.
                if (((GridLayoutManager) mRvList.getLayoutManager()).findFirstVisibleItemPosition() > 3) {
                    layoutToolBar.setVisibility(View.VISIBLE);
                } else {
                    layoutToolBar.setVisibility(View.GONE);
                }
            }

        });
        tvBarTitle.setText(com.qualelin.guanjia.R.string.hot_shop);
        viewGen.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        // Runs whether or not the arguments are valid.
        mPresenter.getAreaVersion();
        // The full-screen spinner stays until showListData or showError hides it.
        layoutLoading.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(mContext, com.qualelin.guanjia.R.anim.anim_circle_rotate);//取到动画
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        ivLoading.startAnimation(animation); //开始动画

        //手机号或项目id为空时不显示任何列表
        if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(productId)) {
            showError("手机号或项目id不能为空");
            // A toast and an in-page tip show the same text; no login or subscriptions happen on
            // this path, so the base refresh handler stays in place.
            showLoginError("手机号或项目id不能为空");
        } else {
            mPresenter.login(phone, productId, userName);

            // Each profile event updates the first adapter item, where showListData places the
            // user info, and then redraws the list.
            subscriptionImage = RxBus.getDefault().toObservable(UpdateImageEvent.class, new Consumer<UpdateImageEvent>() {
                @Override
                public void accept(UpdateImageEvent updateImageEvent) throws Exception {
                    if (mAdapter != null && mAdapter.getData() != null) {
                        UserInfoEntity entity = (UserInfoEntity) mAdapter.getData().get(0);
                        if (entity != null) {
                            entity.setProfilePhoto(updateImageEvent.getImagePath());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            // Registered under this fragment, which is the same key that onDestroy passes to
            // unSubscribe.
            RxBus.getDefault().addSubscription(this, subscriptionImage);

            subscriptionName = RxBus.getDefault().toObservable(UpdateNameEvent.class, new Consumer<UpdateNameEvent>() {
                @Override
                public void accept(UpdateNameEvent updateNameEvent) throws Exception {
                    if (mAdapter != null && mAdapter.getData() != null) {
                        UserInfoEntity entity = (UserInfoEntity) mAdapter.getData().get(0);
                        if (entity != null) {
                            entity.setNickname(updateNameEvent.getName());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            RxBus.getDefault().addSubscription(this, subscriptionName);

            subscriptionGender = RxBus.getDefault().toObservable(UpdateGenderEvent.class, new Consumer<UpdateGenderEvent>() {
                @Override
                public void accept(UpdateGenderEvent updateGenderEvent) throws Exception {
                    if (mAdapter != null && mAdapter.getData() != null) {
                        UserInfoEntity entity = (UserInfoEntity) mAdapter.getData().get(0);
                        if (entity != null) {
                            entity.setSex(updateGenderEvent.getGender());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            RxBus.getDefault().addSubscription(this, subscriptionGender);

            //注销接受通知
            subscriptionLogout = RxBus.getDefault().toObservable(LogoutEvent.class, new Consumer<LogoutEvent>() {
                @Override
                public void accept(LogoutEvent logoutEvent) throws Exception {
                    // Dismisses the base dialog and has the presenter clear the login state.
                    mDialog.dismiss();
                    mPresenter.removeLoginStatus();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            RxBus.getDefault().addSubscription(this, subscriptionLogout);

            //刷新覆盖父类方法
            mRefreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return mRecyclerView.computeVerticalScrollOffset() == 0 && isMoveUpOrDown;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Instead of loadData(true), a refresh restarts from the user info;
                    // showHomeUserInfo and showHomeBanner then lead on to loadData(true).
                    mPresenter.getHomeUserInfo();
                }
            });
        }


    }

    @Override
    protected void onItemClicked(RecyclerView recyclerView, int position, View itemView) {
        // Only product rows (type 5) open the detail screen; taps on the user card, banner and
        // section rows do nothing.
        if (((BaseEntity) mAdapter.getData().get(position)).getDateType() == 5) {//跳转详情
            // Drops a tap that comes too soon after the previous one, so the detail screen is not
            // opened twice.
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            ProductDetailActivity.startAc(mContext, (ProductEntity) mAdapter.getData().get(position), true);

        }
    }

    @Override
    protected AbsListBuilder onCreateAbsList() {
        // Gives the bound views and adapter to the base class; the text passed here is the tip
        // message.
        return new AbsListBuilder(mRvList, mAdapter)
                .tipTextView(mTvErrorTip, "暂无数据")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .tipImageView(mIvErrorTip);
    }

    @Override
    protected int getLine(int position) {
        // Products take 1 of the 2 columns and sit side by side; every other row type spans the
        // full width.
        if (((BaseEntity) mAdapter.getData().get(position)).getDateType() == 5) {
            return 1;
        }
        return 2;
    }

    @Override
    public void checkUpdateSuccess(VersionEntity version) {
    }

    @Override
    public void onRefresh(List<ProductEntity> data) {

    }

    @Override
    public void showListData(List<ProductEntity> data) {
        super.showListData(data);
        layoutLoading.setVisibility(View.GONE);
        boolean isOdd = false;//商品之前的条目数是否为单数
        List<BaseEntity> homeList = new ArrayList<>();
        // The user info stored by showHomeUserInfo is always the first row, with type 1.
        entity.setDateType(1);
        homeList.add(entity);
        // A banner row (type 6) is added only when showHomeBanner returned at least one image.
        if (bannerImageList != null && bannerImageList.size() > 0) {
            BannerTypeEntity bannerTypeEntity = new BannerTypeEntity();
            bannerTypeEntity.setDateType(6);
            bannerTypeEntity.setImageList(bannerImageList);
            homeList.add(bannerTypeEntity);
        }
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setDateType(2);
        homeList.add(baseEntity);
        // A monthly achievement row (type 3) is added only when both levels are present, with
        // history set to false.
        if (entity.getUserAchievement() != null && entity.getUserAchievement().getUserAchievementMonth() != null) {
            UserInfoEntity.UserAchievement userAchievement = entity.getUserAchievement().getUserAchievementMonth();
            userAchievement.setDateType(3);
            userAchievement.setHistory(false);
            homeList.add(userAchievement);
        }
        //数据为空不显示热销title
        if (data != null && data.size() > 0) {
            BaseEntity goodEntity = new BaseEntity();
            goodEntity.setDateType(4);
            homeList.add(goodEntity);
        }
        // isOdd tells the adapter whether the number of rows before the products is odd. For
        // example, user, banner, type 2, achievement and header make 5, so isOdd is true; without
        // the banner the count is 4 and isOdd is false.
        if (homeList.size() % 2 == 0) {
            isOdd = false;
        } else {
            isOdd = true;
        }
        // Products are given type 5 so that getLine and onItemClicked treat them as half-width,
        // clickable rows.
        for (ProductEntity product : data
                ) {
            product.setDateType(5);
            homeList.add(product);
        }
        mAdapter.setData(homeList, isOdd);
        mAdapter.notifyDataSetChanged();
        // Marks load more as finished with no further pages after every list update.
        showloadComplete();


    }

    @Override
    public void showHomeUserInfo(UserInfoEntity entity) {
        // Stores the user for showListData and moves on to the banner request.
        this.entity = entity;
        mPresenter.getHomeBanner();
    }

    @Override
    public void showHomeBanner(List<BannerItemEntity> entityList) {
        // The image list is rebuilt on every call; the product load then starts, so showListData
        // sees the fresh images.
        bannerImageList = new ArrayList<>();
        for (BannerItemEntity item : entityList
                ) {
            bannerImageList.add(item.getBannerImg());
        }
        mPresenter.loadData(true);
    }

    /**
     * Left empty, so the base empty tip is not shown for this screen.
     */
    @Override
    public void showListEmpty() {

    }


    @Override
    public void showError(String backError) {
        // Shows the toast, then hides the spinner and ends any refresh. showLoginError then
        // replaces the tip text with the message, keeping the image set by showLoadError.
        super.showError(backError);
        layoutLoading.setVisibility(View.GONE);
        mPtrRefresh.refreshComplete();
        showLoadError();
        showLoginError(backError);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the bus subscriptions and the full-screen spinner
        // animation are released.
        super.onDestroy();
        RxBus.getDefault().unSubscribe(this);
        if (ivLoading != null) {
            ivLoading.clearAnimation();
        }
    }
}
