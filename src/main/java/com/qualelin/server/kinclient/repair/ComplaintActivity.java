/*
 * Collects a complaint from a type picked in IncidentTypeActivity, an address picked through
 * IncidentAddrActivity, a text description and up to three photos, then posts it with Volley.
 * Submitting first queues uploads for photos that have no file id yet. Each file id comes back
 * through onUploadFinished, and onUploadCompleted starts the post once every slot with a bitmap
 * has an id. mBitmap, mImgId and ivPhotos are parallel arrays indexed 0 to 2. mIndex carries the
 * slot chosen in repairPhotos over to onActivityResult. A successful post clears the form and
 * opens the complaint list.
 */
package com.qualelin.server.kinclient.repair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.download.IncidentCreateElement;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.datetimepicker.WheelDatePickerDialog;
import com.velbelia.tools.views.dialog.ActionSheet;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.Calendar;

/**
 * 意见投诉
 */
public class ComplaintActivity extends BaseSwipBackActivity implements WheelDatePickerDialog.OnDateTimePickListener,
        UploadAdapter.UploadFinishedListener {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvMenu;
    @BindView(R.id.tv_repair_type)
    TextView tvType;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPhotos;

    /**
     * Sent with the list and type screens so they show the same incident category, and passed as
     * the first create parameter in submitRepair.
     */
    private String mIncidentType = "cmplain";
    private WheelDatePickerDialog mDateTimeDialog;
    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    private UploadAdapter mUploadAdapter;

    private IncidentCreateElement mIncidentCreateElement;
    private IncidentTypeInfo mIncidentTypeInfo;
    private BuildInfo.HouseInfo mHouseInfo;
    /**
     * Photo slot i holds a bitmap here and its uploaded file id in mImgId[i]; an empty id means
     * the bitmap still needs uploading.
     */
    private Bitmap[] mBitmap = new Bitmap[3];
    /**
     * Slot picked by the last photo click; onActivityResult stores the returned bitmap at this
     * index.
     */
    private int mIndex;
    private String[] mImgId = new String[] {
            "",
            "",
            ""
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void repairList() {
        // Drops repeated taps so the list screen is not started twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, RepairListActivity.class);
        intent.putExtra("key_incident_type", mIncidentType);
        startActivity(intent);
    }

    @OnClick(R.id.id_type)
    public void repairType() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, IncidentTypeActivity.class);
        intent.putExtra("key_incident_type", mIncidentType);
        // The chosen type comes back in onActivityResult under this request code.
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_TYPE);
    }

    @OnClick(R.id.id_addr)
    public void repairAddr() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, IncidentAddrActivity.class);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public void repairPhotos(View view) {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The slot must be set before the action sheet opens, because the photo result arrives
        // later in onActivityResult and uses mIndex.
        switch (view.getId()) {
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
        mActionSheet.show();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Only the type and a non-blank description are required; the address and photos may stay
        // empty.
        if (mIncidentTypeInfo == null) {
            ToastUtil.showToast(this, "请选择投诉类型");
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入描述内容");
            return;
        }
        // The loading dialog stays up until createRepair's callbacks run or onUploadCompleted
        // reports a failed upload.
        showLoadingDialog();
        boolean finish = true;
        // Upload ids are 1-based so onUploadFinished can map them back with rcode - 1; with photos
        // in slots 0 and 1, where slot 0 already has an id, only task 2 is queued. Slots that
        // already have an id are skipped, so a retry after a partial failure re-uploads only the
        // missing ones.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                finish = false;
            }
        }
        // With nothing to upload the post goes out at once; otherwise it waits for
        // onUploadCompleted.
        if (finish) {
            submitRepair();
        }
    }

    private void initView() {
        tvTitle.setText("意见投诉");
        VisibleUtil.visible(tvMenu);
        tvMenu.setText("投诉记录");

        mDateTimeDialog = new WheelDatePickerDialog(this);
        mDateTimeDialog.setDelayInterval(15);
        mDateTimeDialog.setMinuteIncrease(30);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);

        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Item 0 opens the camera and item 1 the gallery; either result returns through
                // onActivityResult, where mTakePhotoUtil recognises it.
                if (index == 0) {
                    mTakePhotoUtil.takePhoto(false);
                } else if (index == 1) {
                    mTakePhotoUtil.selectPhoto(false);
                }
            }
        });

        mTakePhotoUtil = new TakePhotoUtil(this);

        mUploadAdapter = new UploadAdapter(this, this);
    }

    private void initData() {
        mIncidentCreateElement = new IncidentCreateElement();
    }

    private void submitRepair() {
        // A null type or house becomes an empty string, the address is sent as the text shown on
        // screen, and the three file ids are joined by ImageStrUtil.spliceImageStr; the remaining
        // fields are empty or null.
        mIncidentCreateElement.setParams(mIncidentType,
                mIncidentTypeInfo == null ? "" : mIncidentTypeInfo.getName(),
                mIncidentTypeInfo == null ? "" : mIncidentTypeInfo.getCode(),
                mHouseInfo == null ? "" : mHouseInfo.getHouseId(),
                tvAddr.getText().toString(), "", etDesc.getText().toString().trim(),
                ImageStrUtil.spliceImageStr(mImgId), "", "", "", null);

        createRepair();
    }

    private void createRepair() {
        // The create element is also passed to cancelPendingRequests in onDestroy.
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentCreateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                dissmissLoadingDialog();
                ToastUtil.showToast(ComplaintActivity.this, "投诉成功");
                // The form is reset before the list opens, so returning from the list shows an
                // empty form.
                clearView();
                Intent intent = new Intent(ComplaintActivity.this, RepairListActivity.class);
                intent.putExtra("key_incident_type", mIncidentType);
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, ComplaintActivity.this);
            }
        }));
    }

    /**
     * Returns the form to its first state: all three slots show the add image, and only the first
     * stays visible, matching the order in which onActivityResult reveals them.
     */
    private void clearView() {
        mIncidentTypeInfo = null;
        tvType.setText("");
        mHouseInfo = null;
        tvAddr.setText("");
        etDesc.setText("");
        ivPhotos[0].setImageResource(R.drawable.pic_add_photo);
        ivPhotos[1].setImageResource(R.drawable.pic_add_photo);
        ivPhotos[2].setImageResource(R.drawable.pic_add_photo);
        VisibleUtil.gone(ivPhotos[1]);
        VisibleUtil.gone(ivPhotos[2]);

        // Bitmaps are recycled and nulled so that a later submit sees no photos to upload.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                mBitmap[i].recycle();
                mBitmap[i] = null;
            }
        }
        mImgId = new String[] { "", "", "" };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This photo check runs before, and independently of, the type and address checks below.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, intent)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(intent);
            ivPhotos[mIndex].setImageBitmap(mBitmap[mIndex]);
            // A new bitmap clears any earlier file id for the slot so submit uploads it again.
            mImgId[mIndex] = "";
            // Filling slot 0 reveals slot 1 and filling slot 1 reveals slot 2, so the user always
            // sees one more empty slot until all three are used.
            if (mIndex == 0) {
                ivPhotos[1].setVisibility(View.VISIBLE);
            } else if (mIndex == 1) {
                ivPhotos[2].setVisibility(View.VISIBLE);
            }
        }
        // Results without RESULT_OK or without data leave the current type and address unchanged.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_TYPE && resultCode == Activity.RESULT_OK && intent != null) {
            mIncidentTypeInfo = (IncidentTypeInfo) intent.getSerializableExtra("key_incident_type_info");
            if (mIncidentTypeInfo != null) {
                tvType.setText(mIncidentTypeInfo.getName());
            }
        } else if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == Activity.RESULT_OK && intent != null) {
            mHouseInfo = (BuildInfo.HouseInfo) intent.getSerializableExtra("key_house_info");
            if (mHouseInfo != null) {
                // A home-area pick shows city, project, building and house names joined without
                // separators; any other pick shows only the house name.
                if (mHouseInfo.isHomeArea()) {
                    tvAddr.setText(mHouseInfo.getCityName() + mHouseInfo.getProjectName()
                            + mHouseInfo.getBuildName() + mHouseInfo.getHouseName());
                } else {
                    tvAddr.setText(mHouseInfo.getHouseName());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a create request still in flight and releases the photo and upload helpers.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentCreateElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    @Override
    public void onDateTimePick(boolean isChange, String dateStr) {
        if (isChange) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mDateTimeDialog.getPickDate());
            String date = String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH));
            String time = String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        } else {
            // Shown when the picker reports no change, using the 15-minute delay set in initView.
            ToastUtil.showToast(this, "报修时间请晚于当前时间15分钟");
        }
    }

    @Override
    public void onUploadFinished(int rcode, int errcode, String fileid) {
        LogUtil.i("RepairActivity", "onUploadFinished:" + rcode + "," + fileid);
        if (errcode == 0) {
            mImgId[rcode - 1] = fileid;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i("RepairActivity", "onUploadCompleted!");
        boolean finish = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                finish = false;
            }
        }
        if (finish) {
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }
}
