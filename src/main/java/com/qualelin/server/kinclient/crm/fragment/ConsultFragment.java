/*
 * Collects a consultation form (project, name, phone, description, result), validates it and posts
 * it through Volley as a CreateConsultElement request. A non-empty draft is saved under
 * "currentConsult" on each onPause and restored in onCreateView. When a request fails, a snapshot
 * is added to the "cacheConsults" list, which is capped at 20 entries, and a dialog offers
 * SubmitConsultActivity. When a request succeeds, matching entries leave that list, the form is
 * cleared and the draft slot is set to null.
 */
package com.qualelin.server.kinclient.crm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.crm.SubmitConsultActivity;
import com.qualelin.server.kinclient.crm.data.CacheAppealInfo;
import com.qualelin.server.kinclient.crm.download.CreateConsultElement;
import com.qualelin.server.kinclient.project.ChangeProjectActivity;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.utils.Utils;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.RegExpUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConsultFragment extends BaseFragment {
    private Unbinder mUnbinder;

    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.et_result)
    EditText et_result;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Null until a project is picked in onActivityResult or restored from the draft. submit
     * refuses to send while it is null, and clearView resets it.
     */
    private ProjectInfo mProjectInfo;

    /**
     * One element is reused for every submit: setParams overwrites its parameters before each
     * send, and onDestroyView cancels pending requests through the same object.
     */
    private CreateConsultElement mCreateConsultElement;

    private BaseConfirmDialog mConfirmDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come before loadCacheData, because loadCacheData writes a restored
        // draft into the bound views.
        View view = inflater.inflate(R.layout.fragment_crm_consult, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        loadCacheData();
        return view;
    }

    @OnClick(R.id.id_project)
    public void chooseProject() {
        // This is a second repeat-click guard, on top of the debounced listener installed by the
        // binding.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // The picked ProjectInfo comes back in onActivityResult under REQUEST_CHOOSE_PROJECT.
        Intent intent = new Intent(getContext(), ChangeProjectActivity.class);
        intent.putExtra("key_is_pick", true);
        startActivityForResult(intent, IntentUtil.REQUEST_CHOOSE_PROJECT);
    }

    /**
     * Checks the project, name, phone, phone format, description and result in that order. It
     * stops at the first failure with a toast and sends only when every check passes.
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        if (mProjectInfo == null) {
            ToastUtil.showToast(getContext(), "请选择项目");
            return;
        }

        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getContext(), "请输入咨询人");
            return;
        }

        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getContext(), "请输入来电电话");
            return;
        }

        // A phone is rejected only when both RegExpUtil.isMobileNO and Utils.isValidContact refuse
        // it.
        boolean isPhoneValid = RegExpUtil.isMobileNO(phone) || Utils.isValidContact(phone);
        if (!isPhoneValid) {
            ToastUtil.showToast(getContext(), "请输入正确的电话");
            return;
        }

        String desc = et_desc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showToast(getContext(), "请输入咨询内容");
            return;
        }

        String result = et_result.getText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(getContext(), "请输入处理结果");
            return;
        }

        // setParams must precede createConsult, because the request reads its parameters from
        // mCreateConsultElement.
        mCreateConsultElement.setParams(mProjectInfo == null ? "" : mProjectInfo.getProjectId(), name, phone, desc, result);
        createConsult();
    }

    private void initView() {
        mConfirmDialog = new BaseConfirmDialog(getContext());
    }

    private void initData() {
        mCreateConsultElement = new CreateConsultElement();
    }

    private void createConsult() {
        // Disabling the button blocks a second submit while the request is in flight; both
        // callbacks enable it again.
        btn_submit.setEnabled(false);
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCreateConsultElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(getContext(), "发起咨询成功");
                // The snapshot must be taken before clearView, because getCurrentData reads the
                // views; clearing first would search the cached list for an empty form.
                clearSameCache(getCurrentData());
                clearView();
                btn_submit.setEnabled(true);
                // Nulling the draft slot keeps loadCacheData from restoring the consult that was
                // just sent.
                UserCacheUtil.putCrmCache("currentConsult", null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                btn_submit.setEnabled(true);
                // cacheSubmitData returns false only when 20 non-matching entries are already
                // stored. In that case the input is not kept and the toast reports the limit;
                // otherwise the dialog is shown.
                if (!cacheSubmitData()) {
                    ToastUtil.showToast(getContext(), "缓存同步失败，工单记录已达上限，请先一键上传");
                } else {
                    showFailedDialog();
                }
            }
        }));
    }

    /**
     * mProjectInfo is reset along with the text, or the next submit would pass the project check
     * with a stale value.
     */
    private void clearView() {
        mProjectInfo = null;
        tv_project.setText("");
        et_name.setText("");
        et_phone.setText("");
        et_desc.setText("");
        et_result.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code other than RESULT_OK, or null data, leaves the current project untouched.
        if (requestCode == IntentUtil.REQUEST_CHOOSE_PROJECT && resultCode == Activity.RESULT_OK && data != null) {
            mProjectInfo = (ProjectInfo) data.getSerializableExtra("key_project_info");
            if (mProjectInfo != null) {
                tv_project.setText(mProjectInfo.getProjectName());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // cacheData skips an empty form, so pausing on a blank screen leaves any stored draft in
        // place.
        cacheData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearView must run before unbind, because unbind nulls the view fields. onPause has
        // already saved the draft, since the lifecycle calls it before onDestroyView.
        clearView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels any request still pending for mCreateConsultElement, so its callbacks do not use
        // btn_submit after unbind has nulled it.
        VolleyUtil.getInstance().cancelPendingRequests(mCreateConsultElement);
    }

    /**
     * 获取当前页面填写的数据
     */
    private CacheAppealInfo getCurrentData() {
        // Each call builds a new snapshot with a fresh random UUID and the current time at second
        // resolution, so two snapshots of one form differ in id. An unset project becomes empty
        // strings for both its id and name.
        CacheAppealInfo cacheAppealInfo = new CacheAppealInfo(0);
        cacheAppealInfo.setType(1);
        cacheAppealInfo.setId(UUID.randomUUID().toString());
        cacheAppealInfo.setProjectId(mProjectInfo == null ? "" : mProjectInfo.getProjectId());
        cacheAppealInfo.setProjectName(mProjectInfo == null ? "" : mProjectInfo.getProjectName());
        cacheAppealInfo.setName(et_name.getText().toString().trim());
        cacheAppealInfo.setPhone(et_phone.getText().toString().trim());
        cacheAppealInfo.setDesc(et_desc.getText().toString().trim());
        cacheAppealInfo.setResult(et_result.getText().toString().trim());
        cacheAppealInfo.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return cacheAppealInfo;
    }

    private void cacheData() {
        CacheAppealInfo currentData = getCurrentData();
        LogUtil.e("ConsultFragment", "cacheData: " + new Gson().toJson(currentData));
        if (!currentData.isEmpty()) {
            UserCacheUtil.putCrmCache("currentConsult", currentData);
        }
    }

    private void loadCacheData() {
        CacheAppealInfo cacheAppealInfo = UserCacheUtil.getCrmCache("currentConsult", CacheAppealInfo.class);
        LogUtil.e("ConsultFragment", "loadCacheData: " + new Gson().toJson(cacheAppealInfo));
        if (cacheAppealInfo == null || cacheAppealInfo.isEmpty()) {
            return;
        }
        // The ProjectInfo is rebuilt from the stored id and name only. With no stored id, the
        // project stays unset and submit will ask for one.
        if (!TextUtils.isEmpty(cacheAppealInfo.getProjectId())) {
            mProjectInfo = new ProjectInfo();
            mProjectInfo.setProjectId(cacheAppealInfo.getProjectId());
            mProjectInfo.setProjectName(cacheAppealInfo.getProjectName());
            tv_project.setText(cacheAppealInfo.getProjectName());
        }
        et_name.setText(cacheAppealInfo.getName());
        et_phone.setText(cacheAppealInfo.getPhone());
        et_desc.setText(cacheAppealInfo.getDesc());
        et_result.setText(cacheAppealInfo.getResult());
    }

    /**
     * 缓存提交失败的数据
     */
    private boolean cacheSubmitData() {
        CacheAppealInfo currentData = getCurrentData();
        LogUtil.e("ConsultFragment", "cacheSubmitData: " + new Gson().toJson(currentData));
        // The list is read, edited in memory and written back whole; when nothing is stored, it
        // starts as a new ArrayList.
        final List<CacheAppealInfo> cacheAppealInfos = UserCacheUtil.getCrmCache("cacheConsults", new TypeToken<List<CacheAppealInfo>>() {
        });
        List<CacheAppealInfo> list = cacheAppealInfos == null ? new ArrayList<CacheAppealInfo>() : cacheAppealInfos;
        // 同一条数据 去除
        for (int index = 0; index < list.size(); index++) {
            // After a removal the index steps back, so the element that shifted into this slot is
            // also checked. For example, in [A, B] with A matching, A is removed, index goes to -1
            // and then 0, and B is examined.
            CacheAppealInfo appealInfo = list.get(index);
            if (appealInfo == null) {
                continue;
            }
            if (appealInfo.isSame(currentData)) {
                list.remove(appealInfo);
                index--;
            }
        }

        // 缓存已达上限
        if (list.size() >= 20) {
            // The cap is checked after matches are dropped. Twenty entries with one match shrink
            // to 19 and the snapshot is added, giving 20 again; twenty entries with no match cause
            // a rejection and nothing is written.
            return false;
        }

        list.add(currentData);
        UserCacheUtil.putCrmCache("cacheConsults", list);
        return true;
    }

    private void showFailedDialog() {
        // The listener is replaced on each failure. A confirm opens SubmitConsultActivity, and
        // isConfirmed false does nothing here.
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("发起咨询失败，可前往咨询失败页面重新上传");
        mConfirmDialog.setConfirmButton("取消", "前往");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirmed) {
                if (isConfirmed) {
                    Intent intent = new Intent(getContext(), SubmitConsultActivity.class);
                    startActivity(intent);
                }
            }
        });
        mConfirmDialog.show();
    }

    /**
     * 去除同一条数据
     */
    private void clearSameCache(CacheAppealInfo currentData) {
        // Uses the same matching and index step-back as cacheSubmitData but with no cap. The list
        // is written back even when nothing matched.
        if (currentData == null) {
            return;
        }
        final List<CacheAppealInfo> cacheAppealInfos = UserCacheUtil.getCrmCache("cacheConsults", new TypeToken<List<CacheAppealInfo>>() {
        });
        final List<CacheAppealInfo> list = cacheAppealInfos == null ? new ArrayList<CacheAppealInfo>() : cacheAppealInfos;
        for (int index = 0; index < list.size(); index++) {
            CacheAppealInfo appealInfo = list.get(index);
            if (appealInfo == null) {
                continue;
            }
            if (appealInfo.isSame(currentData)) {
                list.remove(appealInfo);
                index--;
            }
        }
        UserCacheUtil.putCrmCache("cacheConsults", list);
    }

}
