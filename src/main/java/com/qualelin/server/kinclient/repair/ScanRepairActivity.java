/*
 * Activity screen for filing a repair report against a scanned space or device. It takes a
 * ScanInfo from the launching intent, shows its code, name and location, and collects an incident
 * type, a service time, a description and up to three photos. On submit, if there is no network
 * the report is saved as a ScanRepairInfo draft in the user cache. Otherwise any photos not yet
 * uploaded go through UploadAdapter, whose callbacks fill mImgId, and onUploadCompleted then calls
 * submitRepair and createRepair. The three-slot arrays mBitmap and mImgId are shared by photo
 * picking, deletion, upload and the offline paths.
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
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.qualelin.server.kinclient.repair.data.ScanRepairInfo;
import com.qualelin.server.kinclient.repair.download.GetScanDetailElement;
import com.qualelin.server.kinclient.repair.download.IncidentCreateElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UUIDUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.utils.OfflineHelper;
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
import com.velbelia.tools.views.datetimepicker.WheelDatePickerDialog;
import com.velbelia.tools.views.dialog.ActionSheet;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 扫码报修
 */
public class ScanRepairActivity extends BaseSwipBackActivity implements WheelDatePickerDialog.OnDateTimePickListener, UploadAdapter.UploadFinishedListener {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_code_tag)
    TextView tv_code_tag;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_name_tag)
    TextView tv_name_tag;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_addr_tag)
    TextView tv_addr_tag;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * One sheet serves both the photo-source menu and the delete/re-upload menu; each show method
     * clears its items and replaces its listener before showing it.
     */
    private ActionSheet mActionSheet;
    private WheelDatePickerDialog mDateTimeDialog;
    private BaseConfirmDialog mConfirmDialog;
    /**
     * Comes from the intent in onCreate; when it is null the empty state is shown and loadOffline
     * returns early.
     */
    private ScanInfo mScanInfo;
    private String mScanUrl;
    private GetScanDetailElement mGetScanDetailElement;
    private IncidentCreateElement mIncidentCreateElement;
    private UploadAdapter mUploadAdapter;
    /**
     * Fixed to "repair" and passed to the type picker, the online request and the offline draft.
     */
    private String mIncidentType = "repair";
    @BindView(R.id.tv_repair_type)
    TextView tvType;
    @BindView(R.id.tv_service_time)
    TextView tvTime;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_desc_count)
    TextView tv_desc_count;
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPhotos;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private TakePhotoUtil mTakePhotoUtil;

    /**
     * The photo slot (0 to 2) being acted on. Click and long-click handlers set it, and
     * onActivityResult and the delete confirmation read it later, so it must not change between
     * opening a menu and getting its result.
     */
    private int mIndex;
    private IncidentTypeInfo mIncidentTypeInfo;
    /**
     * Local bitmaps per slot; null means the slot has no in-memory image, though it may still have
     * a server id in mImgId.
     */
    private Bitmap[] mBitmap = new Bitmap[3];
    /**
     * Server image ids per slot, parallel to mBitmap. A slot with a bitmap but an empty id still
     * needs uploading; every slot starts as an empty string.
     */
    private String[] mImgId = new String[]{"", "", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_repair);
        ButterKnife.bind(this);
        // The extra under "key_scan_url" is read as a serialized ScanInfo object, not as a URL
        // string.
        mScanInfo = (ScanInfo) getIntent().getSerializableExtra("key_scan_url");
        initView();
        initData();
        if (mScanInfo != null) {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            showView(mScanInfo);
        } else {
            mLoadStateView.loadEmpty();
        }
        //离线缓存
        loadOffline();
    }

    @OnClick(R.id.iv_action_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
    }

    /**
     * 报修类型
     */
    @OnClick(R.id.rl_repair_type)
    public void repairType() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, IncidentTypeNewActivity.class);
        intent.putExtra("key_incident_type", mIncidentType);
        // The picker is told the location is a home area unless the scan's isPublic value is
        // exactly "1".
        intent.putExtra("key_is_home_area", !"1".equals(mScanInfo.getIsPublic()));
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_TYPE);
    }

    /**
     * 服务时间
     */
    @OnClick(R.id.rl_service_time)
    public void serviceTime() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mDateTimeDialog.show();
    }

    /**
     * Maps the tapped image to its slot. addViewLargerPhoto then opens the photo picker for an
     * empty slot or the large-image viewer for a filled one.
     */
    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public void repairPhotos(View view) {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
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
        addViewLargerPhoto();
    }

    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public boolean delPhotos(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.iv_pic1:
                index = 0;
                break;
            case R.id.iv_pic2:
                index = 1;
                break;
            case R.id.iv_pic3:
                index = 2;
                break;
        }
        //删除图片
        if (index < mBitmap.length && (mBitmap[index] != null || !ImageStrUtil.isEmptyImage(mImgId[index]))) {
            mIndex = index;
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
        // Checks run in order: incident type first, then a non-empty trimmed description, and only
        // then the network check, so the offline path also has a type and a description.
        if (mIncidentTypeInfo == null) {
            ToastUtil.showToast(this, "请选择报事类型");
            return;
        }
        TextUtils.isEmpty(tvTime.getText().toString().trim());
        String desc = etDesc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showToast(this, "请输入报事详情");
        } else {
            //检查网络
            if (!NetworkUtil.isNetworkUsable(this)) {
                submitOffline();
                return;
            }
            //b.上传图片
            btn_submit.setEnabled(false);
            showLoadingDialog();
            boolean isAllOnline = true;
            // Only slots with a bitmap and an empty id are queued. For example, a new photo in
            // slot 0 is queued with type 1, while slot 1 with a bitmap and a server id is skipped.
            // The task type is i + 1 so that onUploadFinished can map it back with type - 1.
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null && ImageStrUtil.isEmptyImage(mImgId[i])) {
                    isAllOnline = false;
                    mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                }
            }
            // With nothing to upload the request is sent at once; otherwise onUploadCompleted
            // continues the submission after the uploads.
            if (isAllOnline) {
                //c.提交报修
                submitRepair();
            }
        }
    }

    private void initView() {
        tvTitle.setText("扫码报修");
        mDateTimeDialog = new WheelDatePickerDialog(this);
        // The 15-minute lead set here matches the message shown in onDateTimePick when an earlier
        // time is picked.
        mDateTimeDialog.setDelayInterval(15);
        mDateTimeDialog.setMinuteIncrease(30);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        // This activity is the finish listener, so uploads report back through onUploadFinished
        // per image and onUploadCompleted at the end.
        mUploadAdapter = new UploadAdapter(this, this);

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // On confirm it deletes the slot in mIndex, which was recorded by the long press that
        // opened the menu.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                if (confirm) {
                    deletePhoto(mIndex);
                }
            }
        });

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed text, so "  ab " shows "2/200"; this handler does not enforce
                // the 200 limit.
                tv_desc_count.setText(String.format("%d/200", editable.toString().trim().length()));
            }
        });
    }

    private void initData() {
        mGetScanDetailElement = new GetScanDetailElement();
        mIncidentCreateElement = new IncidentCreateElement();
    }

    private void addViewLargerPhoto() {
        // An out-of-range index or a slot with neither a bitmap nor an id goes straight to the
        // source picker with no delay.
        if (mIndex >= mBitmap.length || (mBitmap[mIndex] == null && ImageStrUtil.isEmptyImage(mImgId[mIndex]))) {
            showPhotoAction(0);
        } else {
            //查看大图
            List<Bitmap> list = new ArrayList<>();
            // Empty slots are kept as nulls so that list positions line up with the spliced id
            // string and mIndex opens the right image.
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) {
                    list.add(mBitmap[i]);
                } else {
                    list.add(null);
                }
            }
            ViewLargerImageHelper.viewLargerPic(this, ImageStrUtil.spliceImageStr(mImgId), list, mIndex, true);
        }
    }

    /**
     * 显示上传图片类型选择
     */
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
                    //a.拍照
                    mTakePhotoUtil.takePhoto(false);
                } else if (position == 1) {
                    //b.选取照片
                    mTakePhotoUtil.selectPhoto(false);
                }
            }
        });

        // 可选的延时显示
        if (delayMillis > 0) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mActionSheet.show();
                }
            };
            handler.postDelayed(runnable, delayMillis);
        } else {
            mActionSheet.show();
        }
    }

    /**
     * 图片操作
     */
    private void showMenuAction() {
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        // Re-upload opens the source picker, and the new photo replaces the slot in
        // onActivityResult, which clears its id so it is uploaded again.
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    //确认删除
                    mConfirmDialog.show();
                } else if (position == 1) {
                    //重新上传
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    /**
     * 删除图片，后面的图片依次前移
     */
    private void deletePhoto(int index) {
        if (mIndex < mBitmap.length) {
            if (mBitmap[mIndex] != null) {
                // The bitmap is recycled before shifting, because the slot is then overwritten by
                // the next entry or cleared, and nothing else keeps this bitmap.
                mBitmap[mIndex].recycle();
            }
            for (int i = mIndex; i < mBitmap.length; i++) {
                if (i + 1 < mBitmap.length) {
                    if (mBitmap[i + 1] != null) {
                        //沿用原有图片
                        mBitmap[i] = mBitmap[i + 1];
                        mImgId[i] = mImgId[i + 1];
                        GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
                    } else {
                        // The next slot has no bitmap. If it also has no id it is the first empty
                        // slot and the shift ends; if it has a server id, that id moves down and
                        // the image is reloaded from the server by id.
                        if (ImageStrUtil.isEmptyImage(mImgId[i + 1])) {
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
                } else {
                    // The last slot has nothing after it, so it always becomes the upload
                    // placeholder.
                    mBitmap[i] = null;
                    mImgId[i] = "";
                    ivPhotos[i].setImageResource(R.drawable.pic_upload);
                }
            }
        }
    }

    /**
     * 提交报修请求
     */
    private void submitRepair() {
        // Missing type or scan values become empty strings, but eqId becomes null. Image ids are
        // joined from all three slots, and contact details come from the cached user.
        mIncidentCreateElement.setParams(mIncidentType,
                mIncidentTypeInfo == null ? "" : mIncidentTypeInfo.getName(),
                mIncidentTypeInfo == null ? "" : mIncidentTypeInfo.getVal(),
                mScanInfo == null ? "" : mScanInfo.getRoomId(),
                mScanInfo == null ? "" : mScanInfo.getAddr(),
                tvTime.getText().toString(),
                etDesc.getText().toString().trim(),
                ImageStrUtil.spliceImageStr(mImgId),
                CacheUtil.getUserInfo().getName(),
                CacheUtil.getUserInfo().getMobilePhone(),
                CacheUtil.getUserInfo().getId(),
                mScanInfo == null ? null : mScanInfo.getEqId());

        createRepair();
    }

    /**
     * On a successful response the parsed ScanInfo fills the form; a null parse shows the empty
     * state, and a network error shows the failure message from VolleyErrorHelper.
     */
    private void getScanInfo() {
        mGetScanDetailElement.setParams(mScanUrl);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetScanDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        mScanInfo = mGetScanDetailElement.parseResponse(json);
                        if (mScanInfo != null) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            showView(mScanInfo);
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ScanRepairActivity.this));
            }
        }));
    }

    /**
     * An empty equipment code means the scan points at a space, so the labels and values switch to
     * the room fields. Otherwise the device fields are shown; the address is shown in both cases.
     */
    private void showView(ScanInfo scanInfo) {
        if (TextUtils.isEmpty(scanInfo.getEqCode())) {
            tv_code_tag.setText("空间编码：");
            tv_name_tag.setText("空间名称：");
            tv_addr_tag.setText("空间位置：");
            tv_code.setText(scanInfo.getRoomCode());
            tv_name.setText(scanInfo.getRoomName());
            tv_addr.setText(scanInfo.getAddr());
        } else {
            tv_code_tag.setText("设备编码：");
            tv_name_tag.setText("设备名称：");
            tv_addr_tag.setText("设备位置：");
            tv_code.setText(scanInfo.getEqCode());
            tv_name.setText(scanInfo.getEqName());
            tv_addr.setText(scanInfo.getAddr());
        }
    }

    /**
     * 提交维修
     */
    private void createRepair() {
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentCreateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(ScanRepairActivity.this, "扫码报修成功");
                        btn_submit.setEnabled(true);
                        // Removes any offline draft for this scan id, so a completed report is not
                        // restored the next time this scan is opened.
                        OfflineHelper.getInstance().removeScanCache(mScanInfo.getId());
                        //客服
                        if (CacheUtil.getUserInfo() != null && ("1".equals(CacheUtil.getUserInfo().getIsCustomer()) || "1".equals(CacheUtil.getUserInfo().getIsService()))) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ScanRepairActivity.this);
                btn_submit.setEnabled(true);
            }
        }));
    }

    /**
     * 清空数据
     */
    private void clearView() {
        mIncidentTypeInfo = null;
        tvType.setText("");
        tvTime.setText("");
        etDesc.setText("");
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
        // 通过requestCode来识别是否同一个请求
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            GlideUtil.loadRoundBitmap(this, ivPhotos[mIndex], mBitmap[mIndex]);
            mImgId[mIndex] = "";
            if (mIndex + 1 < ivPhotos.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }

        // Only a confirmed pick with data replaces the type; a cancel keeps the previous choice.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_TYPE && resultCode == RESULT_OK) {
            if (data != null) {
                mIncidentTypeInfo = (IncidentTypeInfo) data.getSerializableExtra("key_incident_type_info");
                if (mIncidentTypeInfo != null) {
                    tvType.setText(mIncidentTypeInfo.getName());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by their element objects, so late responses do not reach
        // a finishing activity.
        VolleyUtil.getInstance().cancelPendingRequests(mGetScanDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentCreateElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
        clearView();
    }

    /**
     * 选择时间回调
     */
    @Override
    public void onDateTimePick(boolean valid, String dateTime) {
        if (valid) {
            Calendar pickCalendar = Calendar.getInstance();
            pickCalendar.setTimeInMillis(mDateTimeDialog.getPickDate());
            tvTime.setText(String.format("%d-%02d-%02d %02d:%02d", pickCalendar.get(Calendar.YEAR),
                    pickCalendar.get(Calendar.MONTH) + 1, pickCalendar.get(Calendar.DATE),
                    pickCalendar.get(Calendar.HOUR_OF_DAY), pickCalendar.get(Calendar.MINUTE)));
        } else {
            ToastUtil.showToast(this, "报修时间请晚于当前时间15分钟");
        }
    }

    /**
     * 图片上传回调
     *
     * @param type   上传类型
     * @param status 上传状态
     * @param id     返回的文件id
     */
    @Override
    public void onUploadFinished(int type, int status, String id) {
        if (status == 0) {
            mImgId[type - 1] = id;
        }
    }

    /**
     * 所有图片处理完毕回调
     */
    @Override
    public void onUploadCompleted() {
        boolean isAllOnline = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && ImageStrUtil.isEmptyImage(mImgId[i])) {
                isAllOnline = false;
            }
        }
        if (isAllOnline) {
            //c.提交报修
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
            btn_submit.setEnabled(true);
        }
    }

    /**
     * 离线提交
     */
    private void submitOffline() {
        String time = tvTime.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                if (ImageStrUtil.isEmptyImage(mImgId[i])) {
                    File localFile = SystemCallUtil.saveBitmapToLocal(mBitmap[i]);
                    if (localFile != null) {
                        imgList.add(localFile.getAbsolutePath());
                    }
                } else {
                    imgList.add(mImgId[i]);
                }
            } else if (!ImageStrUtil.isEmptyImage(mImgId[i])) {
                imgList.add(mImgId[i]);
            }
        }
        ScanRepairInfo scanRepairInfo = new ScanRepairInfo();
        scanRepairInfo.setId(mScanInfo.getId());
        // Each offline submission gets a new UUID.
        scanRepairInfo.setUuid(UUIDUtil.generateUUID());
        scanRepairInfo.setIncidentType(mIncidentType);
        scanRepairInfo.setThreeCategoryName(mIncidentTypeInfo.getName());
        scanRepairInfo.setThreeCategoryCode(mIncidentTypeInfo.getVal());
        scanRepairInfo.setRoomId(mScanInfo.getRoomId());
        scanRepairInfo.setAddr(mScanInfo.getAddr());
        scanRepairInfo.setEqId(mScanInfo.getEqId());
        scanRepairInfo.setExpectedServiceTimeStr(time);
        scanRepairInfo.setDescription(desc);
        scanRepairInfo.setImgId(ImageStrUtil.spliceImageList(imgList));
        scanRepairInfo.setContactUserId(CacheUtil.getUserInfo().getId());
        scanRepairInfo.setContactName(CacheUtil.getUserInfo().getName());
        scanRepairInfo.setContactTel(CacheUtil.getUserInfo().getMobilePhone());

        // Removes any existing draft for this scan id before storing the new one, so each scan
        // keeps the latest draft.
        OfflineHelper.getInstance().removeScanCache(scanRepairInfo.getId());
        UserCacheUtil.putWorkScan(scanRepairInfo);
        LogUtil.e("Offline", "scan cache: " + ScanRepairInfo.toJsonString(scanRepairInfo));
        ToastUtil.showToast(this, "离线提交成功");
        // Unlike the online success path, RESULT_OK is set here for every user.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 检查离线缓存
     */
    private void loadOffline() {
        if (mScanInfo == null) {
            return;
        }
        ScanRepairInfo scanRepairInfo = UserCacheUtil.getWorkScan(mScanInfo.getId());
        LogUtil.e("Offline", "load scan cache: " + ScanRepairInfo.toJsonString(scanRepairInfo));
        if (scanRepairInfo != null) {
            etDesc.setText(scanRepairInfo.getDescription());
            if (!TextUtils.isEmpty(scanRepairInfo.getImgId())) {
                String[] imgArray = ImageStrUtil.splitImageStr(scanRepairInfo.getImgId());
                if (imgArray != null) {
                    int showPosition = 0;
                    // Draft entry i goes into slot i. Entries the ImageStrUtil check treats as
                    // online load from the server by id; the rest are read from file paths into
                    // bitmaps.
                    for (int i = 0; i < imgArray.length && i < mBitmap.length; i++) {
                        if (!TextUtils.isEmpty(imgArray[i])) {
                            if (ImageStrUtil.isOnlineImage(imgArray[i])) {
                                //在线显示
                                mImgId[i] = imgArray[i];
                                GlideUtil.loadRoundImage(this, imgArray[i], ivPhotos[i], R.drawable.pic_image_placeholder);
                            } else {
                                //离线显示
                                mBitmap[i] = SystemCallUtil.loadBitmapFromFile(imgArray[i]);
                                mImgId[i] = " ";
                                GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
                            }
                            VisibleUtil.visible(ivPhotos[i]);
                            showPosition++;
                        }
                    }
                    // showPosition counts the restored images, and the slot at that count shows
                    // the upload icon. Two images reveal slot 2; three images reveal no extra
                    // slot.
                    if (showPosition > 0 && showPosition < 3) {
                        VisibleUtil.visible(ivPhotos[showPosition]);
                        ivPhotos[showPosition].setImageResource(R.drawable.pic_upload);
                    }
                }
            }
            // The type is restored only when a code was saved. The IncidentTypeInfo built from the
            // saved name and code lets submit pass its type check without opening the picker
            // again.
            if (!TextUtils.isEmpty(scanRepairInfo.getThreeCategoryCode())) {
                mIncidentTypeInfo = new IncidentTypeInfo();
                mIncidentTypeInfo.setVal(scanRepairInfo.getThreeCategoryCode());
                mIncidentTypeInfo.setName(scanRepairInfo.getThreeCategoryName());
                tvType.setText(mIncidentTypeInfo.getName());
            }
        }
    }

}
