/*
 * Lets the user choose people for a work order in one of three modes read from the intent. Picking
 * collaborators returns the selected rows as the activity result. Internal transfer takes one
 * clicked row and opens WorkOrderTurnActivity. Assignment sends the selected user ids to the
 * server. The user list for the work order id is fetched with Volley into mList, which the adapter
 * shows; loadComplete then switches between the loading-state view and the list and sets which
 * pull gestures are allowed. A successful assignment, or an OK result from the transfer screen,
 * finishes this screen with RESULT_OK.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.qualelin.server.kinclient.dialog.InputTurnDetailDialog;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.workorder.adapter.TurnUserRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.TurnUserInfo;
import com.qualelin.server.kinclient.workorder.download.AssignTurnUsersElement;
import com.qualelin.server.kinclient.workorder.download.WoAssignElement;
import com.qualelin.server.kinclient.workorder.download.WoTurnElement;
import com.velbelia.tools.utils.LogUtil;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssignTurnUserActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.btn_next)
    Button btnSubmit;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    private RecyclerView recyclerView;
    private TurnUserRecyclerAdapter mAdapter;

    private final String TAG = AssignTurnUserActivity.class.getSimpleName();

    private AssignTurnUsersElement mAssignTurnUsersElement;
    private WoAssignElement mWoAssignElement;
    private WoTurnElement mWoTurnElement;

    /**
     * Work order id from key_wo_id; it is set on the list, assign and transfer request elements.
     */
    private String mId;
    /**
     * True makes the next response replace mList, false makes it append; pull-down sets it true
     * and pull-up sets it false.
     */
    private boolean isRefresh = true;
    /**
     * Raised on pull-up and lowered again when that load fails, so it stays at the last page that
     * loaded.
     */
    private int pageIndex = 1;
    /**
     * Compared with the number of rows in one response to decide whether more pages may follow.
     */
    private int pageSize = 10000;
    private boolean isTurnWo = false;
    private boolean isPick = false;

    private List<TurnUserInfo> mList;

    private InputTurnDetailDialog mInputTurnDetailDialog;
    /**
     * Last row clicked in the adapter, read by transfer mode; it is cleared on pull-down refresh.
     */
    private TurnUserInfo mTurnUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_turn_user);
        ButterKnife.bind(this);

        // The mode flags must be read before initView, which picks the titles and single or multi
        // selection from them.
        mId = getIntent().getStringExtra("key_wo_id");
        isTurnWo = getIntent().getBooleanExtra("key_is_turn_wo", false);
        isPick = getIntent().getBooleanExtra("key_is_pick", false);
        initView();
        initData();

        // The loading state is shown and the list hidden until loadComplete decides which one to
        // show.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getTurnUserList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back()
    {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload()
    {
        // Ignores taps while a request is already running, so tapping the failed or empty state
        // can't queue duplicate loads.
        if(mLoadStateView.isLoading())
        {
            return;
        }
        mLoadStateView.loading();
        getTurnUserList();
    }

    @OnClick(R.id.btn_next)
    public void submit()
    {
        // Drops a second tap that follows too quickly, so the same result or request isn't sent
        // twice.
        if(ResubmitUtil.isRepeatClick())
            return;
        if(isPick)
        {
            List<TurnUserInfo> users = new ArrayList<>();
            if(mList != null && mList.size() > 0)
            {
                for (int i = 0; i < mList.size(); i++) {
                    // Only selected rows of type 0 count, which leaves out the footer row that
                    // loadComplete appends. For example, rows [selected user, unselected user,
                    // footer] give a one-element list.
                    TurnUserInfo info = mList.get(i);
                    // type 0 is a regular user row
                    if(info != null && info.getDateType() == 0
                            && info.isSelect())
                    {
                        users.add(info);
                    }
                }
            }
            if(users.size() == 0)
            {
                ToastUtil.showToast(this, "请选择协同人");
                return;
            }
            Intent intent = new Intent();
            // ArrayList is Serializable, so the cast lets the whole list travel to the caller as
            // one extra.
            intent.putExtra("key_turn_user_info", (Serializable) users);
            setResult(RESULT_OK, intent);
            finish();
        }
        else if(isTurnWo)
        {
            if(mTurnUserInfo == null)
            {
                ToastUtil.showToast(this, "请选择转单人");
                return;
            }
            // Transfer goes through WorkOrderTurnActivity, and its RESULT_OK comes back to
            // onActivityResult, which closes this screen too. The chosen user travels under the
            // key_is_turn_wo key.
            Intent intent = new Intent(this, WorkOrderTurnActivity.class);
            intent.putExtra("key_wo_id", mId);
            intent.putExtra("key_is_turn_wo", mTurnUserInfo);
            startActivityForResult(intent, IntentUtil.REQUEST_WO_ASSIGN_TURN);
        }
        else
        {
            List<String> ids = new ArrayList<>();
            if(mList != null && mList.size() > 0)
            {
                for (int i = 0; i < mList.size(); i++) {
                    TurnUserInfo info = mList.get(i);
                    // Same filter as pick mode, but only the user ids are kept.
                    if(info != null && info.getDateType() == 0
                            && info.isSelect())
                    {
                        ids.add(info.getUserId());
                    }
                }
            }
            if(ids.size() == 0)
            {
                ToastUtil.showToast(this, "请选择指派人");
                return;
            }
            // Assignment from the button sends an empty description.
            assignWo("", ids);
        }
    }

    private void initView()
    {
        if(isPick)
        {
            tvActionTitle.setText("协同人");
            tv_tag.setText("请选择协同人");
        }
        else if(isTurnWo)
        {
            tvActionTitle.setText("内部转单");
            tv_tag.setText("请选择转单人");
        }
        else
        {
            tvActionTitle.setText("工单指派");
            tv_tag.setText("请选择指派人");
        }
        // Pulling stays off until the first load completes; loadComplete then enables pull-down,
        // and pull-up as well only when a full page came back.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TurnUserRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Only transfer mode restricts selection to a single row; the other two modes allow
        // several.
        mAdapter.setSingleSelect(isTurnWo);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's TurnUserInfo is read back from the clicked view's tag.
                Object o = v.getTag();
                mTurnUserInfo = (TurnUserInfo) o;
                if(mTurnUserInfo != null)
                    LogUtil.e(TAG, "turn user:" + mTurnUserInfo.getUserName());
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getTurnUserList();
                // The selection is dropped because the rows are being reloaded.
                mTurnUserInfo = null;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getTurnUserList();
            }
        });

        mInputTurnDetailDialog = new InputTurnDetailDialog(this);
        mInputTurnDetailDialog.setConfirmTitle("处理情况");
        mInputTurnDetailDialog.setConfirmInfo("请输入处理情况");
        mInputTurnDetailDialog.setConfirmButton("取消", "确定");
        // On confirm, the typed text becomes the description of a transfer or an assignment,
        // depending on the mode.
        mInputTurnDetailDialog.setOnInputClickListener(new InputTurnDetailDialog.OnInputClickListener() {
            @Override
            public void onInputClick(boolean isConfirm, String desc) {
                if(isConfirm)
                {
                    LogUtil.e(TAG, "turn desc:" + desc);
                    if(isTurnWo)
                    {
                        turnWo(desc);
                    }
                    else
                    {
                        assignWo(desc, null);
                    }
                }
            }
        });
        // Transfer mode keeps the button text from the layout.
        if(!isTurnWo)
        {
            btnSubmit.setText("确定");
        }
    }
    private void initData()
    {
        mAssignTurnUsersElement = new AssignTurnUsersElement();
        mWoAssignElement = new WoAssignElement();
        mWoTurnElement = new WoTurnElement();
    }
    private void getTurnUserList()
    {
        // Only the work order id is set on the request element.
        mAssignTurnUsersElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mAssignTurnUsersElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<TurnUserInfo> list = mAssignTurnUsersElement.parseResponse(response);
                if(isRefresh)
                {
                    // On refresh the old rows are cleared and the reference is replaced by the
                    // parsed list, which may be null; on load-more the new rows are appended.
                    if(mList != null && !mList.isEmpty())
                    {
                        mList.clear();
                    }
                    mList = list;
                }
                else
                {
                    mList.addAll(list);
                }
                // The size passed on is this response's row count, not the total, so loadComplete
                // can tell whether this page was full.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, AssignTurnUserActivity.this));
            }
        }));
    }
    private void loadComplete(boolean isSuccess, int size, String msg)
    {
        // Stops the pull indicator in every outcome.
        pullToRefresh.onRefreshComplete();
        if(isSuccess)
        {
            // A success with no rows shows the empty state, using msg as its text when one is
            // given.
            if(mList == null || mList.isEmpty())
            {
                if(TextUtils.isEmpty(msg))
                {
                    mLoadStateView.loadEmpty();
                }
                else
                {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // For example, 12 rows against a page size of 10000 means no further page, so pull-up
            // is turned off and a type-1 footer row is added, giving the adapter 13 rows. A full
            // page of 10000 rows leaves pull-up on.
            if(size < pageSize)
            {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // type 1 is the footer row
                mList.add(new TurnUserInfo(1));
            }
            else
            {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        }
        else
        {
            // A failed first load shows the failed state in place of the list, and tapping it
            // reloads. A failed load-more keeps the rows on screen, shows the error in a toast and
            // rolls pageIndex back.
            if(isRefresh)
            {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else
            {
                ToastUtil.showToast(this, msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }
    private void assignWo(String desc, List<String> userList)
    {
        showLoadingDialog();
        // userList is null when this is called from the input dialog and holds the id list when
        // called from submit; both callers pass an empty string as the last argument.
        mWoAssignElement.setParams(mId, userList, desc, "");
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWoAssignElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading dialog is dismissed on both paths. On success the screen closes with
                // RESULT_OK; on error it stays open after the helper reports the error, so the
                // user can try again.
                dissmissLoadingDialog();
                ToastUtil.showToast(AssignTurnUserActivity.this, "指派成功");
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, AssignTurnUserActivity.this);
            }
        }));
    }
    private void turnWo(String desc)
    {
        showLoadingDialog();
        // Reads the clicked row's user id, so mTurnUserInfo must be non-null when this runs.
        mWoTurnElement.setParams(mId, mTurnUserInfo.getUserId(), desc, "");
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWoTurnElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(AssignTurnUserActivity.this, "转单成功");
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, AssignTurnUserActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the transfer screen closes this one and passes RESULT_OK up; a cancel
        // leaves the picker open.
        if(requestCode == IntentUtil.REQUEST_WO_ASSIGN_TURN && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending list, assign or transfer request registered under its element.
        VolleyUtil.getInstance().cancelPendingRequests(mAssignTurnUsersElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWoAssignElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWoTurnElement);
    }
}
