/*
 * Shows the plan items of one incident, lets the user open each item in a follow-up screen, and
 * submits the collected step values once every item qualifies. With a network, getPlanWorkDetail
 * fetches the list and loadComplete updates the load state, pull mode, submit button and the copy
 * cached by UserCacheUtil. Without one, the cached list is shown, and results from child screens
 * are folded into that cache by submitOffline. A save goes through planWorkSave, which clears the
 * caches and closes the screen on success. mList is the state that the load, submit, upload and
 * cache methods all read and replace.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.adapter.PlanWorkRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkSaveInfo;
import com.qualelin.server.kinclient.workorder.download.PlanWorkDetailElement;
import com.qualelin.server.kinclient.workorder.download.PlanWorkSaveElement;
import com.qualelin.server.kinclient.workorder.utils.OfflineHelper;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划清单页面
 */

public class PlanWorkListActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView pullToRefresh;
	@BindView(R.id.tv_action_bar_title)
	TextView tvActionTitle;
	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;
	@BindView(R.id.layout_ui_container)
	View mUiContainer;
	@BindView(R.id.btn_next)
	Button btn_submit;

	private PlanWorkRecyclerAdapter mAdapter;
	private List<PlanWorkDetailInfo> mList;
	private RecyclerView recyclerView;

	/**
	 * True makes the next response replace mList, false appends to it; it also chooses between the
	 * full failure view and a toast when a request fails.
	 */
	private boolean isRefresh = true;
	/**
	 * Only adjusted here: up on pull-up, back down on a failed pull-up; the detail request itself
	 * is built from mId alone.
	 */
	private int pageIndex = 1;
	/**
	 * A response with fewer items than this is treated as the last page, which switches off
	 * pull-up loading.
	 */
	private int pageSize = 10000;

	private String mId;
	private PlanWorkDetailElement mPlanWorkDetailElement;
	private PlanWorkSaveElement mPlanWorkSaveElement;
	/**
	 * When true, the submit button stays hidden, the offline cache is not updated and auto-submit
	 * never fires.
	 */
	private boolean isFinished = false;
	private ProjectInfo mProjectInfo;

	/**
	 * Set when a child screen returns RESULT_OK without the offline extra; loadComplete consumes
	 * it once after the reload.
	 */
	private boolean isAutoSubmit = false;

	private UploadAdapter mUploadAdapter;
	/**
	 * Maps each upload task id to the step and bitmap index it came from, so onUploadFinished can
	 * write the returned URL back; created on first use.
	 */
	private SparseArray<PlanWorkDetailActivity.UploadImageInfo> mUploadPics;
	/**
	 * Pre-incremented before use, so the first task id is 1 and ids do not repeat within one
	 * activity instance.
	 */
	private int mUploadPicIndex = 0;
	/**
	 * True while mList comes from the cache; it sends submit down the offline branch even after
	 * the network returns, and a successful load clears it.
	 */
	private boolean isOffline = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_work_list);
		ButterKnife.bind(this);
		mId = getIntent().getStringExtra("key_incident_id");
		isFinished = getIntent().getBooleanExtra("key_is_plan_work_finished", false);
		mProjectInfo = (ProjectInfo) getIntent().getSerializableExtra("key_project_info");
		// initData must run before getPlanWorkDetail below, because the request reads
		// mPlanWorkDetailElement.
		initView();
		initData();

		if (NetworkUtil.isNetworkUsable(this)) {
			VisibleUtil.visible(mLoadStateView);
			VisibleUtil.gone(mUiContainer);
			mLoadStateView.loading();
			getPlanWorkDetail();
		} else {
			 // The offline branch shows the list cached for mId; a null or empty cache leaves only
			 // the empty state.
			 List<PlanWorkDetailInfo> workPlan = UserCacheUtil.getWorkPlan(mId);
			if (workPlan != null && workPlan.size() > 0) {
				mList = workPlan;
				VisibleUtil.visible(mUiContainer);
				VisibleUtil.gone(mLoadStateView);
				mAdapter.setList(mList);
				isOffline = true;
			} else {
				VisibleUtil.visible(mLoadStateView);
				VisibleUtil.gone(mUiContainer);
				mLoadStateView.loadEmpty();
			}
		}
	}

	@OnClick(R.id.rel_back)
	public void back() {
		finish();
	}

	@OnClick(R.id.btn_reload)
	public void reload() {
		// Ignored while a load is running or without a network, so one tap cannot queue duplicate
		// requests.
		if (mLoadStateView.isLoading()) return;
		if (!NetworkUtil.isNetworkUsable(this)) return;
		mLoadStateView.loading();
		getPlanWorkDetail();
	}

	@OnClick(R.id.btn_next)
	public void submit() {
		// Swallows rapid repeat taps before any check or request runs.
		if (ResubmitUtil.isRepeatClick()) return;
		// Offline, or when the list came from the cache, nothing is sent; the caller instead gets
		// RESULT_OK with key_is_offline_submit, provided isOfflineComplete accepts every row.
		if (!NetworkUtil.isNetworkUsable(this) || isOffline) {
			if (isOfflineComplete()) {
				Intent intent = new Intent();
				intent.putExtra("key_is_offline_submit", true);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ToastUtil.showToast(this, "还有未完成的工单");
			}
			return;
		}
		// Online path: a null or empty mList leaves isComplete false, so only the toast appears.
		// Example: items A (isComplete "1") and B ("0") → A becomes a save entry, B hits the
		// break, and the toast shows.
		String id = null;
		boolean isComplete = false;
		List<PlanWorkSaveInfo> list = new ArrayList<>();
		if (mList != null && mList.size() > 0) {
			isComplete = true;
			for (int i = 0; i < mList.size(); i++) {
				PlanWorkDetailInfo planWorkInfo = mList.get(i);
				// Rows with dateType 1 are skipped here and in every other loop over mList.
				if (planWorkInfo != null && planWorkInfo.getDateType() != 1) {
					if (!"0".equals(planWorkInfo.getIsComplete())) {
						PlanWorkSaveInfo planWorkSave = new PlanWorkSaveInfo();
						planWorkSave.setId(planWorkInfo.getId());
						planWorkSave.setCoordinators(planWorkInfo.getCoordinators());
						// An item without steps adds no save entry, but its woId is still taken as
						// the id below.
						if (planWorkInfo != null && planWorkInfo.getPlanWoOptDetails() != null && planWorkInfo.getPlanWoOptDetails().size() > 0) {
							planWorkSave.setPlanWoOptDetails(new ArrayList<PlanWorkSaveInfo.PlanStepSaveInfo>());
							for (int j = 0; j < planWorkInfo.getPlanWoOptDetails().size(); j++) {
								PlanWorkDetailInfo.PlanWorkStepInfo stepInfo = planWorkInfo.getPlanWoOptDetails().get(j);
								if (stepInfo != null) {
									PlanWorkSaveInfo.PlanStepSaveInfo saveInfo = new PlanWorkSaveInfo.PlanStepSaveInfo();
									saveInfo.setId(stepInfo.getId());
									saveInfo.setInstructions(stepInfo.getInstructions());
									saveInfo.setOpType(stepInfo.getOpType());
									saveInfo.setOpVal(stepInfo.getOpVal());
									saveInfo.setPmpsId(stepInfo.getPmpsId());
									saveInfo.setFillInTime(stepInfo.getFillInTime());
									planWorkSave.getPlanWoOptDetails().add(saveInfo);
								}
							}
							list.add(planWorkSave);
						}
						// The id sent with the save is the woId of the last qualifying item.
						id = planWorkInfo.getWoId();
					} else {
						isComplete = false;
						break;
					}
				}
			}
		}
		if (!isComplete) {
			ToastUtil.showToast(this, "还有未完成的工单");
			return;
		}
		mPlanWorkSaveElement.setParams(id, list);
		showLoadingDialog();
		planWorkSave();
	}

	private void initView() {
		tvActionTitle.setText("工单执行");
		// Pulling stays disabled until the first load result sets a mode in loadComplete.
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		recyclerView = pullToRefresh.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new PlanWorkRecyclerAdapter(this);
		recyclerView.setAdapter(mAdapter);
		// The row's view carries its PlanWorkDetailInfo as tag; an empty arrive time opens the
		// duty screen, otherwise the detail screen, and both report back through onActivityResult
		// under REQUEST_PLAN_WORK_OPERATE.
		mAdapter.setItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlanWorkDetailInfo planWorkDetailInfo = (PlanWorkDetailInfo) v.getTag();
				if (planWorkDetailInfo != null) {
					if (TextUtils.isEmpty(planWorkDetailInfo.getArriveWoTime())) {
						Intent intent = new Intent(PlanWorkListActivity.this, PlanWorkDutyActivity.class);
						intent.putExtra("key_plan_work_info", planWorkDetailInfo);
						intent.putExtra("key_project_info", mProjectInfo);
						startActivityForResult(intent, IntentUtil.REQUEST_PLAN_WORK_OPERATE);
					} else {
						Intent intent = new Intent(PlanWorkListActivity.this, PlanWorkDetailActivity.class);
						intent.putExtra("key_plan_work_info", planWorkDetailInfo);
						intent.putExtra("key_project_info", mProjectInfo);
						startActivityForResult(intent, IntentUtil.REQUEST_PLAN_WORK_OPERATE);
					}
				}
			}
		});
		pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = true;
				pageIndex = 1;
				getPlanWorkDetail();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = false;
				pageIndex++;
				getPlanWorkDetail();
			}
		});
		// This activity is the adapter's listener, so onUploadFinished and onUploadCompleted
		// receive its callbacks.
		mUploadAdapter = new UploadAdapter(this, this);
	}

	private void initData() {
		mPlanWorkDetailElement = new PlanWorkDetailElement();
		mPlanWorkSaveElement = new PlanWorkSaveElement();
	}
	
	/**
	 * True only for a non-empty list in which no row (dateType 1 aside) has isComplete "0"; a list
	 * holding only dateType-1 rows also returns true.
	 */
	private boolean isPlanWorkFinished() {
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				PlanWorkDetailInfo planWorkInfo = mList.get(i);
				if (planWorkInfo != null && planWorkInfo.getDateType() != 1) {
					if (!"0".equals(planWorkInfo.getIsComplete())) {
						continue;
					} else {
						return false;
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The element keeps the request parameters and parses the response, so the listener reads
	 * results back from the same object.
	 */
	private void getPlanWorkDetail() {
		mPlanWorkDetailElement.setParams(mId);
		VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mPlanWorkDetailElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				List<PlanWorkDetailInfo> resultList = mPlanWorkDetailElement.parseResponse(response);
				if (isRefresh) {
					// A null parse result leaves mList null, which loadComplete then shows as the
					// empty state.
					if (mList != null && !mList.isEmpty()) mList.clear();
					mList = resultList;
				} else {
					// Appending runs only after a pull-up, and loadComplete enables pull-up only
					// after a successful load.
					mList.addAll(resultList);
				}
				// size is this page's count, not mList's, so the last-page test in loadComplete
				// sees only the new items.
				loadComplete(true, resultList == null ? 0 : resultList.size(), "");
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadComplete(false, 0, VolleyErrorHelper.getMessage(error, PlanWorkListActivity.this));
			}
		}));
	}
	
	private void loadComplete(boolean isSuccess, int size, String errorMsg) {
		pullToRefresh.onRefreshComplete();
		if (isSuccess) {
			// An empty list returns early, so the button, cache update and auto-submit steps below
			// are skipped.
			if (mList == null || mList.isEmpty()) {
				if (TextUtils.isEmpty(errorMsg)) {
					mLoadStateView.loadEmpty();
				} else {
					mLoadStateView.loadEmpty(errorMsg);
				}
				VisibleUtil.visible(mLoadStateView);
				VisibleUtil.gone(mUiContainer);
				return;
			} else {
				VisibleUtil.visible(mUiContainer);
				VisibleUtil.gone(mLoadStateView);
			}
			// Example: 3 items, 3 < 10000 → pull-up is switched off and a PlanWorkDetailInfo(1)
			// row is appended, so mList ends up with 4 entries.
			if (size < pageSize) {
				pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mList.add(new PlanWorkDetailInfo(1));
			} else {
				pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			}
			mAdapter.setList(mList);
			isOffline = false;
		} else {
			// A failed refresh replaces the list with the failure view; a failed pull-up keeps the
			// list, shows a toast and rolls pageIndex back.
			if (isRefresh) {
				VisibleUtil.visible(mLoadStateView);
				VisibleUtil.gone(mUiContainer);
				mLoadStateView.loadFailed(errorMsg);
				pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				ToastUtil.showToast(this, errorMsg);
				pageIndex--;
				pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		// Runs after both a non-empty success and a failure, so the cache update works on whatever
		// mList holds then.
		if (isFinished) {
			VisibleUtil.gone(btn_submit);
		} else {
			VisibleUtil.visible(btn_submit);
			updatePlanWorkCache();
		}
		// The flag is cleared before submit runs, so one child result triggers at most one
		// automatic submit, and submit repeats its own checks.
		if (isAutoSubmit) {
			isAutoSubmit = false;
			if (!isFinished && isPlanWorkFinished()) {
				submit();
			}
		}
	}

	/**
	 * Sends whatever parameters submit or setPlanSaveParams last placed on mPlanWorkSaveElement.
	 * On success the caches are removed before finish; on error only the dialog closes, and the
	 * list stays as it was.
	 */
	private void planWorkSave() {
		VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPlanWorkSaveElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				ToastUtil.showToast(PlanWorkListActivity.this, "完成成功");
				removePlanWorkCache();
				setResult(RESULT_OK);
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, PlanWorkListActivity.this);
			}
		}));
	}

	/**
	 * Shows the full loading view rather than the pull indicator, because this reload follows a
	 * child screen's result.
	 */
	private void refreshDetail() {
		VisibleUtil.visible(mLoadStateView);
		VisibleUtil.gone(mUiContainer);
		mLoadStateView.loading();
		getPlanWorkDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With the offline extra, the child's item id arrives as a string under key_plan_work_info
		// and updates the cache; without it, the list reloads and may auto-submit.
		if (requestCode == IntentUtil.REQUEST_PLAN_WORK_OPERATE && resultCode == RESULT_OK) {
			if (data != null && data.hasExtra("key_is_offline_submit")) {
				boolean isSubmit = data.getBooleanExtra("key_is_offline_submit", false);
				String id = data.getStringExtra("key_plan_work_info");
				if (!TextUtils.isEmpty(id)) {
					submitOffline(id, isSubmit);
				}
			} else {
				isAutoSubmit = true;
				refreshDetail();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with the two elements, so their callbacks do not run
		// against a destroyed activity.
		VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkDetailElement);
		VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkSaveElement);
		mUploadAdapter.destroy();
	}

	/**
	 * For each row with isComplete "0", detail stored in SharedPreferences is loaded into the row,
	 * and its steps must all be finished; a missing detail or an unfinished step returns false.
	 * mList must be non-null.
	 */
	private boolean isOfflinePlanStep() {
		for (int i = 0; i < mList.size(); i++) {
			PlanWorkDetailInfo planWorkInfo = mList.get(i);
			if (planWorkInfo != null && planWorkInfo.getDateType() != 1) {
				if ("0".equals(planWorkInfo.getIsComplete())) {
					String detail = SharedPreferencesUtil.getPlanWorkDetail(this, planWorkInfo.getId());
					if (!TextUtils.isEmpty(detail)) {
						PlanWorkDetailActivity.loadPlanDetail(this, planWorkInfo);
					} else {
						return false;
					}
					if (!PlanWorkDetailActivity.isPlanStepFinished(planWorkInfo)) return false;
				}
			}
		}
		LogUtil.e("PLANLIST", "isOfflinePlanStep: true");
		return true;
	}

	// 提交离线数据
	private void submitOfflinePlanStep() {
		// Queues uploads for every row with isComplete "0"; if nothing was queued, the save goes
		// out at once, otherwise onUploadCompleted continues the flow.
		boolean isDoneUploadTasks = true;
		for (int i = 0; i < mList.size(); i++) {
			PlanWorkDetailInfo planWorkInfo = mList.get(i);
			if (planWorkInfo != null && planWorkInfo.getDateType() != 1) {
				if ("0".equals(planWorkInfo.getIsComplete())) {
					if (!uploadOfflinePlanStep(planWorkInfo)) isDoneUploadTasks = false;
				}
			}
		}
		if (isDoneUploadTasks) {
			setPlanSaveParams();
			planWorkSave();
		}
	}

	/**
	 * Returns true only when the item has steps and none of its opType "5" steps holds a bitmap;
	 * an item without steps, or with a queued bitmap, returns false.
	 */
	private boolean uploadOfflinePlanStep(PlanWorkDetailInfo planWorkInfo) {
		boolean isDoneUploadTasks = false;
		if (planWorkInfo != null && planWorkInfo.getPlanWoOptDetails() != null && planWorkInfo.getPlanWoOptDetails().size() > 0) {
			isDoneUploadTasks = true;
			for (int i = 0; i < planWorkInfo.getPlanWoOptDetails().size(); i++) {
				PlanWorkDetailInfo.PlanWorkStepInfo stepInfo = planWorkInfo.getPlanWoOptDetails().get(i);
				if (stepInfo != null && stepInfo.getDateType() != 1
						&& "5".equals(stepInfo.getOpType())) {
					if (stepInfo.getList() != null && stepInfo.getList().size() > 0) {
						for (int j = 0; j < stepInfo.getList().size(); j++) {
							Bitmap bitmap = stepInfo.getList().get(j);
							if (bitmap != null) {
								if (mUploadPics == null)
									mUploadPics = new SparseArray<>();
								// The same k ties the bitmap's task in mUploadAdapter to its step
								// and index in mUploadPics.
								int k = ++mUploadPicIndex;
								mUploadPics.append(k, new PlanWorkDetailActivity.UploadImageInfo(stepInfo, j));
								mUploadAdapter.addUploadTask(k, bitmap);
								isDoneUploadTasks = false;
							}
						}
					}
				}
			}
		}
		return isDoneUploadTasks;
	}

	@Override
	public void onUploadFinished(int id, int resultCode, String url) {
		LogUtil.e("PLANLIST", "onUploadFinished:" + id + "," + url);
		if (mUploadPics != null) {
			PlanWorkDetailActivity.UploadImageInfo uploadInfo = mUploadPics.get(id);
			if (uploadInfo != null) {
				// Only resultCode 0 stores the URL and clears the bitmap; on other codes the
				// bitmap stays, which onUploadCompleted detects as a failure.
				if (resultCode == 0) {
					PlanWorkDetailActivity.setStepValue(uploadInfo.info, uploadInfo.index, url);
					PlanWorkDetailActivity.setStepBitmap(uploadInfo.info, uploadInfo.index, null);
				}
				// The entry is removed whatever the result, so each task id is handled once.
				mUploadPics.remove(id);
			}
		}
	}

	@Override
	public void onUploadCompleted() {
		LogUtil.e("PLANLIST", "onUploadCompleted...");
		// Rescans the same opType "5" steps that were queued; any bitmap still present means its
		// upload did not succeed.
		boolean isDoneUploadTasks = true;
		for (int i = 0; i < mList.size(); i++) {
			PlanWorkDetailInfo planWorkInfo = mList.get(i);
			if (planWorkInfo != null && planWorkInfo.getDateType() != 1) {
				if ("0".equals(planWorkInfo.getIsComplete())) {
					if (planWorkInfo != null && planWorkInfo.getPlanWoOptDetails() != null && planWorkInfo.getPlanWoOptDetails().size() > 0) {
						for (int j = 0; j < planWorkInfo.getPlanWoOptDetails().size(); j++) {
							PlanWorkDetailInfo.PlanWorkStepInfo stepInfo = planWorkInfo.getPlanWoOptDetails().get(j);
							if (stepInfo != null && stepInfo.getDateType() != 1
									&& "5".equals(stepInfo.getOpType())) {
								if (stepInfo.getList() != null && stepInfo.getList().size() > 0) {
									for (int k = 0; k < stepInfo.getList().size(); k++) {
										if (stepInfo.getList().get(k) != null) {
											isDoneUploadTasks = false;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (isDoneUploadTasks) {
			setPlanSaveParams();
			planWorkSave();
		} else {
			// On failure the save is not sent, the dialog closes, and the bitmaps remain for
			// another attempt.
			dissmissLoadingDialog();
			ToastUtil.showToast(this, getString(R.string.error_failed));
		}
	}

	/**
	 * Unlike submit, this builds entries without checking isComplete and also skips steps with
	 * dateType 2. If mList is empty, the element keeps its previous parameters.
	 */
	private void setPlanSaveParams() {
		String id = null;
		if (mList != null && mList.size() > 0) {
			List<PlanWorkSaveInfo> list = new ArrayList<>();
			for (int i = 0; i < mList.size(); i++) {
				PlanWorkDetailInfo planWorkInfo = mList.get(i);
				if (planWorkInfo != null && planWorkInfo.getDateType() != 1) {
					if (planWorkInfo != null && planWorkInfo.getPlanWoOptDetails() != null && planWorkInfo.getPlanWoOptDetails().size() > 0) {
						PlanWorkSaveInfo planWorkSave = new PlanWorkSaveInfo();
						planWorkSave.setId(planWorkInfo.getId());
						planWorkSave.setCoordinators(planWorkInfo.getCoordinators());
						planWorkSave.setPlanWoOptDetails(new ArrayList<PlanWorkSaveInfo.PlanStepSaveInfo>());
						for (int j = 0; j < planWorkInfo.getPlanWoOptDetails().size(); j++) {
							PlanWorkDetailInfo.PlanWorkStepInfo stepInfo = planWorkInfo.getPlanWoOptDetails().get(j);
							if (stepInfo != null && stepInfo.getDateType() != 1
									&& stepInfo.getDateType() != 2) {
								PlanWorkSaveInfo.PlanStepSaveInfo saveInfo = new PlanWorkSaveInfo.PlanStepSaveInfo();
								saveInfo.setId(stepInfo.getId());
								saveInfo.setInstructions(stepInfo.getInstructions());
								saveInfo.setOpType(stepInfo.getOpType());
								saveInfo.setOpVal(stepInfo.getOpVal());
								saveInfo.setPmpsId(stepInfo.getPmpsId());
								saveInfo.setFillInTime(stepInfo.getFillInTime());
								planWorkSave.getPlanWoOptDetails().add(saveInfo);
							}
						}
						list.add(planWorkSave);
					}
					// The id is the woId of the last row without dateType 1, even if that row had
					// no steps.
					id = planWorkInfo.getWoId();
				}
			}
			mPlanWorkSaveElement.setParams(id, list);
		}
	}

	private void removePlanWorkCache() {
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				PlanWorkDetailInfo planWorkInfo = mList.get(i);
				if (planWorkInfo != null && planWorkInfo.getDateType() != 1) {
					// Per-item detail caches are removed only for rows with isComplete "0"; the
					// whole list cached for mId is removed afterwards.
					if ("0".equals(planWorkInfo.getIsComplete())) {
						PlanWorkDetailActivity.removePlanDetailCache(this, planWorkInfo.getId());
					}
				}
			}
		}
		UserCacheUtil.removeWorkPlan(mId);
	}

	// 更新计划步骤离线订单缓存信息
	// 如果单个计划只完成了部分，则不算离线完成
	private void submitOffline(String id, boolean isSubmit) {
		// The returned item gets the offline flag only when isSubmit is true; a false isSubmit
		// blocks completion. Every other row needs isComplete "1" or an earlier offline flag.
		// Example: cache X ("1"), Y ("0", unflagged); result Y with isSubmit true → Y flagged,
		// complete, screen closes with the offline extra.
		LogUtil.e("Offline", "submitOffline..." + id + ", " + isSubmit);
		List<PlanWorkDetailInfo> list = UserCacheUtil.getWorkPlan(mId);
		if (list != null && list.size() > 0) {
			boolean isComplete = true;
			for (int i = 0; i < list.size(); i++) {
				PlanWorkDetailInfo planWorkInfo = list.get(i);
				if (planWorkInfo != null) {
					if (TextUtils.equals(planWorkInfo.getId(), id)) {
						if (isSubmit) {
							planWorkInfo.setOfflineSubmit(true);
						} else {
							isComplete = false;
						}
					} else {
						if (!"1".equals(planWorkInfo.getIsComplete()) && !planWorkInfo.isOfflineSubmit()) {
							isComplete = false;
						}
					}
				}
			}
			// The flags are saved before the decision, so a partial result is still kept in the
			// cache.
			UserCacheUtil.putWorkPlan(list);
			LogUtil.e("Offline", "submitOffline isComplete: " + isComplete);
			if (isComplete) {
				Intent intent = new Intent();
				intent.putExtra("key_is_offline_submit", true);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				mList = list;
				VisibleUtil.visible(mUiContainer);
				VisibleUtil.gone(mLoadStateView);
				mAdapter.setList(mList);
				isOffline = true;
			}
		}
	}

	/**
	 * Applies the same rule as submitOffline to mList, skipping dateType-1 rows; an empty or null
	 * list counts as not complete.
	 */
	private boolean isOfflineComplete() {
		LogUtil.e("Offline", "isOfflineComplete...");
		if (mList != null && mList.size() > 0) {
			boolean isComplete = true;
			for (int i = 0; i < mList.size(); i++) {
				PlanWorkDetailInfo planWorkInfo = mList.get(i);
				if (planWorkInfo != null && planWorkInfo.getDateType() != 1) {
					if (!"1".equals(planWorkInfo.getIsComplete()) && !planWorkInfo.isOfflineSubmit()) {
						isComplete = false;
					}
				}
			}
			LogUtil.e("Offline", "isOfflineComplete isComplete: " + isComplete);
			return isComplete;
		}
		return false;
	}

	// 更新计划步骤离线订单缓存信息
	private void updatePlanWorkCache() {
		// For each loaded row with isComplete "1", a cached entry with the same id that is not yet
		// "1" is passed to OfflineHelper and then replaced by the loaded row. Nothing happens
		// without a cached list, and rows are only replaced, never added.
		List<PlanWorkDetailInfo> list = UserCacheUtil.getWorkPlan(mId);
		if (list != null && list.size() > 0) {
			if (mList != null && mList.size() > 0) {
				for (int i = 0; i < mList.size(); i++) {
					PlanWorkDetailInfo planWorkInfo = mList.get(i);
					if (planWorkInfo != null && planWorkInfo.getDateType() != 1) {
						if ("1".equals(planWorkInfo.getIsComplete())) {
							for (int j = 0; j < list.size(); j++) {
								PlanWorkDetailInfo info = list.get(j);
								if (info != null && TextUtils.equals(planWorkInfo.getId(), info.getId()) && !"1".equals(info.getIsComplete())) {
									OfflineHelper.getInstance().updatePlanWorkCache(planWorkInfo, false);
									list.set(j, planWorkInfo);
								}
							}
						}
					}
				}
				// The cached list is written back even when no entry changed.
				UserCacheUtil.putWorkPlan(list);
			}
		}
	}
}
