/*
 * Lets the user send locally cached inspection or rectification records to the server, chosen by
 * mBusiness. On start it loads classification types from the server, or from cached JSON when the
 * network is unusable. The selected type's name filters the unsubmitted cached records into groups
 * shown in the list. Submitting queues the records of the selected groups in mCacheList and sends
 * them one at a time: local images of the head record are uploaded first, the upload callbacks
 * rewrite the cached record with the returned URLs, and then the record is posted. Each success
 * persists the record as submitted and moves on; any failure stops the queue and rebuilds the list
 * from the cache.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.dialog.CacheDialog;
import com.qualelin.server.kinclient.rectify.adapter.RectifyCacheRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.adapter.RectifyTypeRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.rectify.download.ClassifyTypeElement;
import com.qualelin.server.kinclient.rectify.download.InspectElement;
import com.qualelin.server.kinclient.rectify.download.RectifyElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.SystemCallUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交巡查整改界面
 */

public class CacheSubmitActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    @BindView(R.id.tv_action_bar_title)TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)TextView tvActionMenu;
    @BindView(R.id.tv_inspect)TextView tv_inspect;
    @BindView(R.id.tv_rectify)TextView tv_rectify;
    @BindView(R.id.cb_all)CheckBox cb_all;
    @BindView(R.id.id_action_bar)View vActionBar;
    @BindView(R.id.id_inspect)View v_inspect;
    @BindView(R.id.id_rectify)View v_rectify;
    /**
     * Used only as a container for the record list; pulling is switched off in initView.
     */
    @BindView(R.id.listview_pull_to_refresh)PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_loading_status)LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)View mUiContainer;

    /**
     * The refreshable view inside pullToRefresh, obtained in initView.
     */
    private RecyclerView recyclerView;
    private RectifyCacheRecyclerAdapter mAdapter;
    /**
     * Horizontal strip of classification types; tapping one reloads the list for the current tab.
     */
    @BindView(R.id.id_recyclerview)RecyclerView typeRecycler;
    private RectifyTypeRecyclerAdapter typeAdapter;

    /**
     * The three element objects build request parameters and parse responses; onDestroy also
     * passes them to cancelPendingRequests.
     */
    private ClassifyTypeElement mClassifyTypeElement;
    private InspectElement mInspectElement;
    private RectifyElement mRectifyElement;
    /**
     * Types from the server or cache. Once non-empty, tab switches reuse it instead of loading
     * again; a null or empty value makes the next switch load again.
     */
    private List<ClassifyInfo> mTypeList;
    /**
     * Selected type; its name filters cached records. Null means the types failed to load or were
     * empty, so reload fetches the types again.
     */
    private ClassifyInfo mTypeInfo;
    /**
     * Groups on screen, rebuilt from the cache on every list load, so selections do not survive a
     * reload.
     */
    private List<RectifyClassifyInfo> mList;
    private int mBusiness = 0;//0巡查 1整改
    private UploadAdapter mUploadAdapter;
    private CacheDialog mCacheDialog;
    /**
     * Head record of the submission queue. The upload callbacks write URLs into this object and
     * onUploadCompleted submits it, so it must be the same object as mCacheList's first element.
     */
    private CacheInspectInfo mCacheInfo;
    /**
     * Submission queue, consumed from the front by remove(0) as each record succeeds;
     * onUploadCompleted resumes from it.
     */
    private List<CacheInspectInfo> mCacheList;
    /**
     * Shared for parsing cached record JSON and writing updated records back.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which uses the bound views. initData must run
        // before inspect, which may send a request built from mClassifyTypeElement.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_cache_submit);
        ButterKnife.bind(this);
        initView();
        initData();
        inspect();
    }

    @OnClick(R.id.img_action_bar_back) public void back(){ finish(); }

    @OnClick(R.id.tv_action_bar_menu)
    public void record(){
        // Ignores a second tap that comes too soon after the first.
        if(ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(CacheSubmitActivity.this, CacheRecordActivity.class));
    }

    @OnClick(R.id.tv_inspect)
    public void inspect(){
        tv_inspect.setSelected(true);
        tv_rectify.setSelected(false);
        VisibleUtil.visible(v_inspect);
        VisibleUtil.gone(v_rectify);
        mBusiness = 0;
        if(mTypeList==null||mTypeList.size()==0) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.gone(typeRecycler);
            mLoadStateView.loading();
            // Offline, the types come from the user cache instead of the server.
            if(!NetworkUtil.isNetworkUsable(CacheSubmitActivity.this)){
                getCacheClassifyType();
            } else getClassifyType(false);
        }else{
            mTypeInfo = mTypeList.get(0);
            typeAdapter.setList(mTypeList);
            typeAdapter.setSelectedItem(mTypeInfo);
            getInspectClassifyList();
        }
    }

    @OnClick(R.id.tv_rectify)
    public void rectify(){
        tv_inspect.setSelected(false);
        tv_rectify.setSelected(true);
        VisibleUtil.gone(v_inspect);
        VisibleUtil.visible(v_rectify);
        mBusiness = 1;
        if(mTypeList==null||mTypeList.size()==0) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.gone(typeRecycler);
            mLoadStateView.loading();
            if(!NetworkUtil.isNetworkUsable(CacheSubmitActivity.this)){
                getCacheClassifyType();
            } else getClassifyType(false);
        }else {
            mTypeInfo = mTypeList.get(0);
            typeAdapter.setList(mTypeList);
            typeAdapter.setSelectedItem(mTypeInfo);
            getRectifyClassifyList();
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Taps are ignored while a load is running. With no selected type, the types are fetched
        // from the server whatever the connectivity; otherwise only the list for the current tab
        // is rebuilt.
        if(mLoadStateView.isLoading())return;
        mLoadStateView.loading();
        if(mTypeInfo==null) getClassifyType(false);
        else if(mBusiness==0)getInspectClassifyList();
        else getRectifyClassifyList();
    }

    @OnClick(R.id.cb_all)
    public void selectAll(){
        if(mList!=null&&mList.size()>0){
            for(int i=0;i<mList.size();i++){
                RectifyClassifyInfo info = mList.get(i);
                if(info!=null&&info.getDateType()==0) info.setSelect(cb_all.isChecked());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        if(ResubmitUtil.isRepeatClick()) return;
        List<CacheInspectInfo> list = new ArrayList<>();
        List<RectifyClassifyInfo> upList = new ArrayList<>();
        if(mList!=null&&mList.size()>0){
            for(int i=0;i<mList.size();i++){
                RectifyClassifyInfo info = mList.get(i);
                if(info!=null&&info.getDateType()==0&&info.isSelect()){
                    info.setLevel(1);
                    upList.add(info);
                    list.addAll(info.getList());
                }
            }
        }
        if(upList.isEmpty()) { ToastUtil.showToast(CacheSubmitActivity.this,"请选择缓存数据"); return; }
        if(list.isEmpty()) { ToastUtil.showToast(CacheSubmitActivity.this,"暂无数据"); return; }
        // Kept in a field so that onUploadCompleted can continue the same queue.
        mCacheList = list;
        mCacheDialog.show();
        // The path is chosen by the tab active at tap time; mBusiness must not change while the
        // queue runs.
        if(mBusiness==0) submitInspect(mCacheList);
        else submitRectify(mCacheList);
    }

    private void initView(){
        tvActionTitle.setText("提交整改数据");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("提交记录");
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(CacheSubmitActivity.this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new RectifyCacheRecyclerAdapter(CacheSubmitActivity.this);
        mAdapter.setSubmit(true);
        recyclerView.setAdapter(mAdapter);
        // A tap toggles the group stored in the view tag, then recomputes the select-all checkbox.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RectifyClassifyInfo info = (RectifyClassifyInfo)view.getTag();
                if(info!=null){
                    info.setSelect(!info.isSelect());
                    mAdapter.notifyDataSetChanged();
                    updateSelectAll();
                }
            }
        });
        // The activity is both the context and the finish listener, so upload results come back to
        // onUploadFinished and onUploadCompleted.
        mUploadAdapter = new UploadAdapter(CacheSubmitActivity.this,CacheSubmitActivity.this);
        mCacheDialog = new CacheDialog(CacheSubmitActivity.this);
        mCacheDialog.setConfirmInfo("正在提交缓存数据，请勿退出APP");
        typeRecycler.setLayoutManager(new LinearLayoutManager(CacheSubmitActivity.this,LinearLayoutManager.HORIZONTAL,false));
        typeAdapter = new RectifyTypeRecyclerAdapter(CacheSubmitActivity.this);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassifyInfo info = (ClassifyInfo)view.getTag();
                if(info!=null){
                    // Reference comparison; tapping the type already selected does not reload.
                    if(mTypeInfo==info) return;
                    mTypeInfo = info;
                    typeAdapter.setSelectedItem(mTypeInfo);
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loading();
                    if(mBusiness==0) getInspectClassifyList();
                    else getRectifyClassifyList();
                }
            }
        });
    }

    private void initData(){
        mClassifyTypeElement = new ClassifyTypeElement();
        mInspectElement = new InspectElement();
        mRectifyElement = new RectifyElement();
    }

    /**
     * 获取类型
     */
    private void getClassifyType(boolean isRefresh){
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyTypeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ClassifyInfo> list = mClassifyTypeElement.parseResponse(response);
                // Assigned even when null or empty, so the next tab switch tries again.
                mTypeList = list;
                if(list!=null&&list.size()>0){
                    VisibleUtil.visible(typeRecycler);
                    mTypeInfo = list.get(0);
                    typeAdapter.setList(list);
                    typeAdapter.setSelectedItem(mTypeInfo);
                    if(mBusiness==0) getInspectClassifyList();
                    else getRectifyClassifyList();
                }else{
                    mLoadStateView.loadEmpty();
                    mTypeInfo = null;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,CacheSubmitActivity.this));
                mTypeInfo = null;
            }
        }));
    }

    /**
     * 获取分类（缓存数据）
     */
    private void getCacheClassifyType(){
        String cacheJson = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(),"classify_type");
        List<ClassifyInfo> list = null;
        try {
            list = new Gson().fromJson(cacheJson,new TypeToken<List<ClassifyInfo>>(){}.getType());
        } catch (JsonParseException e) {
        }
        mTypeList = list;
        if(list!=null&&list.size()>0){
            VisibleUtil.visible(typeRecycler);
            mTypeInfo = list.get(0);
            typeAdapter.setList(list);
            typeAdapter.setSelectedItem(mTypeInfo);
            if(mBusiness==0) getInspectClassifyList();
            else getRectifyClassifyList();
        }else{
            mLoadStateView.loadEmpty();
            mTypeInfo = null;
        }
    }

    /**
     * 获取巡查列表
     */
    private void getInspectClassifyList(){
        // Reads every cached inspection JSON for the project. It keeps records whose submit flag
        // is not "1" and whose classify name equals the selected type's name; a null type is
        // compared as an empty string. Matches are grouped by setCacheList. The select-all box is
        // unchecked because the groups are rebuilt, and an empty result shows the empty state.
        mList = new ArrayList<>();
        List<String> submitList = UserCacheUtil.getInspectSubmit(CacheUtil.getProjectId());
        if(submitList!=null&&submitList.size()>0){
            for(int i=0;i<submitList.size();i++){
                String json = submitList.get(i);
                CacheInspectInfo info = gson.fromJson(json,CacheInspectInfo.class);
                if(info!=null&&!"1".equals(info.getIsSubmit())&&(mTypeInfo==null?"":mTypeInfo.getName()).equals(info.getClassifyName())){
                    setCacheList(mList,info);
                }
            }
        }
        if(mList!=null&&mList.size()>0){
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            mAdapter.setList(mList);
            cb_all.setChecked(false);
        }else{
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.visible(mLoadStateView);
            mLoadStateView.loadEmpty();
        }
    }

    /**
     * 获取整改列表
     */
    private void getRectifyClassifyList(){
        // Rectification version of getInspectClassifyList: same filter and grouping, but read from
        // the rectification cache.
        mList = new ArrayList<>();
        List<String> submitList = UserCacheUtil.getRectifySubmit(CacheUtil.getProjectId());
        if(submitList!=null&&submitList.size()>0){
            for(int i=0;i<submitList.size();i++){
                String json = submitList.get(i);
                CacheInspectInfo info = gson.fromJson(json,CacheInspectInfo.class);
                if(info!=null&&!"1".equals(info.getIsSubmit())&&(mTypeInfo==null?"":mTypeInfo.getName()).equals(info.getClassifyName())){
                    setCacheList(mList,info);
                }
            }
        }
        if(mList!=null&&mList.size()>0){
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            mAdapter.setList(mList);
            cb_all.setChecked(false);
        }else{
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.visible(mLoadStateView);
            mLoadStateView.loadEmpty();
        }
    }

    /**
     * Looks up the group whose name equals the record's first-level classify name;
     * TextUtils.equals treats two nulls as equal. When none is found it creates a group
     * constructed with 0, then appends the record and adds one to the total. Records named A, B, A
     * give group A with total 2 and group B with total 1, in first-seen order.
     */
    private void setCacheList(List<RectifyClassifyInfo> list,CacheInspectInfo info){
        if(list==null||info==null) return;
        RectifyClassifyInfo i = null;
        for(int k=0;k<list.size();k++) {
            if(list.get(k)==null) continue;
            if(TextUtils.equals(list.get(k).getName(),info.getClassifyOneName())){
                i = list.get(k); break;
            }
        }
        if(i==null){
            i = new RectifyClassifyInfo(0);
            i.setName(info.getClassifyOneName());
            i.setTotal(0);
            list.add(i);
        }
        if(i.getList()==null) i.setList(new ArrayList<CacheInspectInfo>());
        i.getList().add(info);
        i.setTotal(i.getTotal()+1);
    }

    /**
     * 更新全选
     */
    private void updateSelectAll(){
        if(mList!=null&&mList.size()>0){
            boolean select = true;
            for(int i=0;i<mList.size();i++){
                RectifyClassifyInfo info = mList.get(i);
                if(info!=null&&info.getDateType()==0&&!info.isSelect()){
                    select = false;
                    break;
                }
            }
            cb_all.setChecked(select);
        }
    }

    /**
     * 提交巡查资料
     */
    private void submitInspect(final List<CacheInspectInfo> list){
        if(list==null||list.size()==0){
            mCacheDialog.setConfirmStatus("缓存数据提交成功");
            refreshView(); return;
        }
        final CacheInspectInfo info = list.get(0);
        mCacheInfo = info;
        boolean isUpload = true;
        if(info!=null&&!TextUtils.isEmpty(info.getPointImg())&&!ImageStrUtil.isOnlineImage(info.getPointImg())){
            Bitmap bitmap = SystemCallUtil.loadBitmapFromFile(info.getPointImg());
            if(bitmap!=null){
                isUpload = false;
                mUploadAdapter.addUploadTask(0,bitmap);
            }
        }
        if(info!=null&&info.getImgList()!=null&&info.getImgList().size()>0){
            for(int i=0;i<info.getImgList().size();i++){
                if(TextUtils.isEmpty(info.getImgList().get(i))||ImageStrUtil.isOnlineImage(info.getImgList().get(i))) continue;
                Bitmap bitmap = SystemCallUtil.loadBitmapFromFile(info.getImgList().get(i));
                if(bitmap!=null){
                    isUpload = false;
                    mUploadAdapter.addUploadTask(i+1,bitmap);
                }
            }
        }
        if(isUpload) submitInspect(list,info);
    }
    /**
     * Posts the record. On success it stamps today's date in yyyy-MM-dd, sets the submit flag to
     * "1" and rewrites the cache entry under the record id, so the record drops out of the
     * unsubmitted list. It then removes the head and recurses. An error stops the whole queue;
     * records left in the cache show up again after refreshView.
     */
    private void submitInspect(final List<CacheInspectInfo> list,final CacheInspectInfo info){
        mInspectElement.setParams(info.getProjectId(),info.getEnteringUserId(),info.getClassifyId(),
                info.getClassifyOneId(),info.getClassifyTwoId(),info.getClassifyThreeId(),
                info.getHouseId(),info.getResponsibleId(),info.getIsCheck(),info.getIsRedLine(),
                info.getContentList(),info.getImgList());
        mInspectElement.setParams(info.getPointImg());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mInspectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                info.setSubmitDate(DateFormatUtil.formatTime(System.currentTimeMillis(),"yyyy-MM-dd"));
                info.setIsSubmit("1");
                UserCacheUtil.putInspectSubmit(CacheUtil.getProjectId(),info.getId(),gson.toJson(info));
                CacheInspectInfo i = list.remove(0);
                submitInspect(list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error,CacheSubmitActivity.this);
                mCacheDialog.setConfirmStatus("提交缓存数据失败，请稍后重试");
                refreshView();
            }
        }));
    }

    /**
     * 提交整改资料
     */
    private void submitRectify(final List<CacheInspectInfo> list){
        if(list==null||list.size()==0){
            mCacheDialog.setConfirmStatus("缓存数据提交成功");
            refreshView(); return;
        }
        final CacheInspectInfo info = list.get(0);
        mCacheInfo = info;
        boolean isUpload = true;
        if(info!=null&&info.getImgList()!=null&&info.getImgList().size()>0){
            for(int i=0;i<info.getImgList().size();i++){
                if(TextUtils.isEmpty(info.getImgList().get(i))||ImageStrUtil.isOnlineImage(info.getImgList().get(i))) continue;
                Bitmap bitmap = SystemCallUtil.loadBitmapFromFile(info.getImgList().get(i));
                if(bitmap!=null){
                    isUpload = false;
                    mUploadAdapter.addUploadTask(i+1,bitmap);
                }
            }
        }
        if(isUpload) submitRectify(list,info);
    }
    /**
     * Posts the record id, entering user, contents and images. Success and failure are handled as
     * in the inspection path, writing to the rectification cache.
     */
    private void submitRectify(final List<CacheInspectInfo> list, final CacheInspectInfo info){
        mRectifyElement.setParams(info.getId(),info.getEnteringUserId(),info.getContentList(),info.getImgList());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRectifyElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                info.setSubmitDate(DateFormatUtil.formatTime(System.currentTimeMillis(),"yyyy-MM-dd"));
                info.setIsSubmit("1");
                UserCacheUtil.putRectifySubmit(CacheUtil.getProjectId(),info.getId(),gson.toJson(info));
                CacheInspectInfo i = list.remove(0);
                submitRectify(list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error,CacheSubmitActivity.this);
                mCacheDialog.setConfirmStatus("提交缓存数据失败，请稍后重试");
                refreshView();
            }
        }));
    }

    /**
     * Shows loading, then rebuilds the list for the current tab. The cache is read synchronously,
     * so the loading state is replaced within the same call. Callers set the dialog status first.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        if(mBusiness==0) getInspectClassifyList();
        else getRectifyClassifyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any requests still pending for the three element objects and releases the upload
        // adapter.
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyTypeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInspectElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyElement);
        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int requestId, int resultCode, String photoUrl) {
        if(resultCode==0){
            if(requestId==0){
                if(mCacheInfo!=null){
                    deleteCacheFile(mCacheInfo.getPointImg());
                    mCacheInfo.setPointImg(photoUrl);
                    if(mBusiness==0)UserCacheUtil.putInspectSubmit(CacheUtil.getProjectId(),mCacheInfo.getId(),gson.toJson(mCacheInfo));
                    else UserCacheUtil.putRectifySubmit(CacheUtil.getProjectId(),mCacheInfo.getId(),gson.toJson(mCacheInfo));
                }
            }else{
                // Ids beyond the list size are ignored, so set never goes past the last index.
                if(mCacheInfo!=null&&mCacheInfo.getImgList()!=null&&requestId<=mCacheInfo.getImgList().size()){
                    deleteCacheFile(mCacheInfo.getImgList().get(requestId-1));
                    mCacheInfo.getImgList().set(requestId-1,photoUrl);
                    if(mBusiness==0)UserCacheUtil.putInspectSubmit(CacheUtil.getProjectId(),mCacheInfo.getId(),gson.toJson(mCacheInfo));
                    else UserCacheUtil.putRectifySubmit(CacheUtil.getProjectId(),mCacheInfo.getId(),gson.toJson(mCacheInfo));
                }
            }
        }
    }

    @Override
    public void onUploadCompleted() {
        boolean isSubmit = true;
        if(mCacheInfo!=null&&!TextUtils.isEmpty(mCacheInfo.getPointImg())&&!ImageStrUtil.isOnlineImage(mCacheInfo.getPointImg())){
            isSubmit = false;
        }
        if(mCacheInfo!=null&&mCacheInfo.getImgList()!=null&&mCacheInfo.getImgList().size()>0){
            for(int i=0;i<mCacheInfo.getImgList().size();i++){
                if(TextUtils.isEmpty(mCacheInfo.getImgList().get(i))||ImageStrUtil.isOnlineImage(mCacheInfo.getImgList().get(i)))
                    continue;
                isSubmit = false;
            }
        }
        if(isSubmit){
            if(mBusiness==0)submitInspect(mCacheList,mCacheInfo);
            else submitRectify(mCacheList,mCacheInfo);
        }else {
            mCacheDialog.setConfirmStatus("提交缓存数据失败，请稍后重试");
            refreshView();
        }
    }

    /**
     * Only local paths are touched, and only an existing regular file is deleted.
     */
    private void deleteCacheFile(String path){
        if(!ImageStrUtil.isOnlineImage(path)){
            File file = new File(path);
            if(file.isFile()&&file.exists()) file.delete();
        }
    }
}
