/*
 * Lets the user pick cached inspection or rectification records that have not been submitted yet,
 * grouped by first-level classification, and sends them to the server one at a time. Switching
 * tabs sets mBusiness and rebuilds mList from the user cache for the current project. Submit
 * flattens the selected groups into mCacheList, which is consumed from its head. For each head
 * record, local image paths go to the UploadAdapter first; the upload callbacks swap them for
 * online URLs, rewrite the cached JSON and then send the request. A successful response marks the
 * record submitted and moves to the next one, while any failure stops the chain and reloads the
 * list.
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
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.dialog.CacheDialog;
import com.qualelin.server.kinclient.rectify.adapter.RectifyCacheRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.rectify.download.InspectElement;
import com.qualelin.server.kinclient.rectify.download.RectifyElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.SystemCallUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：缓存数据提交 单独分开巡查整改
 */
public class CacheSubmitNewActivity
    extends BaseSwipBackActivity
    implements UploadAdapter.UploadFinishedListener {

  @BindView(R.id.id_action_bar) View vActionBar;
  @BindView(R.id.tv_action_bar_menu) TextView tvActionMenu;
  @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

  @BindView(R.id.tv_inspect) TextView tv_inspect; // 我的巡查
  @BindView(R.id.id_inspect) View v_inspect;

  @BindView(R.id.tv_rectify) TextView tv_rectify; // 我的整改
  @BindView(R.id.id_rectify) View v_rectify;

  @BindView(R.id.cb_all) CheckBox cb_all;

  @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
  @BindView(R.id.layout_ui_container) View mUiContainer;

  @BindView(R.id.listview_pull_to_refresh)
  PullToRefreshRecyclerView pullToRefresh;
  private RecyclerView recyclerView;

  /**
   * Chooses the cache store, request element and submit chain for every load, submit and upload
   * callback, so inspect and rectify set it before they load the list.
   */
  private int mBusiness = 0; // 0:巡查、1:整改

  private RectifyCacheRecyclerAdapter mAdapter;
  /**
   * Rows shown by the adapter: one group per first-level classification, then a single trailing
   * entry appended after loading. Each load builds a new list, so references to old rows go stale
   * after refreshView.
   */
  private List<RectifyClassifyInfo> mList;

  /**
   * Submission queue built fresh in submit; the chain removes index 0 after each success, which
   * leaves the groups' own record lists untouched.
   */
  private List<CacheInspectInfo> mCacheList;
  /**
   * Record whose images are being uploaded; the upload callbacks read and modify it, so it must
   * point at the head of mCacheList while tasks are pending.
   */
  private CacheInspectInfo mCacheInfo;
  /**
   * Created with this activity as listener, so onUploadFinished and onUploadCompleted below
   * receive its task results.
   */
  private UploadAdapter mUploadAdapter;
  private CacheDialog mCacheDialog;

  /**
   * Kept as fields so onDestroy can cancel pending requests by these same objects.
   */
  private InspectElement mInspectElement;
  private RectifyElement mRectifyElement;

  private Gson gson = new Gson();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rectify_cache_submit_new);
    ButterKnife.bind(this);
    // initView must run before inspect, because inspect ends in mAdapter.setList and uses cb_all,
    // and initView creates the adapter, the uploader and the dialog.
    initView();
    initData();
    // Opens on the inspection tab and loads its cached records straight away.
    inspect();
  }

  @OnClick(R.id.back_icon) public void back() {
    finish();
  }
    @OnClick(R.id.tv_action_bar_menu) public void record() {
        // Ignores quick repeated taps so the record screen is not opened twice.
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(this, CacheRecordActivity.class));
    }

  @OnClick(R.id.tv_inspect) public void inspect() {
    tv_inspect.setSelected(true);
    tv_rectify.setSelected(false);
    VisibleUtil.visible(v_inspect);
    VisibleUtil.gone(v_rectify);
    // Set before loading so reload, submit and the upload callbacks act on inspection data.
    mBusiness = 0;
    VisibleUtil.gone(mUiContainer);
    VisibleUtil.visible(mLoadStateView);
    // The loader below runs synchronously, so this loading state is replaced at once by either the
    // list or the empty state.
    mLoadStateView.loading();
    getInspectClassifyList();
  }

  @OnClick(R.id.tv_rectify) public void rectify() {
    tv_inspect.setSelected(false);
    tv_rectify.setSelected(true);
    VisibleUtil.gone(v_inspect);
    VisibleUtil.visible(v_rectify);
    mBusiness = 1;
    VisibleUtil.gone(mUiContainer);
    VisibleUtil.visible(mLoadStateView);
    mLoadStateView.loading();
    getRectifyClassifyList();
  }

  @OnClick(R.id.tv_load_retry) public void reload() {
    // Ignores taps while the state view still reports loading.
    if (mLoadStateView.isLoading()) return;
    mLoadStateView.loading();
    if (mBusiness == 0) {
      getInspectClassifyList();
    } else {
      getRectifyClassifyList();
    }
  }

  @OnClick(R.id.cb_all) public void selectAll() {
    if (mList == null || mList.size() <= 0) {
      return;
    }
    for (int i = 0; i < mList.size(); i++) {
      RectifyClassifyInfo item = mList.get(i);
      // Only entries with date type 0, the classification groups built by setCacheList, follow the
      // box; any other entry keeps its state.
      if (item != null && item.getDateType() == 0) {
        item.setSelect(cb_all.isChecked());
      }
    }
    mAdapter.notifyDataSetChanged();
  }

  @OnClick(R.id.tv_submit) public void submit() {

    if (ResubmitUtil.isRepeatClick()) return;

    // Collects the selected groups and flattens their records in list order into a new queue;
    // selecting group A with 2 records and group B with 3 gives a queue of 5, with A's records
    // sent first.
    List<CacheInspectInfo> cacheList = new ArrayList<>();
    List<RectifyClassifyInfo> classifyList = new ArrayList<>();
    if (mList != null && mList.size() > 0) {
      for (int i = 0; i < mList.size(); i++) {
        RectifyClassifyInfo item = mList.get(i);
        if (item != null && item.getDateType() == 0 && item.isSelect()) {
          item.setLevel(1);
          classifyList.add(item);
          cacheList.addAll(item.getList());
        }
      }
    }

    // Having no group selected and having selected groups with no records get separate messages.
    if (classifyList.isEmpty()) {
      ToastUtil.showToast(this, "请选择缓存数据");
      return;
    }

    if (cacheList.isEmpty()) {
      ToastUtil.showToast(this, "暂无数据");
      return;
    }

    mCacheList = cacheList;
    mCacheDialog.setConfirmInfo("正在提交缓存数据，请勿退出APP");
    mCacheDialog.show();

    // Only the first record is started here; each success callback starts the next one.
    if (mBusiness == 0) {
      submitInspect(mCacheList);
    } else {
      submitRectify(mCacheList);
    }
  }

  private void initView() {
    tvActionTitle.setText("提交整改数据");
      VisibleUtil.visible(tvActionMenu);
      tvActionMenu.setText("提交记录");

    // Pull-to-refresh is disabled; the list is reloaded only through the tab buttons, retry and
    // refreshView.
    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
    recyclerView = pullToRefresh.getRefreshableView();
    LinearLayoutManager mLl = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(mLl);
    mAdapter = new RectifyCacheRecyclerAdapter(this);
    mAdapter.setSubmit(true);
    recyclerView.setAdapter(mAdapter);
    // The adapter puts each row's RectifyClassifyInfo in the view tag; a tap flips that row's
    // selection and then re-derives the select-all box.
    mAdapter.setItemClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        RectifyClassifyInfo info = (RectifyClassifyInfo) v.getTag();
        if (info != null) {
          info.setSelect(!info.isSelect());
          mAdapter.notifyDataSetChanged();
          updateSelectAll();
        }
      }
    });

    mUploadAdapter = new UploadAdapter(this, this);
    mCacheDialog = new CacheDialog(this);
    mCacheDialog.setConfirmInfo("正在提交缓存数据，请勿退出APP");
  }

  private void initData() {
    mInspectElement = new InspectElement();
    mRectifyElement = new RectifyElement();
  }

  private void getInspectClassifyList() {
    mList = new ArrayList<>();
    // Reads the cached JSON strings for the current project. Records whose isSubmit is "1" were
    // already sent and are skipped, so a successfully submitted record drops out on the next load.
    List<String> jsonList = UserCacheUtil.getInspectSubmit(CacheUtil.getProjectId());
    if (jsonList != null && jsonList.size() > 0) {
      for (int i = 0; i < jsonList.size(); i++) {
        String json = jsonList.get(i);
        CacheInspectInfo item = gson.fromJson(json, CacheInspectInfo.class);
        if (item != null && !"1".equals(item.getIsSubmit())) {
          setCacheList(mList, item);
        }
      }
    }
    if (mList == null || mList.size() <= 0) {
      VisibleUtil.gone(mUiContainer);
      VisibleUtil.visible(mLoadStateView);
      mLoadStateView.loadEmpty();
    } else {
      VisibleUtil.visible(mUiContainer);
      VisibleUtil.gone(mLoadStateView);
      // Appended after all groups so it sits at the end of the list. It is built with 1 while
      // groups are built with 0, and selection and submit only consider date type 0.
      mList.add(new RectifyClassifyInfo(1));
      mAdapter.setList(mList);
      // A fresh list starts with nothing selected, so the select-all box is cleared to match.
      cb_all.setChecked(false);
    }
  }

  private void getRectifyClassifyList() {
    mList = new ArrayList<>();
    // Same steps as the inspection loader, but reading the rectification store.
    List<String> jsonList = UserCacheUtil.getRectifySubmit(CacheUtil.getProjectId());
    if (jsonList != null && jsonList.size() > 0) {
      for (int i = 0; i < jsonList.size(); i++) {
        String json = jsonList.get(i);
        CacheInspectInfo item = gson.fromJson(json, CacheInspectInfo.class);
        if (item != null && !"1".equals(item.getIsSubmit())) {
          setCacheList(mList, item);
        }
      }
    }
    if (mList == null || mList.size() <= 0) {
      VisibleUtil.gone(mUiContainer);
      VisibleUtil.visible(mLoadStateView);
      mLoadStateView.loadEmpty();
    } else {
      VisibleUtil.visible(mUiContainer);
      VisibleUtil.gone(mLoadStateView);
      mList.add(new RectifyClassifyInfo(1));
      mAdapter.setList(mList);
      cb_all.setChecked(false);
    }
  }

  /**
   * Groups a record under the entry whose id equals its first-level classification id, creating
   * that entry on first sight with its name and a zero total. Records classified A, B, A give two
   * groups, A with total 2 and B with total 1, in first-seen order. TextUtils.equals matches two
   * null ids, so records without a first-level id share one group.
   */
  private void setCacheList(List<RectifyClassifyInfo> mList, CacheInspectInfo item) {
    if (mList == null || item == null) {
      return;
    }
    RectifyClassifyInfo back = null;
    for (int i = 0; i < mList.size(); i++) {
      if (mList.get(i) != null && TextUtils.equals(mList.get(i).getId(), item.getClassifyOneId())) {
        back = mList.get(i);
        break;
      }
    }
    if (back == null) {
      back = new RectifyClassifyInfo(0);
      back.setId(item.getClassifyOneId());
      back.setName(item.getClassifyOneName());
      back.setTotal(0);
      mList.add(back);
    }
    if (back.getList() == null) {
      back.setList(new ArrayList<CacheInspectInfo>());
    }
    back.getList().add(item);
    back.setTotal(back.getTotal() + 1);
  }

  /**
   * Checks the box only when no date type 0 entry is unselected; if there are no such entries at
   * all, the box ends up checked.
   */
  private void updateSelectAll() {
    if (mList == null || mList.size() <= 0) {
      return;
    }
    boolean isAllSelect = true;
    for (int i = 0; i < mList.size(); i++) {
      RectifyClassifyInfo item = mList.get(i);
      if (item != null && item.getDateType() == 0 && !item.isSelect()) {
        isAllSelect = false;
        break;
      }
    }
    cb_all.setChecked(isAllSelect);
  }

  private void submitInspect(final List<CacheInspectInfo> cacheList) {
    // An empty or exhausted queue means every record was sent, so report success and reload, which
    // now hides the sent records.
    if (cacheList == null || cacheList.size() == 0) {
      mCacheDialog.setConfirmStatus("缓存数据提交成功");
      refreshView();
      return;
    }
    CacheInspectInfo item = cacheList.get(0);
    Bitmap bitmap;
    boolean isComplete = true;
    mCacheInfo = item;
    // A local point image is uploaded as task index 0 and list images use index i + 1, so the
    // callbacks can tell which slot a URL belongs to. An image list holding a local path and then
    // an online image queues one task, at index 1. Online paths, and files that fail to load as a
    // bitmap, add no task.
    if (item != null
        && !TextUtils.isEmpty(item.getPointImg())
        && !ImageStrUtil.isOnlineImage(item.getPointImg())) {
      bitmap = SystemCallUtil.loadBitmapFromFile(item.getPointImg());
      if (bitmap != null) {
        mUploadAdapter.addUploadTask(0, bitmap);
        isComplete = false;
      }
    }

    if (item != null && item.getImgList() != null && item.getImgList().size() > 0) {
      for (int i = 0; i < item.getImgList().size(); i++) {
        if (!TextUtils.isEmpty(item.getImgList().get(i))
            && !ImageStrUtil.isOnlineImage(item.getImgList().get(i))) {
          bitmap = SystemCallUtil.loadBitmapFromFile(item.getImgList().get(i));
          if (bitmap != null) {
            mUploadAdapter.addUploadTask(i + 1, bitmap);
            isComplete = false;
          }
        }
      }
    }

    // With nothing to upload the request goes out at once; otherwise onUploadCompleted sends it
    // after all tasks end.
    if (isComplete) {
      submitInspect(cacheList, item);
    }
  }

  /**
   * Sends one record; the point image is passed in its own setParams call after the other
   * parameters.
   */
  private void submitInspect(final List<CacheInspectInfo> cacheList, final CacheInspectInfo item) {
    mInspectElement.setParams(item.getProjectId(), item.getEnteringUserId(),
        item.getClassifyId(), item.getClassifyOneId(), item.getClassifyTwoId(),
        item.getClassifyThreeId(), item.getHouseId(),item.getResponsibleId(),item.getIsCheck(),item.getIsRedLine(),
        item.getRectifyContent(), item.getImgList(),item.getRectifyContentId());
    mInspectElement.setParams(item.getPointImg());
    JsonStringRequest request = new JsonStringRequest(mInspectElement, new Response.Listener<String>() {
      @Override public void onResponse(String response) {
        // Stamps and stores the record as submitted before moving on, so a later failure or a
        // restart will not send it again; then drops the head and recurses for the next record.
        item.setSubmitDate(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        item.setSubmitTime(System.currentTimeMillis());
        item.setIsSubmit("1");
        UserCacheUtil.putInspectSubmit(CacheUtil.getProjectId(), item.getId(), gson.toJson(item));
        cacheList.remove(0);
        submitInspect(cacheList);
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        VolleyErrorHelper.handleErrorWithoutToast(error, CacheSubmitNewActivity.this);
        // Stops the chain: records already sent stay marked, and the rest stay unsubmitted and
        // appear again after the reload.
        mCacheDialog.setConfirmStatus("提交缓存数据失败，请稍后重试");
        refreshView();
      }
    });
    VolleyUtil.getInstance().addToRequestQueue(request);
  }

  /**
   * Same head-first chain as submitInspect, but no point image is uploaded here, so only list
   * images are queued, at indexes from 1, and index 0 never occurs.
   */
  private void submitRectify(final List<CacheInspectInfo> cacheList) {
    if (cacheList == null || cacheList.size() == 0) {
      mCacheDialog.setConfirmStatus("缓存数据提交成功");
      refreshView();
      return;
    }
    CacheInspectInfo item = cacheList.get(0);
    Bitmap bitmap;
    boolean isComplete = true;
    mCacheInfo = item;
    if (item != null && item.getImgList() != null && item.getImgList().size() > 0) {
      for (int i = 0; i < item.getImgList().size(); i++) {
        if (!TextUtils.isEmpty(item.getImgList().get(i))
            && !ImageStrUtil.isOnlineImage(item.getImgList().get(i))) {
          bitmap = SystemCallUtil.loadBitmapFromFile(item.getImgList().get(i));
          if (bitmap != null) {
            mUploadAdapter.addUploadTask(i + 1, bitmap);
            isComplete = false;
          }
        }
      }
    }

    if (isComplete) {
      submitRectify(cacheList, item);
    }
  }

  private void submitRectify(final List<CacheInspectInfo> cacheList, final CacheInspectInfo item) {
    // A rectification is sent by record id, with the entering user, the result and the image list.
    mRectifyElement.setParams(
        item.getId(), item.getEnteringUserId(), item.getRectifyResult(), item.getImgList());
    JsonStringRequest request = new JsonStringRequest(mRectifyElement, new Response.Listener<String>() {
      @Override public void onResponse(String response) {
        item.setSubmitDate(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        item.setSubmitTime(System.currentTimeMillis());
        item.setIsSubmit("1");
        // Persisted to the rectification store under the record id, so the loader filters it out.
        UserCacheUtil.putRectifySubmit(CacheUtil.getProjectId(), item.getId(), gson.toJson(item));
        cacheList.remove(0);
        submitRectify(cacheList);
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        VolleyErrorHelper.handleErrorWithoutToast(error, CacheSubmitNewActivity.this);
        mCacheDialog.setConfirmStatus("提交缓存数据失败，请稍后重试");
        refreshView();
      }
    });
    VolleyUtil.getInstance().addToRequestQueue(request);
  }

  /**
   * Reloads the current tab from cache, replacing mList and clearing select-all; called after both
   * success and failure.
   */
  private void refreshView() {
    VisibleUtil.visible(mLoadStateView);
    VisibleUtil.gone(mUiContainer);
    mLoadStateView.loading();
    if (mBusiness == 0) {
      getInspectClassifyList();
    } else {
      getRectifyClassifyList();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels outstanding requests for both elements and releases the uploader when the screen
    // closes.
    VolleyUtil.getInstance().cancelPendingRequests(mInspectElement);
    VolleyUtil.getInstance().cancelPendingRequests(mRectifyElement);
    mUploadAdapter.destroy();
  }

  /**
   * Called for each finished task; only status 0 is handled. The local file is deleted, the slot
   * takes the returned URL and the cached JSON is rewritten at once, so a later failure will not
   * upload that image again.
   */
  @Override public void onUploadFinished(int index, int status, String url) {
    if (status == 0) {
      if (index == 0) {
        if (mCacheInfo != null) {
          deleteCacheFile(mCacheInfo.getPointImg());
          mCacheInfo.setPointImg(url);
          if (mBusiness == 0) {
            UserCacheUtil.putInspectSubmit(CacheUtil.getProjectId(), mCacheInfo.getId(), gson.toJson(mCacheInfo));
          } else {
            UserCacheUtil.putRectifySubmit(CacheUtil.getProjectId(), mCacheInfo.getId(), gson.toJson(mCacheInfo));
          }
        }
      } else {
        if (mCacheInfo != null && mCacheInfo.getImgList() != null) {
          // Index 0 is the point image, so list image k arrives as k + 1; the bounds check skips
          // indexes past the current list.
          if (index - 1 < mCacheInfo.getImgList().size()) {
            deleteCacheFile(mCacheInfo.getImgList().get(index - 1));
            mCacheInfo.getImgList().set(index - 1, url);
            if (mBusiness == 0) {
              UserCacheUtil.putInspectSubmit(CacheUtil.getProjectId(), mCacheInfo.getId(), gson.toJson(mCacheInfo));
            } else {
              UserCacheUtil.putRectifySubmit(CacheUtil.getProjectId(), mCacheInfo.getId(), gson.toJson(mCacheInfo));
            }
          }
        }
      }
    }
  }

  /**
   * Called when all queued tasks have ended. The record is sent only if every image path is now
   * online. A path still local, for example from a task that did not report status 0, stops the
   * chain with the failure status and a reload.
   */
  @Override public void onUploadCompleted() {
    boolean isComplete = true;
    if (mCacheInfo != null
        && !TextUtils.isEmpty(mCacheInfo.getPointImg())
        && !ImageStrUtil.isOnlineImage(mCacheInfo.getPointImg())) {
      isComplete = false;
    }

    if (mCacheInfo != null && mCacheInfo.getImgList() != null && mCacheInfo.getImgList().size() > 0) {
      for (int i = 0; i < mCacheInfo.getImgList().size(); i++) {
        if (!TextUtils.isEmpty(mCacheInfo.getImgList().get(i))
            && !ImageStrUtil.isOnlineImage(mCacheInfo.getImgList().get(i))) {
          isComplete = false;
        }
      }
    }

    if (isComplete) {
      if (mBusiness == 0) {
        submitInspect(mCacheList, mCacheInfo);
      } else {
        submitRectify(mCacheList, mCacheInfo);
      }
    } else {
      mCacheDialog.setConfirmStatus("提交缓存数据失败，请稍后重试");
      refreshView();
    }
  }

  /**
   * Online URLs are not files and are skipped; a local path is deleted only when it names an
   * existing regular file.
   */
  private void deleteCacheFile(String filePath) {
    if (ImageStrUtil.isOnlineImage(filePath)) {
      return;
    }
    File file = new File(filePath);
    if (file.isFile() && file.exists()) {
      file.delete();
    }
  }
}
