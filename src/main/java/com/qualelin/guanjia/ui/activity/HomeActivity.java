/*
 * Runs the home screen: it logs in with the phone, project id and user name taken from the
 * launching intent, then builds one mixed list of user header, banner, achievement and product
 * rows. The data arrives as a chain: showHomeUserInfo stores the user entity and requests banners,
 * showHomeBanner collects the image paths and requests products, and showListData merges all
 * three. Each row carries a dateType (1 to 6) that drives both click handling and getLine. Four
 * RxBus subscriptions patch the user row in place when profile edits are posted elsewhere, or
 * close the screen on logout. Pull-to-refresh restarts the chain from the user info request.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.qualelin.guanjia.presenter.HomeListPresenter;
import com.qualelin.guanjia.presenter.contract.HomeListContract;
import com.qualelin.guanjia.ui.adapter.HomeAdapter;
import com.velbelia.tools.utils.ResubmitUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.server.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * description 首页
 */

public class HomeActivity extends AbsListHomeActivity<ProductEntity, HomeListPresenter>
        implements HomeListContract.View {
    /**
     * Assigned by HomeActivity_ViewBinding; these views are handed to AbsListBuilder in
     * onCreateAbsList.
     */
    @BindView(R.id.rv_content)
    SwipeRecyclerView mRvList;
    @BindView(R.id.rl_error_tip)
    LinearLayout mRlErrorTip;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R.id.iv_error_tip)
    ImageView mIvErrorTip;
    @BindView(R.id.ptr_refresh)
    PtrFrameLayout mPtrRefresh;
    /**
     * Holds the mixed row list built in showListData, where index 0 is always the user entity.
     */
    HomeAdapter mAdapter;

    /**
     * startAc below adds none of these extras, so an activity started through it stops at the
     * empty-parameter error in initEventAndData.
     */
    String phone;
    String productId;
    String userName;

    /**
     * Each disposable is also registered with RxBus under this activity, so the single
     * unSubscribe(this) in onDestroy releases all four.
     */
    Disposable subscriptionImage, subscriptionName, subscriptionGender, subscriptionLogout;

    @Override
    protected void initVariable() {
        mAdapter = new HomeAdapter(mContext);
        phone = getIntent().getStringExtra("phone");
        productId = getIntent().getStringExtra("productId");
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        setUpDefaultToolbar("茂管家", false);
        // Requested before the parameter check, so it is sent even when login is refused below.
        mPresenter.getAreaVersion();

        // 检查登录参数并登录
        mDialog.show();
        // The return also skips every RxBus subscription and the refresh handler below, so a
        // screen opened without login parameters never reacts to profile events or
        // pull-to-refresh.
        if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(productId)) {
            showError("手机号或项目id不能为空");
            return;
        } else {
            // Starts the data chain that ends in showListData.
            mPresenter.login(phone, productId, userName);
        }
        // 监听修改头像
        subscriptionImage = RxBus.getDefault()
                .toObservable(UpdateImageEvent.class,
                        new Consumer<UpdateImageEvent>() {
                            @Override
                            public void accept(@NonNull UpdateImageEvent event) throws Exception {
                                // The cast relies on showListData placing the user entity at index
                                // 0; the entity is edited in place and the whole list redrawn.
                                if (mAdapter != null && mAdapter.getData() != null) {
                                    UserInfoEntity entity = (UserInfoEntity) mAdapter.getData().get(0);
                                    if (entity != null) {
                                        entity.setProfilePhoto(event.getImagePath());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // Errors from the bus are ignored; the same applies to the other three
                            // subscriptions.
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                            }
                        });
        RxBus.getDefault().addSubscription(this, subscriptionImage);
        // 监听修改姓名
        subscriptionName = RxBus.getDefault()
                .toObservable(UpdateNameEvent.class,
                        new Consumer<UpdateNameEvent>() {
                            @Override
                            public void accept(@NonNull UpdateNameEvent event) throws Exception {
                                if (mAdapter != null && mAdapter.getData() != null) {
                                    // Same index-0 user row as the image handler, updating the
                                    // nickname instead.
                                    UserInfoEntity entity = (UserInfoEntity) mAdapter.getData().get(0);
                                    if (entity != null) {
                                        entity.setNickname(event.getName());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                            }
                        });
        RxBus.getDefault().addSubscription(this, subscriptionName);
        // 监听修改性别
        subscriptionGender = RxBus.getDefault()
                .toObservable(UpdateGenderEvent.class,
                        new Consumer<UpdateGenderEvent>() {
                            @Override
                            public void accept(@NonNull UpdateGenderEvent event) throws Exception {
                                if (mAdapter != null && mAdapter.getData() != null) {
                                    // Same index-0 user row, updating the sex field.
                                    UserInfoEntity entity = (UserInfoEntity) mAdapter.getData().get(0);
                                    if (entity != null) {
                                        entity.setSex(event.getGender());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                            }
                        });
        RxBus.getDefault().addSubscription(this, subscriptionGender);
        // 监听退出
        subscriptionLogout = RxBus.getDefault()
                .toObservable(LogoutEvent.class,
                        new Consumer<LogoutEvent>() {
                            @Override
                            public void accept(@NonNull LogoutEvent event) throws Exception {
                                // Logout clears the stored login status through the presenter
                                // before closing this screen.
                                mDialog.dismiss();
                                mPresenter.removeLoginStatus();
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                            }
                        });
        RxBus.getDefault().addSubscription(this, subscriptionLogout);
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to the very top and the
                // base-class flag isMoveUpOrDown is set.
                return mRecyclerView.computeVerticalScrollOffset() == 0 && isMoveUpOrDown;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh reloads from the user info step, so header, banner and products are all
                // rebuilt through the same chain.
                mPresenter.getHomeUserInfo();
            }
        });
    }

    @Override
    protected int getLayout() {
        return com.qualelin.guanjia.R.layout.activity_home_aar;
    }

    @Override
    protected HomeListPresenter getPresenter() {
        return new HomeListPresenter();
    }

    @Override
    protected void onItemClicked(RecyclerView parent, int position, View view) {
        // 5: 商品条目
        if (((BaseEntity) mAdapter.getData().get(position)).getDateType() == 5) {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            ProductDetailActivity.startAc(mContext, (ProductEntity) mAdapter.getData().get(position),
                    true);
        }
    }

    @Override
    public void checkUpdateSuccess(VersionEntity entity) {

    }

    @Override
    protected AbsListBuilder onCreateAbsList() {
        return new AbsListBuilder(mRvList, mAdapter)
                .tipTextView(mTvErrorTip, "暂无数据")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .tipImageView(mIvErrorTip);
    }

    @Override
    protected int getLine(int position) {
        // Product rows return 1 and every other row (header, banner, titles, achievement) returns
        // 2.
        if (((BaseEntity) mAdapter.getData().get(position)).getDateType() == 5) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onRefresh(List<ProductEntity> list) {

    }

    @Override
    public void showListEmpty() {

    }

    @Override
    public void showListData(List<ProductEntity> list) {
        super.showListData(list);
        mDialog.dismiss();
        // Rows are appended in a fixed order: user header (1), banner (6) only if images exist,
        // achievement title (2) always, monthly achievement (3) if present, product title (4) only
        // if products exist, then each product (5).
        List<BaseEntity> mList = new ArrayList<>();
        // entity must already have been set by showHomeUserInfo, since it is used here without a
        // null check.
        entity.setDateType(1);
        mList.add(entity);

        if (bannerImageList != null && bannerImageList.size() > 0) {
            BannerTypeEntity typeEntity = new BannerTypeEntity();
            typeEntity.setDateType(6);
            typeEntity.setImageList(bannerImageList);
            mList.add(typeEntity);
        }

        BaseEntity achievementTitle = new BaseEntity();
        achievementTitle.setDateType(2);
        mList.add(achievementTitle);

        if (entity.getUserAchievement() != null
                && entity.getUserAchievement().getUserAchievementMonth() != null) {
            UserInfoEntity.UserAchievement achievement = entity.getUserAchievement().getUserAchievementMonth();
            achievement.setDateType(3);
            // Marks the row as the current month rather than a past one.
            achievement.setHistory(false);
            mList.add(achievement);
        }

        if (list != null && list.size() > 0) {
            BaseEntity productTitle = new BaseEntity();
            productTitle.setDateType(4);
            mList.add(productTitle);
        }

        // Records whether the rows before the products number odd: header, banner, title and
        // achievement give 4, so false; without a banner 3 rows give true. The adapter receives
        // this with the list.
        boolean isOdd = mList.size() % 2 == 0 ? false : true;

        // The loop expects a non-null list; an empty one adds no product rows and, by the check
        // above, no product title.
        for (ProductEntity productEntity : list) {
            productEntity.setDateType(5);
            mList.add(productEntity);
        }

        mAdapter.setData(mList, isOdd);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        // Failure stops the refresh animation and the loading dialog, then shows both the list
        // error tip and the login error text.
        super.showError(error);
        mPtrRefresh.refreshComplete();
        mDialog.dismiss();
        showLoadError();
        showLoginError(error);
    }

    public static void startAc(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set only by showHomeUserInfo; the RxBus handlers reach this same object through adapter row
     * 0.
     */
    UserInfoEntity entity;

    @Override
    public void showHomeUserInfo(UserInfoEntity info) {
        entity = info;
        // Banners are requested only after user info arrives, keeping the chain's order.
        mPresenter.getHomeBanner();
    }

    List<String> bannerImageList;

    @Override
    public void showHomeBanner(List<BannerItemEntity> data) {
        // A new list on every call replaces the previous banner images; data is iterated without a
        // null check.
        bannerImageList = new ArrayList<>();
        for (BannerItemEntity entity : data) {
            bannerImageList.add(entity.getBannerImg());
        }
        // Products are requested last, so showListData sees the current user entity and banner
        // list.
        mPresenter.loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every subscription registered under this activity in initEventAndData.
        RxBus.getDefault().unSubscribe(this);
    }
}
