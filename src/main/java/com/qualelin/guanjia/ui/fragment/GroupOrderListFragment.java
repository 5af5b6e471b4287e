/*
 * Lists group orders filtered by a valid status, using the same lazy, visibility-gated loading and
 * RxBus search handling as the child order list. Tapping a row opens the child order list for that
 * group. Tapping a row's share button asks the presenter for share data, and the presenter answers
 * through toShareGroupUrl. That method loads the cover image with Glide, compresses it and sends a
 * WeChat mini-program message through the host activity's API. The loading dialog covers both the
 * list load and the share request, and it is closed in every result path shown here.
 */
package com.qualelin.guanjia.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qualelin.guanjia.CmkjMao;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.model.event.SearchGroupOrderEvent;
import com.qualelin.guanjia.presenter.GroupOrderListPresenter;
import com.qualelin.guanjia.presenter.contract.GroupOrderListContract;
import com.qualelin.guanjia.ui.activity.GroupOrderChildListActivity;
import com.qualelin.guanjia.ui.activity.GroupOrderListActivity;
import com.qualelin.guanjia.ui.adapter.GroupOrderListAdapter;
import com.qualelin.guanjia.util.AppUtils;
import com.qualelin.guanjia.util.StringUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class GroupOrderListFragment extends AbsListFragment<GroupOrderEntity, GroupOrderListPresenter> implements GroupOrderListContract.View {

    @BindView(com.qualelin.guanjia.R.id.rv_content)
    SwipeRecyclerView mRvList;
    @BindView(com.qualelin.guanjia.R.id.rl_error_tip)
    LinearLayout mRlErrorTip;
    @BindView(com.qualelin.guanjia.R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(com.qualelin.guanjia.R.id.iv_error_tip)
    ImageView mIvErrorTip;
    @BindView(com.qualelin.guanjia.R.id.ptr_refresh)
    PtrFrameLayout mPtrRefresh;

    GroupOrderListAdapter mAdapter;

    /**
     * Status filter taken from the arguments and sent as "validStatus" on each load.
     */
    String validStatus;
    Disposable searchGoodsSub;

    /**
     * hasLoaded blocks repeat loads until a search event clears it; isCreated keeps
     * setUserVisibleHint from loading before the views and presenter are ready.
     */
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    //是否可见
    private boolean isVisibleToUser = false;

    /**
     * Query parameters kept between loads, so a search term stays until an empty search removes
     * it.
     */
    HashMap<String,String> map = new HashMap<>();

    @Override
    protected void initVariable() {
        // Throws when the fragment has no arguments, because getArguments() then returns null.
        validStatus = getArguments().getString("validStatus");

        mAdapter = new GroupOrderListAdapter(mContext);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        isCreated = true;
        lazyLoad();
        searchGoodsSub = RxBus.getDefault().toObservable(SearchGroupOrderEvent.class, new Consumer<SearchGroupOrderEvent>() {
            @Override
            public void accept(SearchGroupOrderEvent searchGoodsEvent) throws Exception {
                // Reset so lazyLoad reloads with the new search; while hidden, the search waits in
                // the map until the fragment becomes visible.
                hasLoaded = false;
                if(StringUtil.isEmpty(searchGoodsEvent.getSearch())){
                    // Example: an empty search removes "searchVal", and "abc" stores searchVal=abc
                    // for this and later loads.
                    map.remove("searchVal");
                }else {
                    map.put("searchVal",searchGoodsEvent.getSearch());
                }
                lazyLoad();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // Registered under this fragment so that onDestroy's unSubscribe(this) disposes it.
        RxBus.getDefault().addSubscription(this, searchGoodsSub);
        // Each share button carries its GroupOrderEntity as the view tag. The loading dialog stays
        // up until toShareGroupUrl dismisses it once the cover image is ready or fails to load.
        mAdapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupOrderEntity entity = (GroupOrderEntity) v.getTag();
                mDialog.show();
                // Only the group id is sent; the presenter's reply arrives in toShareGroupUrl.
                ShareGroupBody body = new ShareGroupBody();
                body.butlerGroupId = entity.getButlerGroupId();
                mPresenter.getShareGroupUrl(body);
            }
        });
    }

    private void lazyLoad(){

        // Loads only when visible, created and not yet loaded; for example, a second visible hint
        // after a load returns here.
        if(!isVisibleToUser || hasLoaded || !isCreated){
            return;
        }
        mDialog.show();
        // Unlike the child list, no group id is sent, only the status and any stored search term.
        map.put("validStatus",validStatus);
        mPresenter.loadData(true,map);
        // Set as soon as the request is made, so toggling visibility during the load does not
        // request again.
        hasLoaded = true;
    }

    @Override
    protected GroupOrderListPresenter getPresenter() {
        return new GroupOrderListPresenter();
    }

    @Override
    protected int getLayout() {
        return com.qualelin.guanjia.R.layout.fragment_group_order_list;
    }

    @Override
    protected void onItemClicked(RecyclerView parent, int position, View itemView) {
        // Opens the child order list for the tapped group; position must index the adapter's
        // current data.
        GroupOrderChildListActivity.startAc(
                mContext,
                mAdapter.getData().get(position).getButlerGroupId());
    }

    @Override
    protected AbsListBuilder onCreateAbsList() {
        return new AbsListBuilder(mRvList, mAdapter)
                .tipTextView(mTvErrorTip, "暂无订单")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .tipImageView(mIvErrorTip);
    }

    @Override
    public void onRefresh(List<GroupOrderEntity> datas) {
        // Both result callbacks replace the adapter's whole list rather than appending to it.
        mDialog.dismiss();
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showListData(List<GroupOrderEntity> datas) {
        super.showListData(datas);
        mDialog.dismiss();
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before lazyLoad so the gate reads the current visibility.
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every RxBus subscription registered under this fragment.
        RxBus.getDefault().unSubscribe(this);
    }

    @Override
    public void toShareGroupUrl(final ShareDataEntity shareDataEntity) {
        // asBitmap makes Glide deliver a Bitmap that can be compressed into the message thumbnail;
        // when loading fails, only the dialog is closed and nothing is sent.
        Glide.with(mContext).load(shareDataEntity.getShareImage())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The compressed bytes become the message's thumbData below.
                        byte[] bmpData = AppUtils.compressImage(resource); //压缩bitmap

                        mDialog.dismiss();

                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "https://h5.shop.example/mall/"; // 兼容低版本的网页链接
                        miniProgramObj.miniprogramType = CmkjMao.MINI_PROGRAM_TYPE;
                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                        //小程序页面路径
                        miniProgramObj.path = shareDataEntity.getShareUrl();

                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = shareDataEntity.getShareTitle();                        // 小程序消息title
                        msg.description = shareDataEntity.getShareSummary();               // 小程序消息desc
                        msg.thumbData = bmpData;   // 小程序消息封面图片

                        // The request is sent through the host activity's WeChat API, so this
                        // fragment must sit in a GroupOrderListActivity or the cast fails.
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;// 会话

                        ((GroupOrderListActivity)getActivity()).getWXAPI().sendReq(req);
                    }
                });
    }
}
