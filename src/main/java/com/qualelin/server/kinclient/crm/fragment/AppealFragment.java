/*
 * Runs a form for submitting an appeal. The user picks a house from IncidentHouseAreaActivity,
 * then a first- and second-level classification from CrmClassifyActivity, and enters a name, a
 * phone number and a description. After validation, submit fills the single CreateAppealElement
 * and sends it through Volley. Unsent input is kept as a draft under "currentAppeal_" plus the
 * project id; it is saved in onPause and restored when the view is created. When sending fails,
 * the form is queued in the shared "cacheAppeals" list, which holds at most 20 records. When
 * sending succeeds, matching queued records and the draft are removed.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.crm.CrmClassifyActivity;
import com.qualelin.server.kinclient.crm.SubmitAppealActivity;
import com.qualelin.server.kinclient.crm.data.CacheAppealInfo;
import com.qualelin.server.kinclient.crm.download.CreateAppealElement;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.repair.IncidentHouseAreaActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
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

public class AppealFragment extends BaseFragment{

	@BindView(R.id.tv_house)
	TextView tv_house;
	@BindView(R.id.et_name)
	EditText et_name;
	@BindView(R.id.et_phone)
	EditText et_phone;
	@BindView(R.id.tv_level_1)
	TextView tv_level_1;
	@BindView(R.id.tv_level_2)
	TextView tv_level_2;
	@BindView(R.id.et_desc)
	EditText et_desc;
	@BindView(R.id.btn_submit)
	Button btn_submit;

	/**
	 * Holds either the house picked in the picker or one rebuilt from the draft, in which case
	 * only its id and name are set.
	 */
	private BuildInfo.HouseInfo mHouseInfo;
	private ClassifyInfo mClassifyInfo1;
	private ClassifyInfo mClassifyInfo2;
	private CreateAppealElement mCreateAppealElement;
	private BaseConfirmDialog mConfirmDialog;
	/**
	 * Records which classification level the pending CrmClassifyActivity result belongs to. It is
	 * set just before launching and read in onActivityResult.
	 */
	private int mLevel;
	private Unbinder mUnbinder;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_crm_appeal, container, false);
		// Binding must come before loadCacheData, which writes into the bound views. initData must
		// also run before any submit can use the element.
		mUnbinder = ButterKnife.bind(this, view);
		initView();
		initData();
		loadCacheData();
		return view;
	}

	@OnClick(R.id.id_house)
	public void chooseHouse() {
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}
		Intent intent = new Intent(getContext(), IncidentHouseAreaActivity.class);
		intent.putExtra("key_is_pick", false);
		intent.putExtra("key_is_role", true);
		startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
	}

	@OnClick(R.id.id_level_1)
	public void level_1() {
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}
		mLevel = 1;
		Intent intent = new Intent(getContext(), CrmClassifyActivity.class);
		// The first level is requested with an empty parent id. The second level passes the chosen
		// first-level id.
		intent.putExtra("key_classify_id", "");
		startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
	}

	@OnClick(R.id.id_level_2)
	public void level_2() {
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}
		// A second-level pick needs the first-level id to scope its list, so it is refused until
		// level one is set.
		if (mClassifyInfo1 == null) {
			ToastUtil.showToast(getContext(), "请选择一级分类");
			return;
		}
		mLevel = 2;
		Intent intent = new Intent(getContext(), CrmClassifyActivity.class);
		intent.putExtra("key_classify_id", mClassifyInfo1.getId());
		startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
	}

	@OnClick(R.id.btn_submit)
	public void submit() {
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}
		if (mHouseInfo == null) {
			ToastUtil.showToast(getContext(), "请选择房间");
			return;
		}
		String name = et_name.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(getContext(), "请输入求助人");
			return;
		}
		String phone = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(getContext(), "请输入求助人电话");
			return;
		} else if (!RegExpUtil.isMobileNO(phone) && !Utils.isValidContact(phone)) {
			ToastUtil.showToast(getContext(), "请输入正确的电话");
			return;
		}

		if (mClassifyInfo1 == null) {
			ToastUtil.showToast(getContext(), "请选择一级分类");
			return;
		}

		if (mClassifyInfo2 == null) {
			ToastUtil.showToast(getContext(), "请选择二级分类");
			return;
		}


		String desc = et_desc.getText().toString().trim();
		if (TextUtils.isEmpty(desc)) {
			ToastUtil.showToast(getContext(), "请输入求助内容");
			return;
		}

		mCreateAppealElement.setParams(mHouseInfo == null ? "" : mHouseInfo.getHouseId(), name, phone, mClassifyInfo1 == null ? "" : mClassifyInfo1.getName(), mClassifyInfo2 == null ? "" : mClassifyInfo2.getName(), desc);
		createAppeal();
	}

	private void initView() {
		mConfirmDialog = new BaseConfirmDialog(getContext());
	}

	private void initData() {
		mCreateAppealElement = new CreateAppealElement();
	}

	private void createAppeal() {
		// The button stays disabled until one of the two listeners re-enables it, which stops a
		// second send while this one is in flight.
		btn_submit.setEnabled(false);
		showLoadingDialog();
		Request request = new JsonStringRequest(mCreateAppealElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				ToastUtil.showToast(getContext(), "发起求助成功");
				// This must run before clearView, because getCurrentData reads the form fields;
				// after clearing, the record would be built from empty fields.
				clearSameCache(getCurrentData());
				clearView();
				btn_submit.setEnabled(true);
				// Storing null under the per-project key drops the saved draft.
				UserCacheUtil.putCrmCache("currentAppeal_" + CacheUtil.getProjectId(), (CacheAppealInfo) null);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
				btn_submit.setEnabled(true);
				// cacheSubmitData returns false only when the queue is already full, so the user
				// is told to upload first. Otherwise the dialog offers the page that lists failed
				// appeals.
				if (!cacheSubmitData()) {
					ToastUtil.showToast(getContext(), "缓存同步失败工单/记录已达上限，请先一键上传");
				} else {
					showFailedDialog();
				}
			}
		});
		VolleyUtil.getInstance().addToRequestQueue(request);
	}

	private void clearView() {
		mHouseInfo = null;
		tv_house.setText("");
		et_name.setText("");
		et_phone.setText("");
		mClassifyInfo1 = null;
		tv_level_1.setText("");
		mClassifyInfo2 = null;
		tv_level_2.setText("");
		et_desc.setText("");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are ignored unless they come back with RESULT_OK and a non-null Intent.
		if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				mHouseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
				if (mHouseInfo != null) {
					tv_house.setText(mHouseInfo.getFullName());
				}
			}
		} else if (requestCode == IntentUtil.REQUEST_CLASSIFY && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				ClassifyInfo classifyInfo = (ClassifyInfo) data.getSerializableExtra("key_classify_info");
				if (classifyInfo != null) {
					// A new first level resets the second level, since the earlier choice was
					// listed under the old parent.
					if (mLevel == 1) {
						mClassifyInfo1 = classifyInfo;
						tv_level_1.setText(mClassifyInfo1.getName());
						mClassifyInfo2 = null;
						tv_level_2.setText("");
					} else if (mLevel == 2) {
						mClassifyInfo2 = classifyInfo;
						tv_level_2.setText(mClassifyInfo2.getName());
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving on pause keeps the typed input when the user leaves, because onPause always runs
		// before onDestroyView clears the fields.
		cacheData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearView();
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
		// The element doubles as the key for cancelling a request still queued for this form.
		VolleyUtil.getInstance().cancelPendingRequests(mCreateAppealElement);
	}

	private CacheAppealInfo getCurrentData() {
		// Each call draws a new UUID and stamps the current time, so queued records are matched
		// through isSame rather than by id.
		CacheAppealInfo info = new CacheAppealInfo(0);
		info.setType(0);
		info.setId(UUID.randomUUID().toString());
		info.setHouseId(mHouseInfo == null ? "" : mHouseInfo.getHouseId());
		info.setHouseName(mHouseInfo == null ? "" : mHouseInfo.getFullName());
		info.setProjectId(CacheUtil.getProjectId());
		info.setName(et_name.getText().toString().trim());
		info.setPhone(et_phone.getText().toString().trim());
		info.setClassifyOneId(mClassifyInfo1 == null ? "" : mClassifyInfo1.getId());
		info.setClassifyOneName(mClassifyInfo1 == null ? "" : mClassifyInfo1.getName());
		info.setClassifyTwoId(mClassifyInfo2 == null ? "" : mClassifyInfo2.getId());
		info.setClassifyTwoName(mClassifyInfo2 == null ? "" : mClassifyInfo2.getName());
		info.setDesc(et_desc.getText().toString().trim());
		info.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		return info;
	}

	private void cacheData() {
		CacheAppealInfo currentData = getCurrentData();
		LogUtil.e("AppealFragment", "cacheData: " + new Gson().toJson(currentData));
		// An empty form writes nothing, which leaves any earlier draft in place.
		if (!currentData.isEmpty()) {
			UserCacheUtil.putCrmCache("currentAppeal_" + CacheUtil.getProjectId(), currentData);
		}
	}

	private void loadCacheData() {
		CacheAppealInfo data = UserCacheUtil.getCrmCache("currentAppeal_" + CacheUtil.getProjectId(), CacheAppealInfo.class);
		LogUtil.e("AppealFragment", "loadCacheData: " + new Gson().toJson(data));
		if (data == null || data.isEmpty()) {
			return;
		}
		// The house is restored only when the draft's project matches the current project.
		// getCurrentData stored the full name as houseName, so the label shows the same text as
		// before.
		if (!TextUtils.isEmpty(data.getHouseId()) && TextUtils.equals(data.getProjectId(), CacheUtil.getProjectId())) {
			mHouseInfo = new BuildInfo.HouseInfo();
			mHouseInfo.setHouseId(data.getHouseId());
			mHouseInfo.setHouseName(data.getHouseName());
			tv_house.setText(data.getHouseName());
		}
		et_name.setText(data.getName());
		et_phone.setText(data.getPhone());
		// A classification is rebuilt only when its name is non-empty, and the stored id is
		// restored along with it.
		if (!TextUtils.isEmpty(data.getClassifyOneName())) {
			mClassifyInfo1 = new ClassifyInfo(0);
			mClassifyInfo1.setId(data.getClassifyOneId());
			mClassifyInfo1.setName(data.getClassifyOneName());
			tv_level_1.setText(data.getClassifyOneName());
		}
		if (!TextUtils.isEmpty(data.getClassifyTwoName())) {
			mClassifyInfo2 = new ClassifyInfo(0);
			mClassifyInfo2.setId(data.getClassifyTwoId());
			mClassifyInfo2.setName(data.getClassifyTwoName());
			tv_level_2.setText(data.getClassifyTwoName());
		}
		et_desc.setText(data.getDesc());
	}

	/**
	 * The highest number of failed appeals that can wait in the "cacheAppeals" list.
	 */
	private static final int MAX_CACHE_LIMIT = 20;
	private boolean cacheSubmitData() {
		CacheAppealInfo currentData = getCurrentData();
		LogUtil.e("AppealFragment", "cacheSubmitData: " + new Gson().toJson(currentData));
		List<CacheAppealInfo> infos = UserCacheUtil.getCrmCache("cacheAppeals", new TypeToken<List<CacheAppealInfo>>(){});
		if (infos == null) {
			infos = new ArrayList<>();
		}
		// Stepping i back after a removal keeps the loop on the element that shifted into the
		// freed slot. For [A, B] with A matching, A is removed at i = 0, i becomes -1, and the
		// next pass reads B at index 0.
		for (int i = 0; i < infos.size(); i++) {
			CacheAppealInfo info = infos.get(i);
			if (info == null) {
				continue;
			}
			if (info.isSame(currentData)) {
				infos.remove(info);
				i--;
			}
		}
		// The limit is checked after duplicates are removed. With 20 queued records, one of which
		// matches, 19 remain and the new record fits; with 20 that don't match, nothing is saved.
		if (infos.size() >= MAX_CACHE_LIMIT) {
			return false;
		}
		infos.add(currentData);
		UserCacheUtil.putCrmCache("cacheAppeals", infos);
		return true;
	}

	private void showFailedDialog() {
		mConfirmDialog.setConfirmTitle("提示");
		mConfirmDialog.setConfirmInfo("发起求助失败，可前往求助失败页面重新上传");
		mConfirmDialog.setConfirmButton("取消", "前往");
		mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {

			@Override
			public void onBaseConfirmClick(boolean isOK) {
				// Only the confirm button opens SubmitAppealActivity; cancel just closes the
				// dialog.
				if (isOK) {
					Intent intent = new Intent(getContext(), SubmitAppealActivity.class);
					startActivity(intent);
				}
			}
		});
		mConfirmDialog.show();
	}

	private void clearSameCache(CacheAppealInfo currentData) {
		if (currentData == null) {
			return;
		}
		// A missing list is treated as empty, and the list is written back even when nothing
		// matched.
		List<CacheAppealInfo> infos = UserCacheUtil.getCrmCache("cacheAppeals", new TypeToken<List<CacheAppealInfo>>(){});
		if (infos == null) {
			infos = new ArrayList<>();
		}
		for (int i = 0; i < infos.size(); i++) {
			CacheAppealInfo info = infos.get(i);
			if (info == null) {
				continue;
			}
			if (info.isSame(currentData)) {
				infos.remove(info);
				i--;
			}
		}
		UserCacheUtil.putCrmCache("cacheAppeals", infos);
	}
}
