/*
 * Shows the details of one rectify record. The record comes either from the per-project user
 * cache, parsed with Gson when the key_is_cache extra is true, or from a Volley request built by
 * RectifyDetailElement. Once the record is stored in mDetailInfo, showDetail fills the text
 * fields, the three recycler adapters, up to six issue photos, up to six result photos and the
 * drawing image, and decides whether the submit button and the action-bar menu are visible. Submit
 * opens RectifyActivity for a result. On RESULT_OK this screen passes RESULT_OK on, then either
 * finishes (cache mode) or reloads from the network. Any pending request is cancelled in onDestroy
 * using the same element.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.rectify.adapter.InspectContentRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.adapter.RectifyAttachmentRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo;
import com.qualelin.server.kinclient.rectify.download.RectifyDetailElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.SystemCallUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RectifyDetailActivity extends BaseSwipBackActivity {

    /**
     * onActivityResult matches this code to recognise the return from RectifyActivity. Any other
     * request code is ignored there.
     */
    private static final int REQUEST_CODE_RECTIFY_DETAIL = 134;

    @BindView(R.id.id_action_bar) View vActionBar;
    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu) TextView tvActionMenu;

    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;

    @BindView(R.id.tv_code) TextView tv_code;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_type) TextView tv_type;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_person) TextView tv_person;
    @BindView(R.id.tv_status) TextView tv_status;
    @BindView(R.id.tv_red_line) TextView tv_red_line;
    @BindView(R.id.tv_project) TextView tv_project;
    @BindView(R.id.tv_addr) TextView tv_addr;
    @BindView(R.id.tv_responsible) TextView tv_responsible;

    @BindView(R.id.id_recycler_content) RecyclerView recyclerContent;

    @BindView(R.id.id_photo) View vPic;
    /**
     * Only six photo slots exist, so images after the sixth entry of a list are never shown.
     */
    @BindViews({R.id.iv_pic1,R.id.iv_pic2,R.id.iv_pic3,R.id.iv_pic4,R.id.iv_pic5,R.id.iv_pic6}) ImageView[] ivPics;

    @BindView(R.id.id_result) View v_result;
    @BindView(R.id.id_recycler_result) RecyclerView recyclerResult;

    @BindView(R.id.id_result_photo) View v_result_pic;
    @BindViews({R.id.iv_result_pic1,R.id.iv_result_pic2,R.id.iv_result_pic3,R.id.iv_result_pic4,R.id.iv_result_pic5,R.id.iv_result_pic6})
    ImageView[] iv_result_pics;

    @BindView(R.id.tv_executor) TextView tv_executor;
    @BindView(R.id.tv_execute_time) TextView tv_execute_time;

    @BindView(R.id.id_attachment) View v_attachment;
    @BindView(R.id.id_recycler_attachment) RecyclerView recyclerAttachment;

    @BindView(R.id.id_img) View v_img;
    @BindView(R.id.iv_img) ImageView iv_img;

    @BindView(R.id.btn_submit) Button btn_submit;

    private String mId;
    /**
     * Builds the request parameters and parses the response. onDestroy also uses it to cancel
     * pending requests, so the same instance must serve every request.
     */
    private RectifyDetailElement mRectifyDetailElement;
    private InspectContentRecyclerAdapter mContentAdapter;
    private InspectContentRecyclerAdapter mResultAdapter;
    private RectifyAttachmentRecyclerAdapter mAttachmentAdapter;
    /**
     * Stays null until data is loaded. inspectList and submit return early while it is null, so
     * taps before loading do nothing.
     */
    private RectifyDetailInfo mDetailInfo;

    // 标记当前显示的是否是缓存数据，如果是，则不需要显示-其他整改记录按钮跟重新加载
    private boolean isCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_detail);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);

        // get data
        mId = getIntent().getStringExtra("key_rectify_id");
        // The default of false selects network mode.
        isCache = getIntent().getBooleanExtra("key_is_cache",false);

        // init view and data
        initView();
        // initData must run before getRectifyDetail, because it creates the element that the
        // request uses.
        initData();

        // get data
        if(isCache){

            // The cache key joins a fixed prefix with the record id: an id of "42" gives
            // "rectify_detail_42", looked up under the current project id.
            String detailAll = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + mId);
            mDetailInfo = new Gson().fromJson(detailAll,RectifyDetailInfo.class);

            // If parsing yields null, the load-state view shows its empty state instead of the
            // container.
            if(mDetailInfo != null){
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);

                showDetail(mDetailInfo);
            }else{
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);

                mLoadStateView.loadEmpty();
            }
            // This runs after showDetail, so in cache mode it overrides showDetail, which would
            // otherwise show the menu for status "0".
            VisibleUtil.gone(tvActionMenu);

        }else{
            // 网络请求数据
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            // The menu stays hidden until showDetail decides from the loaded status.
            VisibleUtil.gone(tvActionMenu);

            mLoadStateView.loading();
            getRectifyDetail();
        }

    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void inspectList() {
        // ResubmitUtil drops rapid repeated taps so the list screen is not opened twice.
        if(ResubmitUtil.isRepeatClick()) return;
        if(mDetailInfo == null) return;

        Intent toInspect = new Intent(this,InspectListActivity.class);
        toInspect.putExtra("key_rectify_id",mDetailInfo.getId());
        toInspect.putExtra("key_classify_id",mDetailInfo.getThreeClassifyId());
        toInspect.putExtra("key_house_id",mDetailInfo.getHouseId());
        startActivity(toInspect);

    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // A tap on the load-state view retries the request. It is ignored in cache mode, which has
        // no network path, and while a request is already loading, so no duplicate request is
        // queued.
        if(isCache) return;
        if(mLoadStateView.isLoading()) return;

        mLoadStateView.loading();
        getRectifyDetail();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if(ResubmitUtil.isRepeatClick()) return;
        if(mDetailInfo == null) return;

        // Copies the summary fields into a CacheInspectInfo for the next screen. The manager name
        // is stored as the responsible name.
        CacheInspectInfo info = new CacheInspectInfo(0);
        info.setId(mDetailInfo.getId());
        info.setRectifyCode(mDetailInfo.getRectifyCode());
        info.setClassifyName(mDetailInfo.getClassifyName());
        info.setClassifyOneName(mDetailInfo.getClassifyOneName());
        info.setClassifyTwoName(mDetailInfo.getClassifyTwoName());
        info.setClassifyThreeName(mDetailInfo.getClassifyThreeName());
        info.setProjectId(mDetailInfo.getProjectId());
        info.setProjectNmae(mDetailInfo.getProjectName());
        info.setHouseName(mDetailInfo.getHouseName());
        info.setIsCheck(mDetailInfo.getIsCheck());
        info.setIsRedLine(mDetailInfo.getIsRedLine());
        info.setResponsibleName(mDetailInfo.getManagerName());

        Intent rectify = new Intent(this,RectifyActivity.class);
        rectify.putExtra("key_rectify_id",mDetailInfo.getId());
        // These casts need the runtime lists to implement Serializable; a null list passes the
        // cast unchanged.
        rectify.putExtra("key_rectify_content",(Serializable)mDetailInfo.getContentVo());
        rectify.putExtra("key_rectify_img",(Serializable)mDetailInfo.getImgList());
        rectify.putExtra("key_classify_id",mDetailInfo.getThreeClassifyId());
        rectify.putExtra("key_house_id",mDetailInfo.getHouseId());
        // Forwards the cache flag so the next screen receives the same mode.
        rectify.putExtra("key_is_cache",isCache);
        rectify.putExtra("key_rectify_info",info);
        // The result comes back to onActivityResult under REQUEST_CODE_RECTIFY_DETAIL.
        startActivityForResult(rectify,REQUEST_CODE_RECTIFY_DETAIL);

    }

    private void initView(){
        tvActionTitle.setText("详情");
        // The menu text is set once here, but the menu stays hidden until showDetail may reveal
        // it.
        VisibleUtil.gone(tvActionMenu);
        tvActionMenu.setText("其他整改记录");

        // 详情页面
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.setHasFixedSize(true);
        // Nested scrolling is turned off, so this list does not take part in nested scrolling and
        // leaves that to its parent.
        recyclerContent.setNestedScrollingEnabled(false);
        mContentAdapter = new InspectContentRecyclerAdapter(this);
        recyclerContent.setAdapter(mContentAdapter);

        // 整改回复
        recyclerResult.setLayoutManager(new LinearLayoutManager(this));
        recyclerResult.setHasFixedSize(true);
        recyclerResult.setNestedScrollingEnabled(false);
        // The same adapter type shows the result rows as well as the content rows.
        mResultAdapter = new InspectContentRecyclerAdapter(this);
        recyclerResult.setAdapter(mResultAdapter);

        // 附件
        recyclerAttachment.setLayoutManager(new LinearLayoutManager(this));
        recyclerAttachment.setHasFixedSize(true);
        recyclerAttachment.setNestedScrollingEnabled(false);
        mAttachmentAdapter = new RectifyAttachmentRecyclerAdapter(this);
        recyclerAttachment.setAdapter(mAttachmentAdapter);
    }

    private void initData(){
        mRectifyDetailElement = new RectifyDetailElement();
    }

    /**
     *  网络请求数据
     */
    private void getRectifyDetail(){
        // Called again for each reload and refresh, so the element always carries the current id.
        mRectifyDetailElement.setParams(mId);

        ListStringRequest listStringRequest = new ListStringRequest(mRectifyDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // parseResponse returning null counts as empty data, not as an error.
                mDetailInfo = mRectifyDetailElement.parseResponse(response);

                if(mDetailInfo != null){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    showDetail(mDetailInfo);
                }else{
                    // The container was hidden before loading began, so only the empty state is
                    // visible.
                    mLoadStateView.loadEmpty();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text appears in the load-state view; tapping it calls reload to try
                // again.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, RectifyDetailActivity.this));
            }
        });

        // onDestroy cancels the request by mRectifyDetailElement.
        VolleyUtil.getInstance().addToRequestQueue(listStringRequest);
    }

    /**
     *  显示详情数据
     */
    private void showDetail(RectifyDetailInfo detailInfo){
        // Returns early on null so that no view is touched without data.
        if(detailInfo == null) return;

        tv_code.setText(detailInfo.getRectifyCode());
        tv_name.setText(detailInfo.getClassifyThreeName());
        tv_type.setText(detailInfo.getClassifyName());
        tv_time.setText(detailInfo.getEnteringDate());
        tv_person.setText(detailInfo.getEnteringUserName());
        tv_status.setText(detailInfo.getRectifyStatusStr());
        tv_red_line.setText(detailInfo.getIsRedLineStr());
        // The literal is compared first, so a null flag is safe. Only "1" gets the red colour; any
        // other value, including null, gets the normal colour.
        if("1".equals(detailInfo.getIsRedLine())){
            tv_red_line.setTextColor(getResources().getColor(R.color.theme_red));
        }else{
            tv_red_line.setTextColor(getResources().getColor(R.color.normal_font_color));
        }

        tv_project.setText(detailInfo.getProjectName());
        tv_addr.setText(detailInfo.getHouseName());
        tv_responsible.setText(detailInfo.getManagerName());

        mContentAdapter.setList(detailInfo.getContentVo());  // 巡检内容

        // 问题照片
        if (detailInfo.getImgList() == null || detailInfo.getImgList().size() == 0) {
            VisibleUtil.gone(vPic);
        } else {
            VisibleUtil.visible(vPic);

            // 在线图片记录路径，本地图片记录位图，路径以","分隔，本地图片占位为" "
            List<Bitmap> bitmapList = new ArrayList<>();
            // Stays null until the first image is added, so the first entry is written without a
            // leading comma.
            String imgPaths = null;
            for(int i=0;i<ivPics.length;++i){
                if(i < detailInfo.getImgList().size()){
                    String str = detailInfo.getImgList().get(i);
                    // Empty entries hide their slot and add nothing to imgPaths or bitmapList,
                    // which keeps both aligned with the visible slots only.
                    if(!TextUtils.isEmpty(str)){

                        VisibleUtil.visible(ivPics[i]);
                        // Worked example: for the list [online A, local B, online C], imgPaths
                        // becomes "A, ,C" and bitmapList becomes [null, bitmap of B, null]. Index
                        // 1 therefore finds its image in the bitmap list.
                        if(ImageStrUtil.isOnlineImage(str)){

                            GlideUtil.loadImage(this, str, ivPics[i], R.drawable.pic_image_placeholder);
                            if(imgPaths != null){
                                imgPaths += ",";
                                imgPaths +=str;
                            }else{
                                imgPaths = str;
                            }

                            // A null is added so that the bitmap index stays equal to the path
                            // index.
                            bitmapList.add(null);
                        }else{

                            // If the file cannot be decoded, the slot shows the placeholder, but a
                            // " " entry and a null bitmap are still added, which keeps the indices
                            // aligned.
                            Bitmap mBitmap = SystemCallUtil.loadBitmapFromFile(str);
                            if(mBitmap != null){
                                ivPics[i].setImageBitmap(mBitmap);
                            }else{
                                ivPics[i].setImageResource(R.drawable.pic_image_placeholder);
                            }
                            if(imgPaths != null){
                                imgPaths += ",";
                                imgPaths +=" ";
                            }else{
                                imgPaths = " ";
                            }
                            bitmapList.add(mBitmap);
                        }
                    }else{
                        VisibleUtil.gone(ivPics[i]);
                    }
                }else{
                    // Slots past the end of the list are hidden, so images from an earlier
                    // showDetail call do not linger.
                    VisibleUtil.gone(ivPics[i]);
                }
            }
            // Listeners go only on visible slots. The index passed is the position among visible slots.
            for (int j=0,k=0;j<ivPics.length;++j){
                if(ivPics[j].getVisibility() == View.VISIBLE){
                    ivPics[j].setOnClickListener(new ImgClickListener(imgPaths,bitmapList,k++));
                }
            }
        }

        // 整改回复
        if("1".equals(detailInfo.getRectifyStatus())){
            VisibleUtil.visible(v_result);
            mResultAdapter.setList(detailInfo.getResultVo());  // 巡检结果
            if (detailInfo.getResultImgList() == null || detailInfo.getResultImgList().size() == 0) {
                VisibleUtil.gone(v_result_pic);
            } else {
                VisibleUtil.visible(v_result_pic);

                // One helper registers the click-to-enlarge handler for every result photo.
                ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(this);
                for(int i=0;i<iv_result_pics.length;++i){
                    if(i < detailInfo.getResultImgList().size()){

                        String str = detailInfo.getResultImgList().get(i);
                        if(!TextUtils.isEmpty(str)){

                            VisibleUtil.visible(iv_result_pics[i]);
                            // Result images always go through Glide with no local-file branch,
                            // unlike the issue photos above.
                            GlideUtil.loadImage(this,str,iv_result_pics[i],R.drawable.pic_image_placeholder);
                            viewLargerImageHelper.addImageClickListener(iv_result_pics[i],str);
                        }else{
                            VisibleUtil.gone(iv_result_pics[i]);
                        }
                    }else{
                        VisibleUtil.gone(iv_result_pics[i]);
                    }
                }
            }// 巡检结果照片
            tv_executor.setText(detailInfo.getExecuteUserName());
            tv_execute_time.setText(detailInfo.getExecuteDate());
        }else{
            VisibleUtil.gone(v_result);
        }

        // 附件
        if(detailInfo.getAccessoryVo() != null && detailInfo.getAccessoryVo().size() > 0){
            VisibleUtil.visible(v_attachment);
            mAttachmentAdapter.setList(detailInfo.getAccessoryVo());
        }else{
            VisibleUtil.gone(v_attachment);
        }

        // Only status "0" shows the submit button and the menu. In cache mode, onCreate hides the
        // menu again after this call.
        if("0".equals(detailInfo.getRectifyStatus())){
            VisibleUtil.visible(btn_submit);
            VisibleUtil.visible(tvActionMenu);
        }else{
            VisibleUtil.gone(btn_submit);  // 非-待整改状态，隐藏按钮
            VisibleUtil.gone(tvActionMenu);
        }

        // 图纸
        if(!TextUtils.isEmpty(detailInfo.getPointImg())){

            VisibleUtil.visible(v_img);

            // An online drawing passes its path with a null bitmap list and index 0 to the enlarge
            // view.
            if(ImageStrUtil.isOnlineImage(detailInfo.getPointImg())){
                GlideUtil.loadImage(this,detailInfo.getPointImg(),iv_img,R.drawable.pic_image_placeholder);
                iv_img.setOnClickListener(new ImgClickListener(detailInfo.getPointImg(), null,0));
            }else{
                Bitmap bitmap = SystemCallUtil.loadBitmapFromFile(detailInfo.getPointImg());
                if(bitmap != null){
                    iv_img.setImageBitmap(bitmap);
                    List<Bitmap> mList = new ArrayList<>();
                    mList.add(bitmap);
                    // A local drawing passes a one-item bitmap list and null paths instead.
                    iv_img.setOnClickListener(new ImgClickListener(null,mList,0));
                }else{
                    iv_img.setImageResource(R.drawable.pic_image_placeholder);
                    // The listener is cleared so that a listener from an earlier call cannot open
                    // a stale drawing.
                    iv_img.setOnClickListener(null);
                }
            }
        }else{
            VisibleUtil.gone(v_img);
        }
    }

    /**
     * Repeats the network branch of onCreate: it hides the content, shows the loading state and
     * requests the data again.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(tvActionMenu);

        mLoadStateView.loading();
        getRectifyDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_CODE_RECTIFY_DETAIL && resultCode == RESULT_OK){
            // RESULT_OK is passed on to the caller in both modes.
            setResult(RESULT_OK);

            if(isCache){
               // reload has no network path in cache mode, so the screen closes instead of
               // refreshing.
               finish();
            }else{
                // 提交成功后，刷新界面
                refreshView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消请求
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyDetailElement);
    }

    /**
     * Captures the paths, bitmaps and index when it is created. A click passes them unchanged,
     * with true, to ViewLargerImageHelper.viewLargerPic.
     */
    private class ImgClickListener implements View.OnClickListener{

        private String mPaths;
        private List<Bitmap> mList;
        /**
         * The position among the visible images. It matches the position in mPaths and mList.
         */
        private int mIndex;   // 点击的坐标

        public ImgClickListener(String paths,List<Bitmap> bitmapList,int index){
            this.mPaths = paths;
            this.mList = bitmapList;
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {
            ViewLargerImageHelper.viewLargerPic(RectifyDetailActivity.this,mPaths,mList,mIndex,true);
        }
    }

}
