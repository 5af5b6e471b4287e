/*
 * Android screen that completes a work order by gathering a completion note, up to six photos,
 * optional material details and, when enabled, a standard-hours category with coordinators.
 * Submitting either sends the operation to the server or caches it through UserCacheUtil when
 * there is no network or a cached arrival exists. Online, photos not yet uploaded go through
 * UploadAdapter first: onUploadFinished records each returned id and onUploadCompleted then calls
 * submitOperate. mBitmap and mImgId are parallel per-slot arrays. mIndex is the slot the picker,
 * viewer, menu and delete dialog all act on.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.download.IncidentOperateElement;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.data.TurnUserInfo;
import com.qualelin.server.kinclient.workorder.utils.OfflineHelper;
import com.qualelin.server.kinclient.workorder.utils.WoOperateInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.SystemCallUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.dialog.ActionSheet;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderCompleteActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

	@BindView(R.id.et_desc)
	EditText etDesc;
	@BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
	ImageView[] ivPhotos;

	@BindView(R.id.tv_type)
	TextView tv_type;
	@BindView(R.id.tv_cooperate)
	TextView tv_cooperate;

	@BindView(R.id.cb_material)
	CheckBox cb_material;
	@BindView(R.id.et_material)
	EditText et_material;

	@BindView(R.id.tv_desc_count)
	TextView tv_desc_count;
	@BindView(R.id.tv_material_count)
	TextView tv_material_count;

	@BindView(R.id.tv_action_bar_title)
	TextView tvActionTitle;
	@BindView(R.id.id_material)
	View v_material;
	@BindView(R.id.id_standard_hours)
	View v_standard_hours;

	private TakePhotoUtil mTakePhotoUtil;
	private ActionSheet mActionSheet;
	/**
	 * Local bitmap per photo slot, kept in step with mImgId. A slot holding a bitmap whose id
	 * still counts as empty is waiting to be uploaded.
	 */
	private Bitmap[] mBitmap = new Bitmap[6];
	/**
	 * Server image id per slot, "" for an empty slot. The joined string of this array is what gets
	 * sent to the server.
	 */
	private String[] mImgId = {"", "", "", "", "", ""};
	/**
	 * Slot the user last tapped or long-pressed. onActivityResult and deletePhoto read it later,
	 * so it must be set before the picker or dialog is opened.
	 */
	private int mIndex;

	private BaseConfirmDialog mConfirmDialog;
	private UploadAdapter mUploadAdapter;

	private String mId;
	private IncidentDetailInfo.ButtonInfo mButtonInfo;
	private IncidentTypeInfo mIncidentTypeInfo;
	/**
	 * Chosen coordinator user ids joined with commas. It is filled from the picker result or from
	 * the cached draft.
	 */
	private String mCooperateIds;

	private IncidentOperateElement mIncidentOperateElement;

	private boolean isStandardHours = false;
	private boolean isMaterial = false;
	/**
	 * Set by loadOffline when the cached operation is an arrival. It forces every later submit
	 * down the offline path.
	 */
	private boolean isCache = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workorder_complete);
		ButterKnife.bind(this);
		mId = getIntent().getStringExtra("key_incident_id");
		mButtonInfo = (IncidentDetailInfo.ButtonInfo) getIntent().getSerializableExtra("key_incident_operate");
		isStandardHours = getIntent().getBooleanExtra("key_is_standard_hours", false);
		// initView reads isStandardHours, so the extras must be read first. loadOffline runs last
		// because it overwrites view state that initView set, such as the material panel, and it
		// reads mButtonInfo.
		initView();
		initData();
		loadOffline();
	}

	@OnClick(R.id.img_action_bar_back)
	public void back() {
		finish();
	}

	@OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
	public void repairPhotos(View v) {
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}
		// Maps the tapped view to its slot index. addViewLargerPhoto then chooses between the
		// picker and the image viewer.
		switch (v.getId()) {
			case R.id.iv_pic1:
				mIndex = 0;
				break;
			case R.id.iv_pic2:
				mIndex = 1;
				break;
			case R.id.iv_pic3:
				mIndex = 2;
				break;
			case R.id.iv_pic4:
				mIndex = 3;
				break;
			case R.id.iv_pic5:
				mIndex = 4;
				break;
			case R.id.iv_pic6:
				mIndex = 5;
				break;
		}
		addViewLargerPhoto();
	}

	@OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
	public boolean delPhotos(View v) {
		int index = 0;
		switch (v.getId()) {
			case R.id.iv_pic1:
				index = 0;
				break;
			case R.id.iv_pic2:
				index = 1;
				break;
			case R.id.iv_pic3:
				index = 2;
				break;
			case R.id.iv_pic4:
				index = 3;
				break;
			case R.id.iv_pic5:
				index = 4;
				break;
			case R.id.iv_pic6:
				index = 5;
				break;
		}
		// Only slots holding a bitmap open the delete/replace menu. For others false is returned,
		// so the long click is not consumed.
		if (index < mBitmap.length && mBitmap[index] != null) {
			mIndex = index;
			showMenuAction();
			return true;
		}
		return false;
	}

	@OnClick({R.id.id_type})
	public void chooseType() {
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}
		Intent intent = new Intent(this, WorkHoursCategoryActivity.class);
		// Request code 0x98 is matched in onActivityResult to read the chosen category.
		startActivityForResult(intent, 0x98);
	}

	@OnClick({R.id.id_cooperate})
	public void chooseCooperate() {
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}
		Intent intent = new Intent(this, AssignTurnUserActivity.class);
		intent.putExtra("key_wo_id", mId);
		intent.putExtra("key_is_pick", true);
		// Request code 0x6C is matched in onActivityResult to read the chosen coordinators.
		startActivityForResult(intent, 0x6C);
	}

	@OnClick(R.id.btn_submit)
	public void submit() {
		if (ResubmitUtil.isRepeatClick()) {
			return;
		}

		// The category is only required when the standard-hours section is shown. submitOperate
		// depends on this check, because it dereferences mIncidentTypeInfo.
		if (isStandardHours && mIncidentTypeInfo == null) {
			ToastUtil.showToast(this, "请选择工单类型");
			return;
		}

		if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
			ToastUtil.showToast(this, "请输入完成信息");
			return;
		}

		if (cb_material.isChecked()) {
			if (TextUtils.isEmpty(et_material.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入物料信息");
				return;
			}

		}

		// With no usable network, or after a cached arrival, nothing is uploaded and the form goes
		// to the local cache instead.
		if (!NetworkUtil.isNetworkUsable(this) || isCache) {
			submitOffline();
			return;
		}

		showLoadingDialog();
		boolean hasNewPic = false;
		// Queues each pending local photo with task id slot+1, which onUploadFinished maps back
		// with requestId-1. For example, pending photos in slots 0 and 2 become tasks 1 and 3.
		for (int i = 0; i < mBitmap.length; i++) {
			if (mBitmap[i] != null && ImageStrUtil.isEmptyImage(mImgId[i])) {
				mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
				hasNewPic = true;
			}
		}
		// When nothing needs uploading the operation is sent at once. Otherwise onUploadCompleted
		// sends it after the uploads finish.
		if (!hasNewPic) {
			submitOperate();
		}
	}

	private void initView() {
		tvActionTitle.setText("工单完成");
		mActionSheet = new ActionSheet(this);
		mTakePhotoUtil = new TakePhotoUtil(this);
		// Registers this activity as the upload listener, which receives the per-task and final
		// callbacks.
		mUploadAdapter = new UploadAdapter(this, this);

		mConfirmDialog = new BaseConfirmDialog(this);
		mConfirmDialog.setConfirmTitle("提示");
		mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
		mConfirmDialog.setConfirmButton("取消", "确定");
		mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
			@Override
			public void onBaseConfirmClick(boolean confirmed) {
				if (confirmed) {
					LogUtil.e("del", "index: " + mIndex);
					deletePhoto(mIndex);
				}
			}
		});

		etDesc.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the trimmed length against the 500-character limit. For example, "  ok "
				// shows "2/500".
				tv_desc_count.setText(String.format("%d/500", s.toString().trim().length()));
			}
		});
		et_material.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				tv_material_count.setText(String.format("%d/200", s.toString().trim().length()));
			}
		});
		// Sets the checked state explicitly from isMaterial, so the checkbox, the flag and the
		// panel visibility always change together.
		cb_material.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isMaterial) {
					cb_material.setChecked(false);
					isMaterial = false;
					VisibleUtil.gone(v_material);
				} else {
					cb_material.setChecked(true);
					isMaterial = true;
					VisibleUtil.visible(v_material);
				}
			}
		});
		// Syncs the checkbox and panel with the initial flag. loadOffline may switch them on
		// later.
		cb_material.setChecked(isMaterial);
		if (isMaterial) {
			VisibleUtil.visible(v_material);
		} else {
			VisibleUtil.gone(v_material);
		}
		if (isStandardHours) {
			VisibleUtil.visible(v_standard_hours);
		} else {
			VisibleUtil.gone(v_standard_hours);
		}
	}

	private void initData() {
		mIncidentOperateElement = new IncidentOperateElement();
	}

	private void addViewLargerPhoto() {
		// An out-of-range slot, or one with neither bitmap nor id, opens the picker. Otherwise the
		// viewer gets all six slots, with null where no bitmap exists, so positions line up with
		// the joined id string.
		if (mIndex >= mBitmap.length || (mBitmap[mIndex] == null && ImageStrUtil.isEmptyImage(mImgId[mIndex]))) {
			showPhotoAction(0);
		} else {
			List<Bitmap> bitmapList = new ArrayList<Bitmap>();
			for (int i = 0; i < mBitmap.length; i++) {
				if (mBitmap[i] != null) {
					bitmapList.add(mBitmap[i]);
				} else {
					bitmapList.add(null);
				}
			}
			ViewLargerImageHelper.viewLargerPic(this, ImageStrUtil.spliceImageStr(mImgId), bitmapList, mIndex, true);
		}
	}

	private void showPhotoAction(long delayMillis) {
		mActionSheet.setTitle("选择图片");

		mActionSheet.clearItem();
		mActionSheet.addItem("拍照");
		mActionSheet.addItem("从相册选取");
		mActionSheet.setCanceledOnTouchOutside(true);
		mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position) {
				if (position == 0) {
					mTakePhotoUtil.takePhoto(false);
				} else if (position == 1) {
					mTakePhotoUtil.selectPhoto(false);
				}
			}
		});

		// The same ActionSheet instance is reused for both menus. A positive delay lets the
		// caller, for example the menu's "re-upload" item, open the picker after the current
		// sheet's selection has been handled.
		if (delayMillis > 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mActionSheet.show();
				}
			}, delayMillis);
		} else {
			mActionSheet.show();
		}
	}

	private void showMenuAction() {
		mActionSheet.setTitle("选择操作");

		mActionSheet.clearItem();
		mActionSheet.addItem("删除图片");
		mActionSheet.addItem("重新上传");
		mActionSheet.setCanceledOnTouchOutside(true);
		mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position) {
				// Delete goes through the confirm dialog, whose listener calls deletePhoto.
				// Re-upload reopens the picker, and its result overwrites the same mIndex slot.
				if (position == 0) {
					mConfirmDialog.show();
				} else if (position == 1) {
					showPhotoAction(400);
				}
			}
		});
		mActionSheet.show();
	}

	private void deletePhoto(int index) {
		if (mIndex >= mBitmap.length) {
			return;
		}
		// Recycles the removed bitmap before later slots are shifted over it, so that bitmap must
		// not be displayed afterwards.
		if (mBitmap[mIndex] != null) {
			mBitmap[mIndex].recycle();
		}
		// shift the following photos one slot to the left
		for (int i = mIndex; i < mBitmap.length; i++) {
			// The last slot has nothing to pull from, so it is reset to the upload placeholder.
			if (i + 1 >= mBitmap.length) {
				mBitmap[i] = null;
				mImgId[i] = "";
				ivPhotos[i].setImageResource(R.drawable.pic_upload);
				break;
			} else if (mBitmap[i + 1] != null) {
				mBitmap[i] = mBitmap[i + 1];
				mImgId[i] = mImgId[i + 1];
				GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
			} else if (ImageStrUtil.isEmptyImage(mImgId[i + 1])) {
				mBitmap[i] = null;
				mImgId[i] = "";
				ivPhotos[i].setImageResource(R.drawable.pic_upload);
				VisibleUtil.gone(ivPhotos[i + 1]);
				break;
			} else {
				mBitmap[i] = mBitmap[i + 1];
				mImgId[i] = mImgId[i + 1];
				GlideUtil.loadRoundImage(this, mImgId[i], ivPhotos[i], R.drawable.pic_image_placeholder);
			}
		}
	}

	private void submitOperate() {
		// The image string comes from mImgId, so this must run only after uploads have replaced
		// the pending markers with real ids.
		mIncidentOperateElement.setParams(mId, mButtonInfo.getOperateId(), etDesc.getText().toString().trim(), ImageStrUtil.spliceImageStr(mImgId), 0);
		mIncidentOperateElement.setMaterialParams(cb_material.isChecked() ? "1" : "0", cb_material.isChecked() ? et_material.getText().toString().trim() : null);
		if (isStandardHours) {
			mIncidentOperateElement.setStandardHoursParams(mIncidentTypeInfo.getId(), mCooperateIds);
		}
		incidentOperate(mButtonInfo);
	}

	private void incidentOperate(IncidentDetailInfo.ButtonInfo buttonInfo) {
		showLoadingDialog();
		VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement,
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					dissmissLoadingDialog();
					ToastUtil.showToast(WorkOrderCompleteActivity.this, "工单操作成功");
					// Once the server accepts the operation, any cached offline copy for this
					// order is dropped.
					OfflineHelper.getInstance().removeOperateCache(mId);
					setResult(RESULT_OK);
					finish();
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dissmissLoadingDialog();
					// On failure the form stays open with its data, so the user can submit again.
					VolleyErrorHelper.handleError(error, WorkOrderCompleteActivity.this);
				}
			}));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// TakePhotoUtil recognises its own request codes. The new photo fills the mIndex slot and
		// the next slot is revealed so another can be added.
		if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
			mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
			GlideUtil.loadRoundBitmap(this, ivPhotos[mIndex], mBitmap[mIndex]);
			// marks a local photo that still has to be uploaded
			mImgId[mIndex] = " ";

			if (mIndex + 1 < ivPhotos.length) {
				ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
			}
		}

		// Joins coordinators in list order, skipping null entries: names with "、" and ids with
		// ",". For example, users A (id 7) and B (id 9) give "A、B" and "7,9". An empty list keeps
		// the previous choice.
		if (requestCode == 0x6C && resultCode == RESULT_OK) {
			if (data != null) {
				List<TurnUserInfo> turnUserInfo = (List) data.getSerializableExtra("key_turn_user_info");
				if (turnUserInfo != null && turnUserInfo.size() > 0) {
					mCooperateIds = "";
					String userNames = "";
					for (int i = 0; i < turnUserInfo.size(); i++) {
						TurnUserInfo userInfo = turnUserInfo.get(i);
						if (userInfo != null) {
							if (!userNames.isEmpty()) {
								userNames += "、";
							}
							userNames += userInfo.getUserName();
							if (!mCooperateIds.isEmpty()) {
								mCooperateIds += ",";
							}
							mCooperateIds += userInfo.getUserId();
						}
					}
					tv_cooperate.setText(userNames);
				}
			}
		} else if (requestCode == 0x98 && resultCode == RESULT_OK) {
			mIncidentTypeInfo = (IncidentTypeInfo) data.getSerializableExtra("key_incident_type_info");
			if (mIncidentTypeInfo != null) {
				tv_type.setText(mIncidentTypeInfo.getName());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the in-flight request tagged with the operate element and releases the photo and
		// upload helpers.
		VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
		mTakePhotoUtil.clear();
		mUploadAdapter.destroy();
	}

	@Override
	public void onUploadFinished(int requestId, int error, String result) {
		LogUtil.i("WorkOrderCompleteActivity", "onUploadFinished:" + requestId + "," + result);
		if (error == 0) {
			// A failed task leaves the slot's id unchanged, so onUploadCompleted still sees that
			// slot as pending.
			mImgId[requestId - 1] = result;
		}
	}

	@Override
	public void onUploadCompleted() {
		LogUtil.i("WorkOrderCompleteActivity", "onUploadCompleted!");
		boolean allUpload = true;
		// Rechecks every slot after all tasks end. If any photo is still pending, nothing is
		// submitted and an error is shown.
		for (int i = 0; i < mBitmap.length; i++) {
			if (mBitmap[i] != null && ImageStrUtil.isEmptyImage(mImgId[i])) {
				allUpload = false;
			}
		}
		if (allUpload) {
			submitOperate();
		} else {
			dissmissLoadingDialog();
			ToastUtil.showToast(this, getString(R.string.error_failed));
		}
	}

	private void submitOffline() {
		String remark = etDesc.getText().toString().trim();
		List<String> imgList = new ArrayList<>();
		// Builds the cached image list. Pending bitmaps are written to local files and stored by
		// path, and uploaded ids are kept as they are. A photo whose save returns null is left
		// out.
		for (int i = 0; i < mBitmap.length; i++) {
			if (mBitmap[i] != null) {
				if (ImageStrUtil.isEmptyImage(mImgId[i])) {
					File file = SystemCallUtil.saveBitmapToLocal(mBitmap[i]);
					if (file != null) {
						imgList.add(file.getAbsolutePath());
					}
				} else {
					imgList.add(mImgId[i]);
				}
			} else if (!ImageStrUtil.isEmptyImage(mImgId[i])) {
				imgList.add(mImgId[i]);
			}
		}
		WoOperateInfo operateInfo = new WoOperateInfo();
		operateInfo.setId(mId);
		operateInfo.setOperateId(mButtonInfo.getOperateId());
		operateInfo.setButtonType(mButtonInfo.getButtonType());
		operateInfo.setDescription(remark);
		operateInfo.setImgIds(ImageStrUtil.spliceImageList(imgList));
		if (mIncidentTypeInfo != null) {
			operateInfo.setStandardHoursCategoryId(mIncidentTypeInfo.getId());
			operateInfo.setStandardHoursCategoryName(mIncidentTypeInfo.getName());
		}
		if (!TextUtils.isEmpty(mCooperateIds)) {
			operateInfo.setCoordinators(mCooperateIds);
			operateInfo.setCoordinatorNames(tv_cooperate.getText().toString());
		}
		operateInfo.setIsRelateMaterial(isMaterial ? "1" : "0");
		operateInfo.setMaterialDetail(isMaterial ? et_material.getText().toString().trim() : null);
		WoOperateInfo woInfo = UserCacheUtil.getWorkOperate(mId);
		// If the stored operation for this order is an arrival and this one is not, this one goes
		// to the separate "next" cache so the arrival entry is kept. Otherwise it replaces the
		// main cache.
		if (woInfo != null && woInfo.isArrival() && !operateInfo.isArrival()) {
			OfflineHelper.getInstance().removeOperateNextCache(mId);
			UserCacheUtil.putWorkOperateNext(operateInfo);
			LogUtil.e("Offline", "next cache: " + WoOperateInfo.toJsonString(operateInfo));
		} else {
			OfflineHelper.getInstance().removeOperateCache(mId);
			UserCacheUtil.putWorkOperate(operateInfo);
			LogUtil.e("Offline", "cache: " + WoOperateInfo.toJsonString(operateInfo));
		}
		ToastUtil.showToast(this, "离线提交成功");
		Intent intent = new Intent();
		// The extra tells the caller the completion was only cached, not sent.
		intent.putExtra("key_is_offline_submit", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void loadOffline() {
		WoOperateInfo operateInfo = UserCacheUtil.getWorkOperate(mId);
		LogUtil.e("Offline", "load cache: " + WoOperateInfo.toJsonString(operateInfo));
		// A cached arrival means later operations must also stay offline, so isCache is set and
		// the draft is read from the "next" cache.
		if (operateInfo != null && operateInfo.isArrival()) {
			isCache = true;
			operateInfo = UserCacheUtil.getWorkOperateNext(mId);
			LogUtil.e("Offline", "load next cache: " + WoOperateInfo.toJsonString(operateInfo));
		}

		// A draft is applied only if it was saved for the same button type as the current
		// operation.
		if (operateInfo == null || !TextUtils.equals(operateInfo.getButtonType(), mButtonInfo.getButtonType())) {
			return;
		}

		etDesc.setText(operateInfo.getDescription());
		if (!TextUtils.isEmpty(operateInfo.getImgIds())) {
			String[] imgs = ImageStrUtil.splitImageStr(operateInfo.getImgIds());
			if (imgs != null) {
				int len = 0;
				for (int i = 0; i < imgs.length && i < mBitmap.length; i++) {
					if (TextUtils.isEmpty(imgs[i])) {
						continue;
					}
					// Online images are restored as ids. Any other entry is taken as a local file
					// path, reloaded into a bitmap and marked " " so it is uploaded again on
					// submit.
					if (ImageStrUtil.isOnlineImage(imgs[i])) {
						mImgId[i] = imgs[i];
						GlideUtil.loadRoundImage(this, imgs[i], ivPhotos[i], R.drawable.pic_image_placeholder);
					} else {
						mBitmap[i] = SystemCallUtil.loadBitmapFromFile(imgs[i]);
						mImgId[i] = " ";
						GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
					}
					VisibleUtil.visible(ivPhotos[i]);
					len++;
				}
				// len counts the restored images. The slot after them is shown as the add-photo
				// placeholder, which is skipped when all six slots are filled.
				if (len > 0 && len < 6) {
					VisibleUtil.visible(ivPhotos[len]);
					ivPhotos[len].setImageResource(R.drawable.pic_upload);
				}
			}
		}
		// Rebuilds the category from the cached id and name, which also satisfies the category
		// check in submit.
		if (!TextUtils.isEmpty(operateInfo.getStandardHoursCategoryId())) {
			mIncidentTypeInfo = new IncidentTypeInfo();
			mIncidentTypeInfo.setId(operateInfo.getStandardHoursCategoryId());
			mIncidentTypeInfo.setName(operateInfo.getStandardHoursCategoryName());
			tv_type.setText(mIncidentTypeInfo.getName());
		}
		if (!TextUtils.isEmpty(operateInfo.getCoordinators())) {
			mCooperateIds = operateInfo.getCoordinators();
			tv_cooperate.setText(operateInfo.getCoordinatorNames());
		}
		// Restores the material section only when the draft had it enabled, keeping isMaterial,
		// the checkbox and the panel in step.
		if ("1".equals(operateInfo.getIsRelateMaterial())) {
			isMaterial = true;
			cb_material.setChecked(isMaterial);
			VisibleUtil.visible(v_material);
			et_material.setText(operateInfo.getMaterialDetail());
		}
	}
}
