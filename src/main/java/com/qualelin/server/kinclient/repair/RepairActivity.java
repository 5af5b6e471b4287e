/*
 * Collects a repair report (project, location, incident type, optional service time, description,
 * up to three photos and, in valet mode, a contact name and phone) and posts it through Volley.
 * onCreate fills the form from intent extras. Picker screens started with startActivityForResult
 * then return the project, location and type to onActivityResult, where a new project clears the
 * location and a change of location kind clears the type. Photos live in the parallel arrays
 * mBitmap and mImgId, indexed by mIndex, which the click, long-click, delete and photo-result
 * paths all share. submit validates the form and queues uploads for photos that have no id yet;
 * only when every photo has an id does submitRepair fill mIncidentCreateElement and send it.
 */
package com.qualelin.server.kinclient.repair;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.download.IncidentCreateElement;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.Utils;
import com.qualelin.server.kinclient.workorder.ChooseProjectActivity;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.RegExpUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.datetimepicker.WheelDatePickerDialog;
import com.velbelia.tools.views.dialog.ActionSheet;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 报修
 */

public class RepairActivity extends BaseSwipBackActivity implements WheelDatePickerDialog.OnDateTimePickListener, UploadAdapter.UploadFinishedListener {

    /**
     * A single request element reused for every submission. submitRepair overwrites its params
     * each time, and onDestroy passes it to cancelPendingRequests.
     */
    private IncidentCreateElement mIncidentCreateElement;

    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_desc_count)
    TextView tv_desc_count;
    @BindView(R.id.tv_service_time)
    TextView tvTime;
    @BindView(R.id.tv_repair_type)
    TextView tvType;
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPhotos;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.et_repair_man)
    EditText etRepairMan;
    @BindView(R.id.et_repair_phone)
    EditText etRepairPhone;
    @BindView(R.id.id_repair_man)
    View v_repair_man;
    @BindView(R.id.id_repair_phone)
    View v_repair_phone;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.cb_default)
    CheckBox cbValet;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    /**
     * Incident kind sent with the report and passed to the list and type screens. Nothing in this
     * class changes it.
     */
    private String mIncidentType = "repair";

    /**
     * Taken from the key_incident_id extra and attached to the request unchanged, so it is null
     * when the extra is absent.
     */
    private String mPlanWoId;
    /**
     * Photo slot from 0 to 2 targeted by the next photo action. A thumbnail click or long press
     * sets it. The photo result, the replace path and the delete confirmation read it later, so
     * its value when they run decides which slot they act on.
     */
    private int mIndex;
    /**
     * Picked photos by slot. deletePhoto shifts later photos forward, so removing one keeps the
     * remaining photos at the front.
     */
    private Bitmap[] mBitmap = new Bitmap[3];
    /**
     * Uploaded image ids, parallel to mBitmap. An empty string marks a photo that still needs
     * uploading, which is why a newly picked photo resets its slot to empty.
     */
    private String[] mImgId = {"", "", ""};
    private WheelDatePickerDialog mDateTimeDialog;
    private TakePhotoUtil mTakePhotoUtil;
    private ActionSheet mActionSheet;
    private BaseConfirmDialog mConfirmDialog;
    private UploadAdapter mUploadAdapter;

    private ProjectInfo mProjectInfo;
    private BuildInfo.HouseInfo mHouseInfo;
    private IncidentTypeInfo mIncidentTypeInfo;
    private OwnerInfo mOwnerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_repair);
        ButterKnife.bind(this);

        initView();
        initData();

        // Extras are read after initView, so the checkbox listener is already installed and the
        // setChecked calls below also show or hide the contact fields.
        mPlanWoId = getIntent().getStringExtra("key_incident_id");
        mProjectInfo = (ProjectInfo) getIntent().getSerializableExtra("key_project_info");
        if (mProjectInfo != null) {
            tv_project.setText(mProjectInfo.getProjectName());
        }
        // A house extra turns valet mode off. The house name is shown only if a project extra also
        // arrived, but mHouseInfo is kept either way.
        mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");
        if (null != mHouseInfo) {
            cbValet.setChecked(false);
            if (mProjectInfo != null) {
                tvAddr.setText(mHouseInfo.getHouseName());
            }
        }
        // Runs after the house extra, so an owner extra replaces it. It builds a home-area
        // HouseInfo from the owner's house, turns valet mode on and prefills the contact with the
        // owner's name and phone.
        mOwnerInfo = (OwnerInfo) getIntent().getSerializableExtra("key_owner_info");
        if (null != mOwnerInfo) {
            mHouseInfo = new BuildInfo.HouseInfo();
            mHouseInfo.setHouseId(mOwnerInfo.getHouseId());
            mHouseInfo.setHouseName(mOwnerInfo.getHouseName());
            mHouseInfo.setHomeArea(true);
            cbValet.setChecked(true);
            etRepairMan.setText(mOwnerInfo.getCustomerName());
            etRepairPhone.setText(mOwnerInfo.getPhoneNum());
            tvAddr.setText(mOwnerInfo.getHouseName());
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void repairList() {
        // Returns without acting when ResubmitUtil.isRepeatClick reports true. Most of the other
        // handlers begin with the same guard.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent vIntent = new Intent(RepairActivity.this, RepairListActivity.class);
        vIntent.putExtra("key_incident_type", mIncidentType);
        startActivity(vIntent);
    }

    @OnClick({R.id.id_type})
    public void repairType() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The type screen receives the location's home-area flag, so a location must be chosen
        // before a type.
        if (mHouseInfo == null) {
            ToastUtil.showToast(this, "请选择报事地点");
        } else {
            Intent vIntent = new Intent(RepairActivity.this, IncidentTypeNewActivity.class);
            vIntent.putExtra("key_incident_type", mIncidentType);
            vIntent.putExtra("key_is_home_area", mHouseInfo.isHomeArea());
            startActivityForResult(vIntent, IntentUtil.REQUEST_INCIDENT_TYPE);
        }
    }

    @OnClick(R.id.id_time)
    public void serviceTime() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The dialog is configured in initView, and its result arrives in onDateTimePick.
        mDateTimeDialog.show();
    }

    @OnClick(R.id.id_project)
    public void changeProject() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivityForResult(new Intent(RepairActivity.this, ChooseProjectActivity.class), IntentUtil.REQUEST_CHOOSE_PROJECT);
    }

    @OnClick(R.id.id_addr)
    public void repairAddr() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Locations are requested per project. Only the project id is passed, under the
        // key_project_info name.
        if (null == mProjectInfo) {
            ToastUtil.showToast(this, "请选择项目");
        } else {
            Intent vIntent = new Intent(RepairActivity.this, IncidentAddrActivity.class);
            vIntent.putExtra("key_project_info", mProjectInfo.getProjectId());
            startActivityForResult(vIntent, IntentUtil.REQUEST_INCIDENT_ADDR);
        }
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public void repairPhotos(View v) {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Maps the tapped thumbnail to its slot. addViewLargerPhoto then previews a filled slot,
        // or offers camera and gallery for an empty one.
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
        }
        addViewLargerPhoto();
    }

    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public boolean delPhotos(View v) {
        int current;
        switch (v.getId()) {
            case R.id.iv_pic1:
                current = 0;
                break;
            case R.id.iv_pic2:
                current = 1;
                break;
            case R.id.iv_pic3:
                current = 2;
                break;
            default:
                current = 0;
                break;
        }
        // Only a filled slot opens the delete/replace menu. For an empty slot it returns false, so
        // the long press is left unconsumed. Unknown views fall back to slot 0.
        if (current < mBitmap.length && mBitmap[current] != null) {
            mIndex = current;
            showMenuAction();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Contact name and phone are required only in valet mode; otherwise submitRepair uses the
        // logged-in user's name and mobile. A phone passes if either the mobile check or the
        // general contact check accepts it.
        if (cbValet.isChecked()) {
            if (TextUtils.isEmpty(etRepairMan.getText().toString().trim())) {
                ToastUtil.showToast(this, "请输入联系人");
                return;
            }
            String phone = etRepairPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(this, "请输入联系电话");
                return;
            }
            if (!RegExpUtil.isMobileNO(phone) && !Utils.isValidContact(phone)) {
                ToastUtil.showToast(this, "请输入正确的联系电话");
                return;
            }
        }
        // Project, location and type are checked in that order, so only the first missing one
        // produces a toast.
        if (null == mProjectInfo) {
            ToastUtil.showToast(this, "请选择项目");
            return;
        }
        if (null == mHouseInfo) {
            ToastUtil.showToast(this, "请选择报事地点");
            return;
        }
        if (mIncidentTypeInfo == null) {
            ToastUtil.showToast(this, "请选择报事类型");
            return;
        }
        TextUtils.isEmpty(tvTime.getText().toString().trim());
        // The description must be non-blank after trimming. No service time is required.
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入报事详情");
            return;
        }
        // The button stays disabled and the loading dialog stays up until createRepair's callbacks
        // or a failed onUploadCompleted re-enable the button.
        btn_submit.setEnabled(false);
        showLoadingDialog();
        boolean allUploaded = true;
        // Queues each photo that has no id, tagged with slot+1 so onUploadFinished can map the
        // result back. Example: photos in slots 0 and 1 with only slot 0 uploaded queue one task,
        // with flag 2.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                allUploaded = false;
                mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
            }
        }
        // With nothing to upload, the report is sent at once; otherwise onUploadCompleted sends it
        // after the uploads finish.
        if (allUploaded) {
            submitRepair();
        }
    }

    private void initView() {
        tvActionTitle.setText("报修");
        VisibleUtil.gone(tvActionMenu);
        tvActionMenu.setText("报修记录");

        mDateTimeDialog = new WheelDatePickerDialog(this);
        // The failure toast in onDateTimePick states a 15-minute-ahead rule. Minutes step by 30
        // and are set not to cycle.
        mDateTimeDialog.setDelayInterval(15);
        mDateTimeDialog.setMinuteIncrease(30);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        // The activity is both the context and the UploadFinishedListener, so it gets
        // onUploadFinished for each task and onUploadCompleted at the end.
        mUploadAdapter = new UploadAdapter(this, this);

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // The confirmation deletes whichever slot mIndex holds, as set by the long press that
        // opened the menu.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfrim) {
                if (isConfrim) {
                    LogUtil.e("del", "index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });

        // Contact fields are visible only in valet mode. Because this listener is installed before
        // onCreate reads extras, and before clearView runs, their setChecked calls also drive
        // visibility.
        cbValet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    VisibleUtil.visible(v_repair_man);
                    VisibleUtil.visible(v_repair_phone);
                } else {
                    VisibleUtil.gone(v_repair_man);
                    VisibleUtil.gone(v_repair_phone);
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
                // Counts trimmed characters against 200 for display only. For example, "  leak  "
                // shows 4/200.
                tv_desc_count.setText(String.format("%d/200", s.toString().trim().length()));
            }
        });
    }

    private void initData() {
        mIncidentCreateElement = new IncidentCreateElement();
    }

    /**
     * A filled slot opens the viewer over all non-null photos, starting at mIndex. That index
     * equals the photo's list position when no empty slot comes before it.
     */
    private void addViewLargerPhoto() {
        if (mIndex < mBitmap.length && null != mBitmap[mIndex]) {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < mBitmap.length; i++) {
                if (null != mBitmap[i]) {
                    bitmaps.add(mBitmap[i]);
                }
            }
            ViewLargerImageHelper.viewLargerBitmap(this, bitmaps, mIndex, true);
        } else {
            showPhotoAction(0);
        }
    }

    /**
     * The sheet is shared with showMenuAction. A positive delay posts show on a new Handler;
     * showMenuAction uses 400 ms when it reopens the sheet from its own item callback.
     */
    private void showPhotoAction(long delay) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // Both choices come back through onActivityResult, which places the bitmap in
                    // slot mIndex.
                    mTakePhotoUtil.takePhoto(false);
                } else if (position == 1) {
                    mTakePhotoUtil.selectPhoto(false);
                }
            }
        });
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionSheet.show();
                }
            }, delay);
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
                if (position == 0) {
                    mConfirmDialog.show();
                } else if (position == 1) {
                    // Replacing reuses the photo picker on the same mIndex. The new bitmap
                    // overwrites the slot and its id is cleared, so it is uploaded again on
                    // submit.
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    private void deletePhoto(int index) {
        // Recycles slot mIndex's bitmap. It then moves each later filled slot, with its id, one
        // place forward until it reaches an empty slot or the end. That slot becomes the upload
        // placeholder, and the thumbnail after it is hidden. Example: A,B,empty with mIndex 0
        // becomes B,placeholder with slot 2 hidden.
        if (mIndex < mBitmap.length) {
            if (null != mBitmap[mIndex]) {
                mBitmap[mIndex].recycle();
            }
            // 将后面的图片依次前移
            int j = mIndex;
            while (true) {
                if (j < mBitmap.length) {
                    if (j + 1 < mBitmap.length && null != mBitmap[j + 1]) {
                        mBitmap[j] = mBitmap[j + 1];
                        mImgId[j] = mImgId[j + 1];
                        GlideUtil.loadRoundBitmap(this, ivPhotos[j], mBitmap[j]);
                    } else {
                        mBitmap[j] = null;
                        mImgId[j] = "";
                        ivPhotos[j].setImageResource(R.drawable.pic_upload);
                        if (j + 1 < mBitmap.length) {
                            VisibleUtil.gone(ivPhotos[j + 1]);
                        }
                        return;
                    }
                } else {
                    return;
                }
                j++;
            }
        }
    }

    /**
     * 代客报修时使用填写的联系人和电话，否则使用当前用户的姓名和手机号
     */
    private void submitRepair() {
        // Sends the type name and value, house id, displayed address and time, trimmed description
        // and the joined image ids. The two setParams overloads that follow add the valet flag and
        // mPlanWoId before createRepair sends the element.
        mIncidentCreateElement.setParams(mIncidentType,
                mIncidentTypeInfo == null ? "" : mIncidentTypeInfo.getName(),
                mIncidentTypeInfo == null ? "" : mIncidentTypeInfo.getVal(),
                mHouseInfo == null ? "" : mHouseInfo.getHouseId(),
                tvAddr.getText().toString(),
                tvTime.getText().toString(),
                etDesc.getText().toString().trim(),
                ImageStrUtil.spliceImageStr(mImgId),
                cbValet.isChecked() ? etRepairMan.getText().toString().trim() : CacheUtil.getUserInfo().getName(),
                cbValet.isChecked() ? etRepairPhone.getText().toString().trim() : CacheUtil.getUserInfo().getMobilePhone(),
                "",
                null);
        mIncidentCreateElement.setParams(cbValet.isChecked());
        mIncidentCreateElement.setParams(mPlanWoId);
        createRepair();
    }

    private void createRepair() {
        // On success it clears the form, sets RESULT_OK and closes. On error the form is kept and
        // the button re-enabled so the user can retry.
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentCreateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(RepairActivity.this, "报修成功");
                btn_submit.setEnabled(true);
                clearView();
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RepairActivity.this);
                btn_submit.setEnabled(true);
            }
        }));
    }

    private void clearView() {
        etRepairMan.setText("");
        etRepairPhone.setText("");
        // Resets to valet mode, which also shows the contact fields through the checkbox listener.
        cbValet.setChecked(true);

        mIncidentTypeInfo = null;
        tvType.setText("");
        tvTime.setText("");
        mHouseInfo = null;
        tvAddr.setText("");
        etDesc.setText("");
        // Thumbnails go back to the placeholder with only the first visible, and every bitmap is
        // recycled. onDestroy also calls this method, so bitmaps are released when the screen is
        // destroyed.
        ivPhotos[0].setImageResource(R.drawable.pic_upload);
        ivPhotos[1].setImageResource(R.drawable.pic_upload);
        ivPhotos[2].setImageResource(R.drawable.pic_upload);
        VisibleUtil.gone(ivPhotos[1]);
        VisibleUtil.gone(ivPhotos[2]);
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                mBitmap[i].recycle();
                mBitmap[i] = null;
            }
        }
        mImgId = new String[]{"", "", ""};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhotoUtil reports whether the result is a photo pick. If so, the bitmap fills slot
        // mIndex, its id is cleared so submit uploads it, and the next thumbnail is made visible.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            GlideUtil.loadRoundBitmap(this, ivPhotos[mIndex], mBitmap[mIndex]);
            mImgId[mIndex] = "";
            if (mIndex + 1 < ivPhotos.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == IntentUtil.REQUEST_INCIDENT_TYPE && resultCode == RESULT_OK && data != null) {
            mIncidentTypeInfo = (IncidentTypeInfo) data.getSerializableExtra("key_incident_type_info");
            if (null != mIncidentTypeInfo) {
                tvType.setText(mIncidentTypeInfo.getName());
            }
        } else if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == RESULT_OK && data != null) {
            BuildInfo.HouseInfo vHouseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
            if (null != vHouseInfo) {
                // The first location pick, or a switch between home-area and other locations,
                // clears the chosen type, because the type screen is opened with that flag.
                if (mHouseInfo == null || mHouseInfo.isHomeArea() != vHouseInfo.isHomeArea()) {
                    mIncidentTypeInfo = null;
                    tvType.setText("");
                }
                mHouseInfo = vHouseInfo;
                if (mHouseInfo.isHomeArea()) {
                    tvAddr.setText(mHouseInfo.getFullName());
                } else {
                    tvAddr.setText(mHouseInfo.getHouseName());
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_CHOOSE_PROJECT && resultCode == RESULT_OK && data != null) {
            ProjectInfo vProjectInfo = (ProjectInfo) data.getSerializableExtra("key_project_info");
            if (null != vProjectInfo) {
                // Choosing a project with a different id clears the location. Choosing the same
                // project again keeps it.
                if (mProjectInfo == null || !TextUtils.equals(mProjectInfo.getProjectId(), vProjectInfo.getProjectId())) {
                    mHouseInfo = null;
                    tvAddr.setText("");
                }
                mProjectInfo = vProjectInfo;
                tv_project.setText(mProjectInfo.getProjectName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
        // Cancels a report still in flight, using the same element that was queued.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentCreateElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    @Override
    public void onDateTimePick(boolean success, String errorTxt) {
        if (success) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(mDateTimeDialog.getPickDate());
            // Calendar months are zero-based, hence +1. For example, month index 2 shows as 03,
            // and hour 9 with minute 5 shows as 09:05.
            String dateInfo = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
            String timeInfo = String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
            tvTime.setText(dateInfo + " " + timeInfo);
        } else {
            ToastUtil.showToast(this, "报修时间请晚于当前时间15分钟");
        }
    }

    @Override
    public void onUploadFinished(int flag, int errcode, String imageId) {
        LogUtil.i("RepairActivity", "onUploadFinished:" + flag + "," + imageId);
        if (errcode == 0) {
            // flag is the slot+1 tag set in submit, so flag 2 writes slot 1. A failed upload
            // leaves the id empty, and onUploadCompleted then treats it as missing.
            mImgId[flag - 1] = imageId;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i("RepairActivity", "onUploadCompleted!");
        // Rechecks every photo. Any photo still without an id stops the submission with an error
        // toast and re-enables the button. Ids that did arrive are kept, so a retry uploads only
        // the photos that failed.
        boolean allUploaded = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                allUploaded = false;
            }
        }
        if (allUploaded) {
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
            btn_submit.setEnabled(true);
        }
    }
}
