/*
 * Shows a lobby list of work orders fetched page by page from the server, and lets the user open,
 * accept or assign an order or start the scan-to-repair and scan-to-sign-in screens. onCreateView
 * binds the views, registers for EventBus events, wires the list and pull listeners in initView
 * and creates the request elements in initData. getSaloonList sends one paged request, and its
 * callback merges the rows into mList and hands off to loadComplete, which picks the list, empty
 * or failure state and the allowed pull directions. isRefresh and pageIndex are shared by the pull
 * listener, the refresh paths and those callbacks.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.repair.ScanRepairActivity;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.qualelin.server.kinclient.scan.ScanActivity;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.workorder.AssignTurnUserActivity;
import com.qualelin.server.kinclient.workorder.GoodsOrderDetailActivity;
import com.qualelin.server.kinclient.workorder.WorkOrderAcceptActivity;
import com.qualelin.server.kinclient.workorder.WorkOrderDetailActivity;
import com.qualelin.server.kinclient.workorder.WorkOrderStandardActivity;
import com.qualelin.server.kinclient.workorder.adapter.LobbyRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.qualelin.server.kinclient.workorder.download.SaloonListElement;
import com.qualelin.server.kinclient.workorder.download.WoAcceptElement;
import com.qualelin.server.kinclient.workorder.download.WoAssignElement;
import com.qualelin.server.zxing.activity.CaptureActivity;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.PermissionUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeFragment extends BaseFragment {
	@BindView(R.id.img_action_bar_back)
	ImageView ivActionBack;
	@BindView(R.id.tv_action_bar_title)
	TextView tvActionTitle;
	@BindView(R.id.iv_action_bar_menu)
	ImageView ivActionMenu;
	@BindView(R.id.tv_action_bar_menu)
	TextView tvActionMenu;
	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;// 加载状态
	@BindView(R.id.layout_ui_container)
	View mUiContainer;// UI 容器
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView pullToRefresh;
	private RecyclerView recyclerView;
	private LobbyRecyclerAdapter mAdapter;
	private Unbinder mUnbinder;
	/**
	 * Rows currently handed to the adapter; a refresh swaps in the parsed page (which may be null)
	 * and a pull-up appends to it.
	 */
	private List<WorkOrderInfo> mList;
	private SaloonListElement mSaloonListElement;
	private WoAcceptElement mWoAcceptElement; // 工单接受
	private WoAssignElement mWoAssignElement;
	/**
	 * Sent as the status filter in every list request; nothing in this class changes it.
	 */
	private String woStatus = "01";
	/**
	 * True when the pending list request should replace mList rather than append; loadComplete
	 * also reads it to choose how a failure is shown.
	 */
	private boolean isRefresh = true;
	/**
	 * 1-based page number, read when getSaloonList builds its request; a pull-up raises it before
	 * sending and a failed pull-up lowers it again, so page 2 failing drops it back to 1 and the
	 * next pull-up asks for page 2 again.
	 */
	private int pageIndex = 1;
	/**
	 * Rows asked for per request; loadComplete treats any page with fewer rows than this as the
	 * last one.
	 */
	private int pageSize = 10;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, parent, false);
		// Kept so onDestroyView can clear the bindings again.
		mUnbinder = ButterKnife.bind(this, view);
		// Paired with the unregister in onDestroyView; events arrive in onEvent.
		EventBus.getDefault().register(this);
		// Bound views must exist before initView touches them, and the listeners set there call
		// getSaloonList, which relies on the elements built in initData.
		initView();
		initData();
		return view;
	}

	@OnClick(R.id.iv_action_bar_menu)
	public void scanRepair() {
		// Drops a tap that ResubmitUtil judges to be a repeat of the previous one.
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}
		// 扫一扫报修
		scanCode();
	}

	@OnClick(R.id.tv_action_bar_menu)
	public void scanSign() {
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}
		// 扫一扫签到
		startActivity(new Intent(getContext(), ScanActivity.class));
	}

	@OnClick(R.id.layout_loading_status)
	public void reload() {
		// Ignores taps while a load is shown, so a tap on the state view during a request does not
		// send a second one.
		if (mLoadStateView.isLoading()) {
			return;
		}
		mLoadStateView.loading();
		getSaloonList();
	}

	/**
	 * EventBus of this package delivers posted events to methods named onEvent; both handled
	 * events reload from page 1 and any other event is ignored.
	 */
	public void onEvent(EventUtil event) {
		if (event.getEvent() == EventUtil.EVENT_REFRESH_SALOON) {
			refreshView();
		} else if (event.getEvent() == EventUtil.EVENT_CHANGE_PROJECT) {
			refreshView();
		}
	}

	private void initView() {
		VisibleUtil.gone(ivActionBack);
		tvActionTitle.setText("大厅");
		// Both menu views are configured but left hidden; nothing in this class makes them visible
		// again.
		VisibleUtil.gone(ivActionMenu);
		ivActionMenu.setImageResource(R.drawable.pic_scan);
		VisibleUtil.gone(tvActionMenu);
		tvActionMenu.setText("签到");
		// Moves the sign-in text to the left edge by swapping its alignment rules; the cast
		// requires the action bar parent to be a RelativeLayout, and removeRule needs API 17 or
		// later.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvActionMenu.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvActionMenu.setLayoutParams(layoutParams);
		// Pulling stays off until loadComplete enables directions from the first result.
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		recyclerView = pullToRefresh.getRefreshableView();
		// 创建线性布局
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		// 给RecyclerView设置布局管理器
		recyclerView.setLayoutManager(layoutManager);
		// 创建适配器，并且设置
		mAdapter = new LobbyRecyclerAdapter(getContext());
		recyclerView.setAdapter(mAdapter);
		// Routes a row tap by woType: "3" and "4" open GoodsOrderDetailActivity, "2" opens
		// WorkOrderDetailActivity with the plan flag, "1", "5", "6" and "7" open it without, and
		// any other type does nothing.
		mAdapter.setItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WorkOrderInfo workOrderInfo = (WorkOrderInfo) view.getTag();
				if (workOrderInfo != null) {
					LogUtil.e("work", workOrderInfo.getId() + "," + workOrderInfo.getTitle() + "," + workOrderInfo.getDescription());
					if ("1".equals(workOrderInfo.getWoType())) {
						Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
						intent.putExtra("key_incident_id", workOrderInfo.getId());
						intent.putExtra("key_fixed_operate", true);
						startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
					} else if ("2".equals(workOrderInfo.getWoType())) {
						Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
						intent.putExtra("key_incident_id", workOrderInfo.getId());
						intent.putExtra("key_is_plan_wo", true);
						intent.putExtra("key_fixed_operate", true);
						startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
					} else if ("3".equals(workOrderInfo.getWoType())) {
						Intent intent = new Intent(getContext(), GoodsOrderDetailActivity.class);
						intent.putExtra("key_incident_id", workOrderInfo.getId());
						intent.putExtra("key_fixed_operate", true);
						startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
					} else if ("4".equals(workOrderInfo.getWoType())) {
						Intent intent = new Intent(getContext(), GoodsOrderDetailActivity.class);
						intent.putExtra("key_incident_id", workOrderInfo.getId());
						intent.putExtra("key_fixed_operate", true);
						startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
					} else if ("5".equals(workOrderInfo.getWoType())) {
						Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
						intent.putExtra("key_incident_id", workOrderInfo.getId());
						intent.putExtra("key_fixed_operate", true);
						startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
					} else if ("6".equals(workOrderInfo.getWoType())) {
						Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
						intent.putExtra("key_incident_id", workOrderInfo.getId());
						intent.putExtra("key_fixed_operate", true);
						startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
					} else if ("7".equals(workOrderInfo.getWoType())) {
						Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
						intent.putExtra("key_incident_id", workOrderInfo.getId());
						intent.putExtra("key_fixed_operate", true);
						startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
					}
				}
			}
		});
		// An order of type "4" goes to the acceptance screen; otherwise an isHint of "1" shows the
		// standard screen with the template title and content first, and the rest are accepted at
		// once through acceptWo.
		mAdapter.setAcceptListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WorkOrderInfo workOrderInfo = (WorkOrderInfo) view.getTag();
				if (workOrderInfo != null) {
					LogUtil.e("work", workOrderInfo.getId() + "," + workOrderInfo.getTitle() + "," + workOrderInfo.getDescription());
					if ("4".equals(workOrderInfo.getWoType())) {
						Intent intent = new Intent(getContext(), WorkOrderAcceptActivity.class);
						intent.putExtra("key_incident_id", workOrderInfo.getId());
						startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
					} else if ("1".equals(workOrderInfo.getIsHint())) {
						Intent intent = new Intent(getContext(), WorkOrderStandardActivity.class);
						intent.putExtra("key_incident_id", workOrderInfo.getId());
						intent.putExtra("key_title", workOrderInfo.getTitleModle());
						intent.putExtra("key_content", workOrderInfo.getContent());
						intent.putExtra("key_fixed_operate", true);
						startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
					} else {
						acceptWo(workOrderInfo.getId());
					}
				}
			}
		});
		mAdapter.setAssignListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WorkOrderInfo workOrderInfo = (WorkOrderInfo) view.getTag();
				if (workOrderInfo != null) {
					LogUtil.e("work", workOrderInfo.getId() + "," + workOrderInfo.getTitle() + "," + workOrderInfo.getDescription());
					// Unlike the other screens this one reads the id under key_wo_id.
					Intent intent = new Intent(getContext(), AssignTurnUserActivity.class);
					intent.putExtra("key_wo_id", workOrderInfo.getId());
					startActivityForResult(intent, IntentUtil.REQUEST_WO_ASSIGN_TURN);
				}
			}
		});
		// Pull-down restarts from page 1 and replaces the rows; pull-up asks for the next page and
		// appends.
		pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = true;
				pageIndex = 1;
				getSaloonList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = false;
				pageIndex++;
				getSaloonList();
			}
		});
	}

	private void initData() {
		// One element per request kind is reused for every call and is also the key passed to
		// cancelPendingRequests in onDestroyView.
		mSaloonListElement = new SaloonListElement();
		mWoAcceptElement = new WoAcceptElement();
		mWoAssignElement = new WoAssignElement();
	}

	private void getSaloonList() {
		// pageIndex and pageSize are read now, so callers must set pageIndex and isRefresh before
		// calling.
		mSaloonListElement.setParams("", woStatus, pageIndex, pageSize);
		VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mSaloonListElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<WorkOrderInfo> list = mSaloonListElement.parseResponse(response);
						if (isRefresh) {
							// Empties the previous list before replacing it with the new page.
							if (mList != null && !mList.isEmpty()) {
								mList.clear();
							}
							mList = list;
						} else if (list != null) {
							// A null parse result on a pull-up leaves the rows as they were.
							mList.addAll(list);
						}

						// Passes the size of this page only, not the total, so loadComplete can
						// tell whether more pages follow.
						loadComplete(true, list == null ? 0 : list.size(), "");
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// No toast here because loadComplete reports the failure itself, either in the
				// state view or as a toast.
				VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
				loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
			}
		}));
	}

	/**
	 * Ends a list request: success with no rows shows the empty state, success with rows shows the
	 * list and sets the pull mode, and failure depends on isRefresh.
	 */
	private void loadComplete(boolean isSuccess, int resultRowCount, String message) {
		// Stops the pull indicator in every outcome.
		pullToRefresh.onRefreshComplete();
		if (isSuccess) {
			if (mList == null || mList.isEmpty()) {
				// 空
				if (TextUtils.isEmpty(message)) {
					mLoadStateView.loadEmpty();
				} else {
					mLoadStateView.loadEmpty(message);
				}
				VisibleUtil.visible(mLoadStateView);
				VisibleUtil.gone(mUiContainer);
			} else {
				VisibleUtil.visible(mUiContainer);
				VisibleUtil.gone(mLoadStateView);
				// With pageSize 10, a page of 7 rows, or a later page of 0 rows, disables pull-up
				// and appends a WorkOrderInfo(1) entry after the rows; a full page of 10 allows
				// both directions.
				if (resultRowCount < pageSize) {
					pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					// The entry goes into mList itself; pull-up is off from here on, so no later
					// page is appended after it until a refresh rebuilds the list.
					mList.add(new WorkOrderInfo(1));
				} else {
					pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
				}
				mAdapter.setList(mList);
			}
		} else {
			// A failed refresh hides the list behind the failure state, which calls reload when
			// tapped; a failed pull-up keeps the rows, shows a toast and rolls pageIndex back.
			if (isRefresh) {
				VisibleUtil.visible(mLoadStateView);
				VisibleUtil.gone(mUiContainer);
				mLoadStateView.loadFailed(message);
				pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				ToastUtil.showToast(getContext(), message);
				pageIndex--;
				pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}

	// 接单
	private void acceptWo(String woId) {
		// The dialog stays up until one of the two callbacks dismisses it.
		showLoadingDialog();
		mWoAcceptElement.setParams(woId, "", "", "");
		VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWoAcceptElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dissmissLoadingDialog();
						ToastUtil.showToast(getContext(), "接单成功");
						// A successful accept reloads this list from page 1 and posts
						// EVENT_ACCEPT_WO for other subscribers.
						refreshView();
						EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_ACCEPT_WO));
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, getActivity());
			}
		}));
	}

	// 指派 工单
	private void assignWo(String woId) {
		// Success only shows a toast; unlike acceptWo it does not reload the list.
		showLoadingDialog();
		mWoAssignElement.setParams(woId,null, "", "");
		VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWoAssignElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dissmissLoadingDialog();
						ToastUtil.showToast(getContext(), "指派成功");
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, getActivity());
			}
		}));
	}

	/**
	 * Shows the loading state over the list and fetches page 1 to replace all rows; onViewVisible
	 * repeats the same steps.
	 */
	private void refreshView() {
		VisibleUtil.visible(mLoadStateView);
		VisibleUtil.gone(mUiContainer);
		mLoadStateView.loading();
		isRefresh = true;
		pageIndex = 1;
		getSaloonList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the assign, detail, repair or operate screens reloads; any other
		// result leaves the list as it is.
		if (requestCode == IntentUtil.REQUEST_WO_ASSIGN_TURN && resultCode == Activity.RESULT_OK) {
			refreshView();
		} else if (requestCode == IntentUtil.REQUEST_INCIDENT_DETAIL && resultCode == Activity.RESULT_OK) {
			refreshView();
		} else if (requestCode == IntentUtil.REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) {
			// 返回二维码
			ScanInfo scanInfo = (ScanInfo) data.getSerializableExtra("key_scan_result");
			// A scanned ScanInfo goes on to ScanRepairActivity, whose OK result returns as
			// REQUEST_SCAN_REPAIR and reloads the list.
			if (scanInfo != null) {
				// 扫码报修
				Intent intent = new Intent(getContext(), ScanRepairActivity.class);
				intent.putExtra("key_scan_url", scanInfo);
				startActivityForResult(intent, IntentUtil.REQUEST_SCAN_REPAIR);
			}
		} else if (requestCode == IntentUtil.REQUEST_SCAN_REPAIR && resultCode == Activity.RESULT_OK) {
			refreshView();
		} else if (requestCode == IntentUtil.REQUEST_INCIDENT_OPERATE && resultCode == Activity.RESULT_OK) {
			refreshView();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Guards against bind never having run.
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
		EventBus.getDefault().unregister(this);
		// Cancels in-flight requests by their element so their callbacks do not reach the cleared
		// views.
		VolleyUtil.getInstance().cancelPendingRequests(mSaloonListElement);
		VolleyUtil.getInstance().cancelPendingRequests(mWoAcceptElement);
		VolleyUtil.getInstance().cancelPendingRequests(mWoAssignElement);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 107 is the request code scanCode uses when asking for permissions.
		if (requestCode == 107) {
			PermissionUtil.onRequestPermissionsResult(requestCode, permissions,
					grantResults, this, null);
		}
	}

	private void scanCode() {
		String[] permissions = new String[] {
				Manifest.permission.CAMERA, Manifest.permission
				.WRITE_EXTERNAL_STORAGE, Manifest.permission
				.READ_EXTERNAL_STORAGE };
		// The capture screen opens only when camera and both storage permissions are all held;
		// otherwise they are requested under code 107.
		if (PermissionUtil.hasPermissions(getContext(), permissions)) {
			Intent intent = new Intent(getContext(), CaptureActivity.class);
			intent.putExtra("key_scan_auto_jump", false);
			intent.putExtra("key_is_scan_repair", true);
			startActivityForResult(intent, IntentUtil.REQUEST_SCAN_CODE);
		} else {
			// 申请权限
			PermissionUtil.requestPermissions(
                    this, "需要手机拍照权限",
					107, permissions, null);
		}
	}

	@Override
	protected void onViewVisible(boolean isVisible) {
		// Reloads from page 1 each time the fragment becomes visible, whatever page had been
		// reached.
		if (isVisible) {
			VisibleUtil.visible(mLoadStateView);
			VisibleUtil.gone(mUiContainer);
			mLoadStateView.loading();
			isRefresh = true;
			pageIndex = 1;
			getSaloonList();
		}
	}
}
