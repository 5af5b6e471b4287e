/*
 * Screen for carrying out one operation on a work order: the user enters a description, attaches
 * up to three photos and, for goods orders, picks an express company and tracking number. onCreate
 * reads the incident id, button info and goods flag from the intent, builds the views, then
 * restores any cached offline entry. With a usable network and no loaded cache, submit uploads new
 * photos through UploadAdapter, whose callbacks fill image ids and then call submitOperate to send
 * a Volley request. Otherwise the entry is saved to the offline cache and the screen finishes.
 * mBitmap and mImgId are parallel per-slot arrays shared by every photo method, and mIndex names
 * the slot being acted on.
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
import com.qualelin.server.kinclient.repair.data.ExpressInfo;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.download.IncidentCloseElement;
import com.qualelin.server.kinclient.repair.download.IncidentOperateElement;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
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

@SuppressWarnings("ConstantConditions")
public class WorkOrderOperateActivity extends BaseSwipBackActivity
        implements UploadAdapter.UploadFinishedListener {

    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

    @BindView(R.id.tv_tag) TextView tv_tag;
    @BindView(R.id.tv_desc_count) TextView tv_desc_count;

    @BindView(R.id.et_desc) EditText etDesc;

    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPhotos;

    @BindView(R.id.id_express) View v_express;
    @BindView(R.id.id_express_number) View v_express_number;

    @BindView(R.id.et_express_number) EditText et_express_number;
    @BindView(R.id.tv_express_company) TextView tv_express_company;

    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    /**
     * Locally taken or selected bitmap per photo slot; null when the slot has no local image,
     * though it may still hold an online image id in mImgId.
     */
    private Bitmap[] mBitmap = new Bitmap[3];
    /**
     * Image id per slot, kept aligned with mBitmap: "" when empty, a single space once a local
     * photo is placed, and the server id after onUploadFinished succeeds.
     */
    private String[] mImgId = new String[]{"", "", ""};
    /**
     * Slot targeted by the latest tap, long press or photo result; later callbacks (photo result,
     * delete confirmation) read it rather than taking an argument.
     */
    private int mIndex;

    private UploadAdapter mUploadAdapter;
    private IncidentDetailInfo.ButtonInfo mButtonInfo;
    private IncidentOperateElement mIncidentOperateElement;
    private IncidentCloseElement mIncidentCloseElement;
    /**
     * Description hint, also shown as the toast when a non-goods submit has an empty description;
     * stays null if no button info was passed.
     */
    private String mHint;
    private String mId;

    private BaseConfirmDialog mConfirmDialog;

    private ExpressInfo.ExpressCompanyInfo mExpressCompanyInfo;

    /**
     * Shows the express section and replaces the description check with the express checks in
     * submit.
     */
    private boolean isGoodsOrder = false;
    /**
     * Set by loadOffline when the main cached entry is an arrival entry; it sends every submit to
     * the offline path even when the network is usable.
     */
    private boolean isCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_operate);
        ButterKnife.bind(this);
        // initView must run before loadOffline, because loadOffline writes into the views and
        // compares against mButtonInfo.
        mId = getIntent().getStringExtra("key_incident_id");
        mButtonInfo = (IncidentDetailInfo.ButtonInfo) getIntent().getSerializableExtra(
                "key_incident_operate");
        isGoodsOrder = getIntent().getBooleanExtra("key_is_goods_order", false);
        initView();
        initData();
        loadOffline();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public void repairPhotos(View view) {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Records the tapped slot; addViewLargerPhoto then opens the picker for an empty slot or
        // the viewer for a filled one.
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
        // The long press is consumed only when the slot holds a local bitmap; a slot holding only
        // an online image returns false and shows no menu.
        if (index < mBitmap.length && mBitmap[index] != null) {
            mIndex = index;
            showMenuAction();
            return true;
        }
        return false;
    }

    @OnClick(R.id.id_express_company)
    public void expressCompany() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, ExpressCompanyActivity.class);
        startActivityForResult(intent, IntentUtil.REQUEST_EXPRESS_COMPANY);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (isGoodsOrder) {
            String express_number = et_express_number.getText().toString().trim();
            // Goods rules: a tracking number without a company is rejected, and any company other
            // than "-1" needs a number. Company "-1" with no number passes, as does neither field
            // filled.
            if (mExpressCompanyInfo == null && !TextUtils.isEmpty(express_number)) {
                ToastUtil.showToast(this, "请选择快递公司");
                return;
            }
            if (mExpressCompanyInfo != null && !"-1".equals(mExpressCompanyInfo.getId()) && TextUtils.isEmpty(express_number)) {
                ToastUtil.showToast(this, "请输入快递单号");
                return;
            }
        } else {
            // 验证非空
            String operateDesc = etDesc.getText().toString().trim();
            if (TextUtils.isEmpty(operateDesc)) {
                ToastUtil.showToast(this, mHint);
                return;
            }
        }

        // The online path needs a usable network and no loaded cache; anything else saves offline
        // and ends here.
        if (NetworkUtil.isNetworkUsable(this) && !isCache) {
            showLoadingDialog();
        } else {
            submitOffline();
            return;
        }

        // 启动上传任务
        boolean noNeedUpload = true;
        for (int i = 0; i < mBitmap.length; i++) {
            // 只上传新拍摄的照片
            if (mBitmap[i] != null && ImageStrUtil.isEmptyImage(mImgId[i])) {
                // Upload task indexes are slot + 1, and onUploadFinished subtracts 1. For example,
                // slot 0 is task 1 and its id lands in mImgId[0].
                mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                noNeedUpload = false;
            }
        }

        // Nothing new to upload, so the request is sent at once; otherwise onUploadCompleted sends
        // it after the uploads.
        if (noNeedUpload) {
            submitOperate();
        }
    }

    private void initView() {
        if (mButtonInfo != null) {
            // Button types "07", "13" and "14" get fixed titles and a fixed hint. "13" and "14"
            // also hide the first photo slot. Any other type builds the title, tag and hint from
            // the operate name.
            if ("07".equals(mButtonInfo.getButtonType())) {
                tvActionTitle.setText("工单完成");
                tv_tag.setText("工单完成");
                mHint = "请输入处理情况";
                etDesc.setHint(mHint);
            } else if ("13".equals(mButtonInfo.getButtonType())) {
                tvActionTitle.setText("工单处理");
                tv_tag.setText("工单处理");
                mHint = "请输入处理情况";
                etDesc.setHint(mHint);
                VisibleUtil.gone(ivPhotos[0]);
            } else if ("14".equals(mButtonInfo.getButtonType())) {
                tvActionTitle.setText("线下处理");
                tv_tag.setText("线下处理");
                mHint = "请输入处理情况";
                etDesc.setHint(mHint);
                VisibleUtil.gone(ivPhotos[0]);
            } else {
                tvActionTitle.setText(mButtonInfo.getOperateName());
                tv_tag.setText(String.format("%s原因", mButtonInfo.getOperateName()));
                mHint = String.format("请输入%s原因", mButtonInfo.getOperateName());
                etDesc.setHint(mHint);
            }
        }

        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);

        mUploadAdapter = new UploadAdapter(this, this);

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // Confirming deletes the slot stored in mIndex, which showMenuAction's caller set before
        // the menu opened.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                if (confirm) {
                    LogUtil.e("del", "index: "+mIndex);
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
                // Shows the trimmed length against 200; this listener only displays the count and
                // does not enforce the limit.
                tv_desc_count.setText(String.format("%d/200", s.toString().trim().length()));
            }
        });

        if (isGoodsOrder){
            VisibleUtil.visible(v_express);
        }else {
            VisibleUtil.gone(v_express);
        }
    }

    private void initData() {
        mIncidentOperateElement = new IncidentOperateElement();
        mIncidentCloseElement = new IncidentCloseElement();
    }

    private void addViewLargerPhoto() {
        // An out-of-range index, or a slot with neither a bitmap nor an id, opens the photo picker
        // with no delay.
        if (mIndex >= mBitmap.length || (mBitmap[mIndex] == null && ImageStrUtil.isEmptyImage(mImgId[mIndex]))) {
            showPhotoAction(0);
            return;
        }
        List<Bitmap> ivList = new ArrayList<>();
        // The bitmap list keeps null entries so that its positions match the joined id string and
        // mIndex in the viewer.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                ivList.add(mBitmap[i]);
            } else {
                ivList.add(null);
            }
        }
        ViewLargerImageHelper.viewLargerPic(this, ImageStrUtil.spliceImageStr(mImgId), ivList, mIndex, true);
    }

    private void showPhotoAction(long delayMillis) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        // Item 0 takes a photo and item 1 picks from the album; both return through
        // onActivityResult into slot mIndex.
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
        // A positive delay posts the show on a Handler bound to the current thread; zero or less
        // shows the sheet immediately.
        if (delayMillis > 0) {
            // 延时显示拍照菜单
            final Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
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
                // Delete asks for confirmation first. Re-upload reconfigures this same sheet as
                // the picker and shows it after 400 ms.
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
        // Deletes slot mIndex by recycling its bitmap and shifting later slots left. Example:
        // slots [A, B, empty] with mIndex 0 become [B, add icon, hidden]. At i = 0, B moves into
        // slot 0. At i = 1, slot 2 is empty, so slot 1 is cleared and slot 2 is hidden.
        if (mIndex < mBitmap.length) {
            if (mBitmap[mIndex] != null) {
                mBitmap[mIndex].recycle();
            }
            for (int i = mIndex; i < mBitmap.length; i++) {
                // The last slot has nothing to its right, so it is reset to the add icon and the
                // loop stops.
                if (i + 1 >= mBitmap.length) {
                    mBitmap[i] = null;
                    mImgId[i] = "";
                    ivPhotos[i].setImageResource(R.drawable.pic_upload);
                    break;
                }
                if (mBitmap[i + 1] != null) {
                    mBitmap[i] = mBitmap[i + 1];
                    mImgId[i] = mImgId[i + 1];
                    GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
                } else {
                    // With no bitmap to the right, an empty id ends the shift. An online-only
                    // image is copied by id and reloaded with Glide, and the loop continues.
                    if (ImageStrUtil.isEmptyImage(mImgId[i + 1])) {
                        mBitmap[i] = null;
                        mImgId[i] = "";
                        ivPhotos[i].setImageResource(R.drawable.pic_upload);
                        VisibleUtil.gone(ivPhotos[i + 1]);
                    } else {
                        mBitmap[i] = mBitmap[i + 1];
                        mImgId[i] = mImgId[i + 1];
                        GlideUtil.loadRoundImage(this, mImgId[i], ivPhotos[i], R.drawable.pic_image_placeholder);
                        continue;
                    }
                    break;
                }
            }
        }
    }

    private void submitOperate() {
        // The description and the joined image ids always go into the operate element, even when
        // the "2001" branch below sends the close request instead.
        mIncidentOperateElement.setParams(mId, mButtonInfo.getOperateId(),
                etDesc.getText().toString().trim(), ImageStrUtil.spliceImageStr(mImgId), 0);
        if (isGoodsOrder){
            String tmpName = "";
            String tmpCode = "";
            // The express name and code are sent only for a chosen company other than "-1";
            // otherwise both are sent as empty strings.
            if (mExpressCompanyInfo != null && !"-1".equals(mExpressCompanyInfo.getId())){
                tmpName = mExpressCompanyInfo.getName();
                tmpCode = et_express_number.getText().toString().trim();
            }
            mIncidentOperateElement.setParams(tmpName, tmpCode);
        }
        // Button type "2001" goes to the close request with the same description and ids; every
        // other type goes to the operate request.
        if ("2001".equals(mButtonInfo.getButtonType())) {
            forceClose(mId, etDesc.getText().toString().trim(), ImageStrUtil.spliceImageStr(mImgId));
        } else {
            incidentOperate(mButtonInfo);
        }
    }

    private void incidentOperate(IncidentDetailInfo.ButtonInfo info) {
        // On success, removes this order's cached operate entry, returns RESULT_OK and finishes.
        // On error, only the dialog is dismissed, so the form stays filled for another submit.
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(WorkOrderOperateActivity.this, "工单操作成功");
                        // 清理缓存数据
                        OfflineHelper.getInstance().removeOperateCache(mId);
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WorkOrderOperateActivity.this);
            }
        }));
    }

    private void forceClose(String id, String operateDesc, String imgId) {
        // Mirrors incidentOperate but sends the close element, with the same success and error
        // handling.
        mIncidentCloseElement.setParams(id, operateDesc, imgId);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentCloseElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(WorkOrderOperateActivity.this, "工单操作成功");
                        // 清理缓存数据
                        OfflineHelper.getInstance().removeOperateCache(mId);
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WorkOrderOperateActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhotoUtil reports whether this result was a successful photo. If so, the bitmap
        // fills slot mIndex, its id becomes a single space so submit uploads it, and the next slot
        // becomes visible. Example: filling slot 1 reveals slot 2, while filling slot 2 reveals
        // nothing.
        boolean success = mTakePhotoUtil.activityResult(requestCode, resultCode, data);
        if (success) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            GlideUtil.loadRoundBitmap(this, ivPhotos[mIndex], mBitmap[mIndex]);
            mImgId[mIndex] = " ";
            if ((mIndex + 1) < ivPhotos.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }

        // A company id of "-1" hides the tracking-number row; any other id shows it.
        if (requestCode == IntentUtil.REQUEST_EXPRESS_COMPANY && resultCode == RESULT_OK) {
            if (data != null) {
                mExpressCompanyInfo = (ExpressInfo.ExpressCompanyInfo) data.getSerializableExtra(
                        "key_express_company_info");
                if (mExpressCompanyInfo != null) {
                    tv_express_company.setText(mExpressCompanyInfo.getName());
                    if ("-1".equals(mExpressCompanyInfo.getId())){
                        VisibleUtil.gone(v_express_number);
                    }else {
                        VisibleUtil.visible(v_express_number);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests queued for either element, so no response handler runs after the screen
        // is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentCloseElement);
        mTakePhotoUtil.clear();

        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int index, int errCode, String imgId) {
        LogUtil.i("WorkOrderOperateActivity", "onUploadFinished:" + index + "," + imgId);
        // A failed upload leaves the slot's id unchanged, and onUploadCompleted then counts that
        // slot as not uploaded.
        if (errCode == 0) {
            mImgId[index - 1] = imgId;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i("WorkOrderOperateActivity", "onUploadCompleted!");
        boolean completed = true;
        // Any slot that still has a bitmap but an empty id stops the submit with an error toast. A
        // later submit re-uploads only those slots, because slots that succeeded now hold ids.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && ImageStrUtil.isEmptyImage(mImgId[i])) {
                completed = false;
            }
        }
        if (completed) {
            submitOperate();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }

    private void submitOffline() {
        // 获取缓存数据
        String operateDesc = etDesc.getText().toString().trim();
        List<String> imgStrList = new ArrayList<>();
        // Each slot is turned into one list entry. An un-uploaded bitmap is written to a local
        // file and its path is stored. An uploaded bitmap or an online-only slot keeps its id. A
        // slot whose file save fails is dropped, so the entries after it move down. loadOffline
        // later tells paths from ids with isOnlineImage.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                if (ImageStrUtil.isEmptyImage(mImgId[i])) {
                    File file = SystemCallUtil.saveBitmapToLocal(mBitmap[i]);
                    if (file != null) {
                        imgStrList.add(file.getAbsolutePath());
                    }
                } else {
                    imgStrList.add(mImgId[i]);
                }
            } else if (!ImageStrUtil.isEmptyImage(mImgId[i])) {
                imgStrList.add(mImgId[i]);
            }
        }

        // 根据规则保存缓存
        WoOperateInfo info = new WoOperateInfo();
        info.setId(mId);
        info.setOperateId(mButtonInfo.getOperateId());
        info.setButtonType(mButtonInfo.getButtonType());
        info.setDescription(operateDesc);
        info.setImgIds(ImageStrUtil.spliceImageList(imgStrList));

        // 工单操作缓存
        WoOperateInfo oldInfo = UserCacheUtil.getWorkOperate(mId);
        // When the stored entry is an arrival entry and the new one is not, the arrival entry is
        // kept and this one replaces any earlier "next" entry. Otherwise this entry replaces the
        // main entry.
        if (oldInfo != null && oldInfo.isArrival() && !info.isArrival()) {
            // 保留抵达之前操作缓存，添加离线当前操作缓存
            OfflineHelper.getInstance().removeOperateNextCache(mId);
            UserCacheUtil.putWorkOperateNext(info);
            LogUtil.e("Offline", "next cache: "+WoOperateInfo.toJsonString(info));
        } else {
            // 覆盖工单操作缓存
            OfflineHelper.getInstance().removeOperateCache(mId);
            UserCacheUtil.putWorkOperate(info);
            LogUtil.e("Offline", "cache: "+WoOperateInfo.toJsonString(info));
        }

        ToastUtil.showToast(this, "离线提交成功");
        Intent intent = new Intent();
        // The extra lets the caller tell an offline save apart from a completed server operation;
        // both return RESULT_OK.
        intent.putExtra("key_is_offline_submit", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadOffline() {
        // 加载缓存数据
        WoOperateInfo info = UserCacheUtil.getWorkOperate(mId);
        LogUtil.e("Offline", "load cache: "+WoOperateInfo.toJsonString(info));
        // An arrival main entry sets isCache and switches to the "next" entry, which may be null,
        // so later submits from this screen are stored offline again.
        if (info != null && info.isArrival()) {
            // 返回第二段操作缓存
            isCache = true;
            info = UserCacheUtil.getWorkOperateNext(mId);
            LogUtil.e("Offline", "load next cache: "+WoOperateInfo.toJsonString(info));
        }
        // The cache is restored only when it was saved for the same button type as the current
        // operation.
        if (info != null && TextUtils.equals(info.getButtonType(), mButtonInfo.getButtonType())) {
            etDesc.setText(info.getDescription());
            if (!TextUtils.isEmpty(info.getImgIds())) {
                String[] imgIds = ImageStrUtil.splitImageStr(info.getImgIds());
                if (imgIds != null) {
                    // 加载缓存图片
                    int imgCount = 0;
                    // At most three ids are restored. Online ids are loaded by id and kept. Other
                    // entries are read as local file paths, and their bitmaps get the single-space
                    // id so the next online submit uploads them.
                    for (int i = 0; i < imgIds.length && i < mBitmap.length; i++) {
                        if (!TextUtils.isEmpty(imgIds[i])) {
                            if (ImageStrUtil.isOnlineImage(imgIds[i])) {
                                mImgId[i] = imgIds[i];
                                GlideUtil.loadRoundImage(this, imgIds[i], ivPhotos[i], R.drawable.pic_image_placeholder);
                            } else {

                                mBitmap[i] = SystemCallUtil.loadBitmapFromFile(imgIds[i]);
                                mImgId[i] = " ";
                                GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
                            }
                            VisibleUtil.visible(ivPhotos[i]);
                            imgCount++;
                        }
                    }
                    // 显示下一张添加图标
                    if (imgCount > 0 && imgCount < 3) {
                        VisibleUtil.visible(ivPhotos[imgCount]);
                        ivPhotos[imgCount].setImageResource(R.drawable.pic_upload);
                    }
                }
            }
        }
    }
}
