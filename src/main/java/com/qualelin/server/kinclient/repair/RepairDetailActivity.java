/*
 * Shows the detail of one incident, identified by the id taken from the launching intent. onCreate
 * builds the views, switches to the loading state and requests the detail over Volley. A parsed
 * response is flattened into rows for the recycler adapter, and up to two operation buttons are
 * filled in. Tapping an operation either posts an operate request directly or opens another screen
 * for a result; each success path reloads the detail and sets RESULT_OK for the caller. The
 * transfer menu opens a user-assignment screen, and this screen closes once that returns OK.
 */
package com.qualelin.server.kinclient.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.adapter.IncidentDetailRecyclerAdapter;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.download.IncidentDetailElement;
import com.qualelin.server.kinclient.repair.download.IncidentOperateElement;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.workorder.AssignTurnUserActivity;
import com.qualelin.server.kinclient.workorder.WorkOrderOperateActivity;
import com.velbelia.tools.utils.CallPhoneUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailActivity extends BaseSwipBackActivity {

  @BindView(R.id.id_action_bar) View vActionBar;
  @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
  @BindView(R.id.tv_action_bar_menu) TextView tvActionMenu;

  /**
   * The load-state view and the content container are toggled so that only one of them is visible
   * at a time.
   */
  @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
  @BindView(R.id.layout_ui_container) View mUiContainer;
  @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefresh;

  /**
   * Taken from the pull-to-refresh wrapper in initView rather than bound directly.
   */
  private RecyclerView recyclerView;
  @BindView(R.id.id_operate) View vOperate;
  /**
   * Two fixed slots, so at most two operations from the response can be shown at once.
   */
  @BindViews({R.id.btn_1, R.id.btn_2}) Button[] btnOperates;

  /**
   * Incident id from the launching intent, sent as both the incident id and the work-order id to
   * the screens opened from here.
   */
  private String mId;
  private String mIncidentType;
  /**
   * Written by the phone-row listener and read again when the dialog is confirmed, so the last
   * tapped number is the one dialed.
   */
  private String mPhoneNumber;
  private BaseConfirmDialog mConfirmDialog;

  /**
   * Both request elements are created once in initData and reused, with setParams called before
   * each request.
   */
  private IncidentDetailElement mIncidentDetailElement;
  private IncidentOperateElement mIncidentOperateElement;
  private IncidentDetailInfo mIncidentDetailInfo;

  private IncidentDetailRecyclerAdapter mDetailRecyclerAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_repair_detail);
    ButterKnife.bind(this);

    mId = getIntent().getStringExtra("key_incident_id");
    mIncidentType = getIntent().getStringExtra("key_incident_type");

    // initView must run after binding, and initData must run before getIncidentDetail, which
    // dereferences the detail element.
    initView();
    initData();
    VisibleUtil.visible(mLoadStateView);
    VisibleUtil.gone(mUiContainer);
    mLoadStateView.loading();
    getIncidentDetail();
  }

  @OnClick(R.id.img_action_bar_back) public void back() {
    finish();
  }

  @OnClick(R.id.tv_action_bar_menu) public void turnWorkOrder() {
    // Returns early when the shared repeat-click check reports a repeat, so a double tap does not
    // start the assignment screen twice.
    if (ResubmitUtil.isRepeatClick()) {
      return;
    }
    Intent intent = new Intent(this, AssignTurnUserActivity.class);
    intent.putExtra("key_wo_id", mId);
    intent.putExtra("key_is_turn_wo", true);
    // The OK result is handled in onActivityResult, which closes this screen.
    startActivityForResult(intent, IntentUtil.REQUEST_WO_ASSIGN_TURN);
  }

  @OnClick(R.id.tv_load_reload) public void reload() {
    // Ignored while a load is already running, so repeated taps do not queue duplicate requests.
    if (mLoadStateView.isLoading()) {
      return;
    }
    mLoadStateView.loading();
    getIncidentDetail();
  }

  private void initView() {
    tvActionTitle.setText("工单详情");
    tvActionMenu.setText("转单");

    // Pulling is disabled; the wrapper only serves as the container for the recycler view.
    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
    recyclerView = pullToRefresh.getRefreshableView();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    mDetailRecyclerAdapter = new IncidentDetailRecyclerAdapter(this);
    recyclerView.setAdapter(mDetailRecyclerAdapter);

    mDetailRecyclerAdapter.setCallPhoneListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The phone number travels in the tapped view's tag; a null or empty tag shows no dialog.
        mPhoneNumber = (String) v.getTag();
        if (!TextUtils.isEmpty(mPhoneNumber)) {
          mConfirmDialog.setConfirmInfo(mPhoneNumber);
          mConfirmDialog.show();
        }
      }
    });
    // The listener is assigned here, before any response can call showOperate, which attaches it
    // to the buttons.
    mOperateListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        IncidentDetailInfo.ButtonInfo buttonInfo = (IncidentDetailInfo.ButtonInfo) v.getTag();
        if (buttonInfo != null) {
          buttonOperate(buttonInfo);
        }
      }
    };
    // One dialog is reused for every call; only its info text is replaced per tap.
    mConfirmDialog = new BaseConfirmDialog(this);
    mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
    mConfirmDialog.setConfirmInfo("");
    mConfirmDialog.setConfirmButton("取消", "拨打");
    mConfirmDialog.setInfoGravity(Gravity.CENTER);
    mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
      @Override public void onBaseConfirmClick(boolean isOkClick) {
        // Dials only when the callback reports the OK button and a number is still set.
        if (isOkClick && !TextUtils.isEmpty(mPhoneNumber)) {
          CallPhoneUtil.callUp(RepairDetailActivity.this, mPhoneNumber);
        }
      }
    });
  }

  private void initData() {
    mIncidentDetailElement = new IncidentDetailElement();
    mIncidentOperateElement = new IncidentOperateElement();
  }

  private void getIncidentDetail() {
    // The same element is reused, so its parameters are reset to the current id on every load and
    // reload.
    mIncidentDetailElement.setParams(mId);
    VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIncidentDetailElement, new Response.Listener<String>() {
      @Override public void onResponse(String response) {
        // A null parse result shows the empty state; a network error shows the failure message
        // instead, from which reload can retry.
        mIncidentDetailInfo = mIncidentDetailElement.parseResponse(response);
        if (mIncidentDetailInfo != null) {
          VisibleUtil.gone(mLoadStateView);
          VisibleUtil.visible(mUiContainer);
          showDetails();
        } else {
          mLoadStateView.loadEmpty();
        }
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, RepairDetailActivity.this));
      }
    }));
  }

  private void showDetails() {
    List<BaseDataInfo> dataList = new ArrayList<>();
    if (mIncidentDetailInfo != null) {
      if (mIncidentDetailInfo.getDetailInfo() != null) {
        // The detail row's date type is 3 when the incident type equals the literal "cmplain" and
        // 2 otherwise.
        if ("cmplain".equals(mIncidentDetailInfo.getDetailInfo().getIncidentType())) {
          mIncidentDetailInfo.getDetailInfo().setDateType(3);
        } else {
          mIncidentDetailInfo.getDetailInfo().setDateType(2);
        }
        dataList.add(mIncidentDetailInfo.getDetailInfo());
      }
      // Transactions follow the detail row, in the order the response lists them.
      if (mIncidentDetailInfo.getTransactionList() != null) {
        for (int i = 0; i < mIncidentDetailInfo.getTransactionList().size(); i++) {
          dataList.add(mIncidentDetailInfo.getTransactionList().get(i));
        }
      }
      // An absent or empty button list hides the whole operation bar.
      if (mIncidentDetailInfo.getOperateButtonList() != null && mIncidentDetailInfo.getOperateButtonList().size() > 0) {
        showOperate(mIncidentDetailInfo.getOperateButtonList());
      } else {
        VisibleUtil.gone(vOperate);
      }
      // A row of type 1 is always appended last. For example, a detail plus two transactions gives
      // four rows: detail, t1, t2, then the type-1 row.
      dataList.add(new BaseDataInfo(1));

      // The transfer menu is shown only when the detail's isTurn value equals "1"; a missing
      // detail hides it.
      if (mIncidentDetailInfo.getDetailInfo() != null && "1".equals(mIncidentDetailInfo.getDetailInfo().getIsTurn())) {
        VisibleUtil.visible(tvActionMenu);
      } else {
        VisibleUtil.gone(tvActionMenu);

      }
    }
    // A new list is handed over on every call, replacing whatever the adapter showed before.
    mDetailRecyclerAdapter.setList(dataList);
  }

  private View.OnClickListener mOperateListener;

  private void showOperate(final List<IncidentDetailInfo.ButtonInfo> buttonList) {
    if (buttonList != null && buttonList.size() > 0) {
      VisibleUtil.visible(vOperate);
      // Slot i shows button i when that entry exists and is non-null. For [a], slot 1 is gone. For
      // [null, b, c], slot 0 is invisible but keeps its space, slot 1 shows b, and c is never
      // shown.
      for (int i = 0; i < btnOperates.length; i++) {
        if (i < buttonList.size() && buttonList.get(i) != null) {
          final IncidentDetailInfo.ButtonInfo buttonInfo = buttonList.get(i);
          VisibleUtil.visible(btnOperates[i]);
          btnOperates[i].setText(buttonInfo.getOperateName());
          btnOperates[i].setOnClickListener(mOperateListener);
          // The tag is read by mOperateListener at click time to know which operation to run.
          btnOperates[i].setTag(buttonInfo);
        } else {
          if (buttonList.size() > 2) {
            VisibleUtil.invisible(btnOperates[i]);
          } else {
            VisibleUtil.gone(btnOperates[i]);
          }
        }
      }
    } else {
      VisibleUtil.gone(vOperate);
    }
  }

  private void incidentOperate(final IncidentDetailInfo.ButtonInfo buttonInfo) {
    showLoadingDialog();
    // Only the incident id and the operation id are filled in; the remaining parameters are passed
    // as empty strings and 0.
    mIncidentOperateElement.setParams(mId, buttonInfo.getOperateId(), "", "", 0);
    VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement, new Response.Listener<String>() {
      @Override public void onResponse(String response) {
        dissmissLoadingDialog();
        ToastUtil.showToast(RepairDetailActivity.this, buttonInfo.getOperateName() + "成功");
        // A success reloads the detail and marks the result OK, so the caller can refresh even if
        // the reload later fails.
        refreshDetail();
        setResult(Activity.RESULT_OK);
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        dissmissLoadingDialog();
        VolleyErrorHelper.handleError(error, RepairDetailActivity.this);
      }
    }));
  }

  // "01" and "05" run the operation directly; the other types open a screen for it
  private void buttonOperate(final IncidentDetailInfo.ButtonInfo buttonInfo) {
    if (buttonInfo != null) {
      // "03" opens the evaluation screen, while "06", "07" and "10" open the operate screen with
      // the same extras. All of them use REQUEST_INCIDENT_OPERATE, so onActivityResult handles
      // them alike. Any other type does nothing.
      if ("01".equals(buttonInfo.getButtonType())) {
        incidentOperate(buttonInfo);
      } else if ("03".equals(buttonInfo.getButtonType())) {
        Intent intent = new Intent(this, RepairEvaluateActivity.class);
        intent.putExtra("key_incident_id", mId);
        intent.putExtra("key_incident_operate", buttonInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
      } else if ("05".equals(buttonInfo.getButtonType())) {
        incidentOperate(buttonInfo);
      } else if ("06".equals(buttonInfo.getButtonType())) {
        Intent intent = new Intent(this, WorkOrderOperateActivity.class);
        intent.putExtra("key_incident_id", mId);
        intent.putExtra("key_incident_operate", buttonInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
      } else if ("07".equals(buttonInfo.getButtonType())) {
        Intent intent = new Intent(this, WorkOrderOperateActivity.class);
        intent.putExtra("key_incident_id", mId);
        intent.putExtra("key_incident_operate", buttonInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
      } else if ("10".equals(buttonInfo.getButtonType())) {
        Intent intent = new Intent(this, WorkOrderOperateActivity.class);
        intent.putExtra("key_incident_id", mId);
        intent.putExtra("key_incident_operate", buttonInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
      }
    }
  }

  /**
   * Repeats onCreate's loading sequence, hiding the current content until the new response
   * arrives.
   */
  private void refreshDetail() {
    VisibleUtil.visible(mLoadStateView);
    VisibleUtil.gone(mUiContainer);
    mLoadStateView.loading();
    getIncidentDetail();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or unrelated results are ignored. An OK operation reloads and passes OK upward; an
    // OK transfer passes OK and closes this screen.
    if (requestCode == IntentUtil.REQUEST_INCIDENT_OPERATE && resultCode == RESULT_OK) {
      refreshDetail();
      setResult(Activity.RESULT_OK);
    } else if (requestCode == IntentUtil.REQUEST_WO_ASSIGN_TURN && resultCode == RESULT_OK) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Pending requests for both elements are cancelled, so their callbacks are not delivered after
    // the screen is gone.
    VolleyUtil.getInstance().cancelPendingRequests(mIncidentDetailElement);
    VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
  }
}
