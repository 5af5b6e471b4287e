/*
 * Edits an existing work order: the form is filled from the detail and operation objects in the
 * launching intent, then the user can change the repair type, address, description and up to three
 * photos and send an update request. Photos are held in two parallel three-slot arrays: mBitmap
 * holds the pictures and mImgId their server ids, which is the URL for images loaded from the
 * order, a file id after upload, or empty when the photo still needs uploading. On submit, each
 * slot with a bitmap but no id is queued on the upload adapter, whose callbacks fill in the ids;
 * once all ids are present, submitRepair sets the request parameters and createRepair queues the
 * request. mIndex names the slot being acted on and is shared by the click, long-click, dialog and
 * activity-result paths, so it must be set before any of them runs.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.data.ImageInfo;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.repair.IncidentTypeNewActivity;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.workorder.download.WoUpdateElement;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.PermissionUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.dialog.ActionSheet;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderUpdateActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener{

    /**
     * Confirms deletion of the photo in slot mIndex; set up in initView.
     */
    private BaseConfirmDialog mConfirmDialog;

    @BindView(R.id.et_repair_man)
    EditText etRepairMan;
    @BindView(R.id.et_repair_phone)
    EditText etRepairPhone;
    @BindView(R.id.tv_repair_type)
    TextView tvType;
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPhotos;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_addr)
    TextView tvAddr;

    /**
     * One sheet serves both the photo-source menu and the delete/replace menu, so each show method
     * clears the items and replaces the listener first.
     */
    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    /**
     * Sent to the type picker as key_incident_type; nothing here changes it.
     */
    private String mIncidentType = "repair";
    /**
     * Stays null until an address result arrives; while it is null, submitRepair sends a null
     * house id.
     */
    private BuildInfo.HouseInfo mHouseInfo;
    /**
     * Null until a type is picked; submitRepair then sends a null type value.
     */
    private IncidentTypeInfo mIncidentTypeInfo;
    private UploadAdapter mUploadAdapter;
    private IncidentDetailInfo.DetailInfo mDetailInfo;
    private IncidentDetailInfo.ButtonInfo mButtonInfo;
    /**
     * Holds the update request parameters and is also passed to cancelPendingRequests in
     * onDestroy.
     */
    private WoUpdateElement mWoUpdateElement;
    private int mIndex;
    private Bitmap[] mBitmap = new Bitmap[3];
    /**
     * An empty string marks a slot with no server id; getImageId skips such entries.
     */
    private String[] mImgId = {"", "", ""};
    /**
     * Set when a photo is added, replaced or deleted; only then does submitRepair send an image id
     * string instead of null.
     */
    private boolean isUpdateImage = false;
    /**
     * Bitmaps delivered by Glide for the order's existing images; deletePhoto and clearView
     * recycle only bitmaps that are not in this list.
     */
    private List<Bitmap> mBitmapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_update);
        ButterKnife.bind(this);
        // Read before initView, which fills the form from mDetailInfo; submitRepair also
        // dereferences both extras.
        mDetailInfo = (IncidentDetailInfo.DetailInfo) getIntent().getSerializableExtra("key_incident_info");
        mButtonInfo = (IncidentDetailInfo.ButtonInfo) getIntent().getSerializableExtra("key_incident_operate");
        initView();
        initData();

    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.id_type)
    public void repairType() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mHouseInfo == null && mDetailInfo == null) {
            ToastUtil.showToast(this, "请选择维修地址");
            return;
        }

        Intent intent = new Intent(this, IncidentTypeNewActivity.class);
        intent.putExtra("key_incident_type", mIncidentType);
        // Uses the flag of the newly picked house if there is one, otherwise the order's own; "1"
        // from getIsPublicArea means public, so "0" passes true as the home-area flag.
        intent.putExtra("key_is_home_area", mHouseInfo != null ? mHouseInfo.isHomeArea() : !"1".equals(mDetailInfo.getIsPublicArea()));
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_TYPE);
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public void repairPhotos(View view) {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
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
        // A filled slot opens the viewer; an empty slot opens the photo-source menu.
        addViewLargerPhoto();
    }

    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public boolean delPhotos(View view) {
        int viewId = view.getId();
        int index = 0;
        switch (viewId) {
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
        // Only a filled slot consumes the long press and opens the delete/replace menu; an empty
        // slot returns false and leaves the event unconsumed.
        if (index < mBitmap.length && mBitmap[index] != null) {
            mIndex = index;
            showMenuAction();
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        if (mHouseInfo == null && mDetailInfo == null) {
            ToastUtil.showToast(this, "请选择维修地址");
            return;
        }

        // Passes without a new pick while tvType still shows the order's original type text.
        if (mIncidentTypeInfo == null && TextUtils.isEmpty(tvType.getText())) {
            ToastUtil.showToast(this, "请选择报修类型");
            return;
        }

        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入描述内容");
            return;
        }
        // The loading dialog stays up until createRepair's callbacks or the failure branch of
        // onUploadCompleted dismiss it.
        showLoadingDialog();
        boolean isOverButton = true;
        // Queues only photos with no id yet, using task id i + 1. Example: slot 0 was loaded from
        // the order, so its id is the URL, and slot 1 holds a new photo; only task 2 is queued.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                isOverButton = false;
            }
        }

        // With nothing to upload the request goes out at once; otherwise onUploadCompleted sends
        // it.
        if (isOverButton) {
            submitRepair();
        }
    }

    private void initView() {
        tvActionTitle.setText("修改");
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isRight) {
                // The right button deletes slot mIndex, which the long press set before it showed
                // the menu.
                if (isRight) {
                    LogUtil.e("del", "index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });

        // The contact fields only display the order's values and cannot be edited.
        etRepairMan.setEnabled(false);
        etRepairPhone.setEnabled(false);
        if (mDetailInfo != null) {
            etRepairMan.setText(mDetailInfo.getContactName());
            etRepairPhone.setText(mDetailInfo.getContactTel());
            tvAddr.setText(mDetailInfo.getAddr());
            tvType.setText(mDetailInfo.getThreeCategoryName());
            etDesc.setText(mDetailInfo.getDescription());
            etDesc.setSelection(etDesc.getText().length());
            if (mDetailInfo.getImgList() != null && mDetailInfo.getImgList().size() > 0){
                for (int i = 0; i < mDetailInfo.getImgList().size(); i++){
                    ImageInfo info = mDetailInfo.getImgList().get(i);
                    // Null entries and any images past the third are skipped. Each loaded slot
                    // also reveals the next one as an add slot: with two images, slots 0 and 1
                    // show them and slot 2 appears for adding.
                    if (info != null && i < ivPhotos.length){
                        VisibleUtil.visible(ivPhotos[i]);
                        if (i + 1 < mBitmap.length){
                            ivPhotos[i + 1].setVisibility(View.VISIBLE);
                        }
                        loadImage(info.getUrl(), i);
                    }
                }
            }
        }
    }

    private void initData() {
        mWoUpdateElement = new WoUpdateElement();
    }

    private void loadImage(String url, final int index) {
        // Loads the image without disk caching. On success the slot shows it rounded and it is
        // stored in mBitmap and mBitmapList; on failure the slot shows the placeholder and mBitmap
        // stays null.
        Glide.with(this).load(url).asBitmap().error(R.drawable.pic_image_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                LogUtil.e("TAG", "onLoadFailed...");
                ivPhotos[index].setImageResource(R.drawable.pic_image_placeholder);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                LogUtil.e("TAG", "onResourceReady...");
                GlideUtil.loadRoundBitmap(WorkOrderUpdateActivity.this, ivPhotos[index], resource);
                mBitmap[index] = resource;
                mBitmapList.add(resource);
            }
        });
        // The URL is stored as the id right away, before loading finishes, so submit never uploads
        // this slot again; the URL stays in getImageId's output even if the load fails.
        mImgId[index] = url;
    }

    private void addViewLargerPhoto() {
        // Example: mBitmap [a, null, c] with mIndex 2 gives the list [a, c] and position 1.
        if (mIndex < mBitmap.length && mBitmap[mIndex] != null) {
            List<Bitmap> bitmapList = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) {
                    if (i == mIndex) {
                        position = bitmapList.size();
                    }
                    bitmapList.add(mBitmap[i]);
                }
            }
            // Filled slots may have gaps when an image failed to load, so this photo's position in
            // the compacted list is counted separately from mIndex.
            ViewLargerImageHelper.viewLargerBitmap(this, bitmapList, position, true);
        } else {
            showPhotoAction(0);
        }
    }

    private void showPhotoAction(long delay) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int itemIndex) {
                // The camera or gallery result comes back through onActivityResult, where
                // mTakePhotoUtil.activityResult recognises it.
                if (itemIndex == 0) {
                    mTakePhotoUtil.takePhoto(false);
                } else if (itemIndex == 1) {
                    mTakePhotoUtil.selectPhoto(false);
                }
            }
        });
        // A positive delay posts show on a Handler tied to the calling thread's looper;
        // showMenuAction passes 400 ms when it reopens this same sheet from inside its own item
        // listener.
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
            public void onItemSelected(int itemIndex) {
                // Delete goes through the confirm dialog; replace opens the source picker for the
                // same slot mIndex.
                if (itemIndex == 0) {
                    mConfirmDialog.show();
                } else if (itemIndex == 1) {
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    private void deletePhoto(int index) {
        if ((mIndex < mBitmap.length)) {
            // Only bitmaps that did not come from Glide are recycled.
            if (mBitmap[mIndex] != null && !mBitmapList.contains(mBitmap[mIndex])) {
                mBitmap[mIndex].recycle();
            }
            // shift the following photos one slot forward
            for (int i = mIndex; i < mBitmap.length; i++) {
                // Example: deleting slot 0 from [a, b, null] moves b into slot 0, turns slot 1
                // into the add icon and hides slot 2. Deleting slot 2 of a full set reaches the
                // last-slot branch and just clears slot 2.
                if (i + 1 < mBitmap.length) {
                    if (mBitmap[i + 1] != null) {
                        mBitmap[i] = mBitmap[i + 1];
                        mImgId[i] = mImgId[i + 1];
                        GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
                    } else {
                        mBitmap[i] = null;
                        mImgId[i] = "";
                        ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                        VisibleUtil.gone(ivPhotos[i + 1]);
                        break;
                    }
                } else {
                    mBitmap[i] = null;
                    mImgId[i] = "";
                    ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
                    break;
                }
            }
        }
        // Set even when every photo has been removed, so the update then carries an empty image
        // string instead of null.
        isUpdateImage = true;
    }

    private String getImageId(String[] imgIds) {
        // Joins the non-empty ids with the separator and removes the last character. Example: ids
        // ["u1", "", "f3"] give u1, separator, f3. An array with all ids empty returns an empty
        // string.
        if (imgIds != null && imgIds.length != 0) {
            String id = "";
            String separator = ImageStrUtil.getImageSeparator();
            for (int i = 0; i < imgIds.length; i++) {
                if (!TextUtils.isEmpty(imgIds[i])) {
                    id += imgIds[i];
                    id += separator;
                }
            }
            return id.equals("") ? "" : id.substring(0, id.length() - 1);
        }
        return "";
    }

    private void submitRepair() {
        // For each of house, type and images, a null value is sent when the user left it
        // unchanged.
        mWoUpdateElement.setParams(mDetailInfo.getId(),
                mButtonInfo.getOperateId(),
                mHouseInfo == null ? null : mHouseInfo.getHouseId(),
                mIncidentTypeInfo == null ? null : mIncidentTypeInfo.getVal(),
                etDesc.getText().toString().trim(),
                isUpdateImage ? getImageId(mImgId) : null);

        createRepair();
    }

    private void createRepair() {
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWoUpdateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On success the screen returns RESULT_OK and closes.
                        dissmissLoadingDialog();
                        ToastUtil.showToast(WorkOrderUpdateActivity.this, "修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error the screen stays open; ids already uploaded remain in mImgId, so the
                // next submit uploads only what is still missing.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, WorkOrderUpdateActivity.this);
            }
        }));
    }

    /**
     * Resets the form to an empty state with only slot 0 visible, recycling the bitmaps that did
     * not come from Glide.
     */
    private void clearView() {
        etRepairMan.setText("");
        etRepairPhone.setText("");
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
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                if (!mBitmapList.contains(mBitmap[i])) {
                    mBitmap[i].recycle();
                }
                mBitmap[i] = null;
            }
        }

        mImgId = new String[]{"", "", ""};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results on to PermissionUtil.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo result goes into slot mIndex, which the click set before the picker opened. Its
        // id is cleared so submit uploads it, and the next slot is revealed for another photo.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            GlideUtil.loadRoundBitmap(this, ivPhotos[mIndex], mBitmap[mIndex]);
            mImgId[mIndex] = "";
            if (mIndex + 1 < mBitmap.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
            isUpdateImage = true;
        }
        // A type result replaces both the picked type and its label.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_TYPE && resultCode == RESULT_OK && data != null) {
            mIncidentTypeInfo = (IncidentTypeInfo) data.getSerializableExtra("key_incident_type_info");
            if (mIncidentTypeInfo != null) {
                tvType.setText(mIncidentTypeInfo.getName());
            }
        } else if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == RESULT_OK && data != null) {
            BuildInfo.HouseInfo htmp = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");

            if (htmp != null) {
                // On the first address pick the type is cleared when the area kind changes.
                // Example: the order is public ("1", giving true) and the new house is a home area
                // (true); the two values are equal, which means the kind changed, so the type is
                // cleared.
                if (mHouseInfo == null && ("1".equals(mDetailInfo.getIsPublicArea())) == htmp.isHomeArea()) {
                    mIncidentTypeInfo = null;
                    tvType.setText("");
                }

                // On later picks, the previous house's flag is compared instead.
                if (mHouseInfo != null && mHouseInfo.isHomeArea() != htmp.isHomeArea()) {
                    mIncidentTypeInfo = null;
                    tvType.setText("");
                }

                mHouseInfo = htmp;

                // A home-area address joins city, project, building, unit and house names; any
                // other address shows only the house name.
                if (mHouseInfo.isHomeArea()) {
                    tvAddr.setText(mHouseInfo.getCityName() + mHouseInfo.getProjectName() + mHouseInfo.getBuildName() + mHouseInfo.getUnitName() + mHouseInfo.getHouseName());
                } else {
                    tvAddr.setText(mHouseInfo.getHouseName());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending update request and releases the photo helper and the upload adapter.
        VolleyUtil.getInstance().cancelPendingRequests(mWoUpdateElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int taskId, int returnCode, String fileId) {
        LogUtil.i("RepairActivity", "onUploadFinished:" + taskId + "," + fileId);
        // Return code 0 is success; on failure the slot's id stays empty, and onUploadCompleted
        // picks that up.
        if (returnCode == 0) {
            // task ids are the 1-based photo slots
            mImgId[taskId - 1] = fileId;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i("RepairActivity", "onUploadCompleted!");
        boolean isOverButton = true;
        // Checks the slots again after all uploads end: any filled slot still without an id stops
        // the submit with a toast, and a later submit re-queues only those slots.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                isOverButton = false;
            }
        }

        if (isOverButton) {
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }
}
