/*
 * Lets the user attach up to six photos and a fixed result text for one rectification record, then
 * sends it to the server or stores it for later when offline. The parallel arrays mBitmap and
 * mImgId hold, slot by slot, the local picture and the server id it got after upload. mIndex
 * carries the chosen slot from the click handlers to onActivityResult and the delete dialog. When
 * online, submit queues uploads for slots without an id, and onUploadCompleted sends the request
 * once every filled slot has one. onPause writes the bitmaps to files keyed by the record id, and
 * initView reads them back on the next open.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyInfo;
import com.qualelin.server.kinclient.rectify.download.RectifyElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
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

/**
 * Implements the upload listener so UploadAdapter can report each finished task and then the end
 * of the batch; the task id it reports is the slot index plus one.
 */
public class RectifyNewActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {
    private final String TAG = "RectifyActivity";
    /**
     * Position in this array is the slot index shared with mBitmap and mImgId. Slot i+1 is shown
     * only after slot i is filled, and deletePhoto shifts later slots left, so filled slots stay
     * packed at the front.
     */
    @BindViews({R.id.iv_pic1,R.id.iv_pic2,R.id.iv_pic3,R.id.iv_pic4,R.id.iv_pic5,R.id.iv_pic6})
    ImageView[] ivPhotos;
    @BindView(R.id.et_result)
    EditText et_result;
    private ActionSheet mActionSheet;
    private BaseConfirmDialog mConfirmDialog;
    private TakePhotoUtil mTakePhotoUtil;
    /**
     * The click, long-press and menu handlers set this before opening the picker or the menu.
     * onActivityResult and the delete confirmation read it later, so nothing may change it in
     * between.
     */
    private int mIndex;
    /**
     * mBitmap[i] is the picture in slot i and mImgId[i] is its server id. An empty id means the
     * picture still has to be uploaded.
     */
    private Bitmap[] mBitmap = new Bitmap[6];
    private String[] mImgId = {"","","","","",""};
    private RectifyElement mRectifyElement;
    private UploadAdapter mUploadAdapter;
    private String mId;
    private boolean isCache = false;
    /**
     * Record passed in by the caller. submitCache fills and stores it when offline; after an
     * online success clearCache and refreshRectifyCache use its id and classify fields.
     */
    private CacheInspectInfo mCacheInfo;


    @OnClick(R.id.id_root)
    public void exit(){ finish(); }

    /**
     * A tap on a filled slot opens the large viewer and a tap on an empty slot opens the photo
     * source sheet. The repeat-click check drops double taps.
     */
    @OnClick({R.id.iv_pic1,R.id.iv_pic2,R.id.iv_pic3,R.id.iv_pic4,R.id.iv_pic5,R.id.iv_pic6, }) public void repairPhotos(View view) {
        if (ResubmitUtil.isRepeatClick()) return;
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
    /**
     * Acts only on filled slots: it records the slot, opens the delete or re-upload menu and
     * returns true to consume the press. On an empty slot it returns false, leaving the press
     * unhandled.
     */
    @OnLongClick({R.id.iv_pic1,R.id.iv_pic2,R.id.iv_pic3,R.id.iv_pic4,R.id.iv_pic5,R.id.iv_pic6, }) public boolean delPhotos(View view) {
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
        if (index < mBitmap.length && mBitmap[index] != null) {
            mIndex = index;
            showMenuAction();
            return true;
        }
        return false;

    }

    /**
     * Giving the item a click handler makes it clickable, so taps inside it are not passed on to
     * id_root, whose handler closes the screen.
     */
    @OnClick(R.id.id_item) public void ignore() {

    }

    @OnClick(R.id.tv_cancel) public void cancel() {
        finish();

    }

    /**
     * Checks run in order: result text, then a first photo, then the network. Checking slot 0 is
     * enough because filled slots are packed from the start. With no usable network nothing is
     * uploaded and submitCache stores the entry instead.
     */
    @OnClick(R.id.tv_submit) public void submit() {
        if (ResubmitUtil.isRepeatClick()) return;
        String result = et_result.getText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(this,"请输入复核结果");
            return;
        }
        if (mBitmap[0] == null) {
            ToastUtil.showToast(this,"请选择照片");
            return;
        }
        if (!NetworkUtil.isNetworkUsable(this)) {
            submitCache(result);
            return;
        }
        // Each filled slot without an id is queued with task id i+1, and any queued task defers
        // the request to onUploadCompleted. Example: slots 0 and 1 are filled and slot 0 already
        // has an id, so only task 2 is queued.
        showLoadingDialog();
        boolean isOnline = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                if (TextUtils.isEmpty(mImgId[i])) {
                    mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                    isOnline = false;
                }

            }

        }
        // True when every filled slot already has an id, as on a retry after all uploads
        // succeeded, so the request goes out at once.
        if (isOnline) {
            submitRepair();

        }


    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_new);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        // The record id keys both the saved photo files and the request. The cached record is cast
        // straight from the extra and is later used by submitCache and clearCache.
        mId = getIntent().getStringExtra("key_rectify_id");
        isCache = getIntent().getBooleanExtra("key_is_cache",false);
        mCacheInfo = (CacheInspectInfo) getIntent().getSerializableExtra("key_rectify_info");
        initView();
        initData();

    }

    private void initView() {
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this,this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // Deletes the slot in mIndex when the user confirms, which is the slot the long press
        // chose.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    LogUtil.e(TAG,"del index: " + mIndex);
                    deletePhoto(mIndex);
                } 
            }
        });

        // Restores the photos that onPause saved for this record in slot order. Each one is marked
        // not uploaded so it is uploaded again, and the next slot is revealed. Paths beyond the
        // sixth and files that fail to decode are skipped.
        if (!TextUtils.isEmpty(mId)) {
            List<String> list = UserCacheUtil.getInspectImg(mId);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = SystemCallUtil.loadBitmapFromFile(list.get(i));
                    if (bitmap != null && mBitmap != null && i < mBitmap.length) {
                        mBitmap[i] = bitmap;
                        GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
                        mImgId[i] = "";
                        if (i + 1 < ivPhotos.length) ivPhotos[i + 1].setVisibility(View.VISIBLE);

                    }

                }

            }

        }
        // The result text is fixed and the field is disabled, so the user cannot change it and the
        // empty check in submit passes.
        et_result.setText("已整改");
        et_result.setEnabled(false);

    }

    private void initData() {
        mRectifyElement = new RectifyElement();

    }

    /**
     * The viewer gets only the non-null bitmaps, in slot order. Because slots are packed, mIndex
     * is also the position in that list: with slots 0 to 2 filled, a tap on slot 2 opens a
     * three-item list at index 2.
     */
    private void addViewLargerPhoto() {
        if (mIndex < mBitmap.length && mBitmap[mIndex] != null) {
            List<Bitmap> list = new ArrayList<>();
            for (int i  = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) list.add(mBitmap[i]);
            }
            ViewLargerImageHelper.viewLargerBitmap(this,list,mIndex,true);
        } else {
            showPhotoAction(0);
        }

    }
    /**
     * Both menus share mActionSheet, so the title, items and listener are cleared and reset each
     * time. showMenuAction passes 400 ms when it reopens the sheet from inside its own item
     * callback; 0 shows it at once.
     */
    private void showPhotoAction(long delayMillis) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override public void onItemSelected(int whichItem) {
                if (whichItem == 0) {
                    // The picture comes back through onActivityResult, which stores it in slot
                    // mIndex.
                    mTakePhotoUtil.takePhoto(false);
                } else if (whichItem == 1) {
                    mTakePhotoUtil.selectPhoto(false);
                }

            }
        });

        if (delayMillis > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionSheet.show();
                }
            },delayMillis);
        } else {
            mActionSheet.show();
        }

    }
    /**
     * Reuses the same sheet. Item 0 asks for confirmation before deleting, and item 1 reopens the
     * picker so the new picture replaces slot mIndex.
     */
    private void showMenuAction() {
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override public void onItemSelected(int whichItem) {
                if (whichItem == 0) {
                    mConfirmDialog.show();
                } else if (whichItem == 1) {
                    showPhotoAction(400);
                }

            }
        });
        mActionSheet.show();

    }
    /**
     * Removes slot mIndex by moving each later slot's bitmap and id one step left, up to the first
     * empty slot. That slot is cleared and the slot after it is hidden. Example: slots 0 to 2 are
     * filled and slot 1 is deleted, so slot 2 moves to 1, slot 2 shows the add icon and slot 3 is
     * hidden.
     */
    private void deletePhoto(int index) {
        if (mIndex >= mBitmap.length) return;
        // Only the removed bitmap is recycled; the moved bitmaps keep their references under new
        // indexes.
        if (mBitmap[mIndex] != null) mBitmap[mIndex].recycle();
        for (int i = mIndex;i < mBitmap.length;i++) {
            if (i + 1 < mBitmap.length) {
                if (mBitmap[i + 1] != null) {
                    mBitmap[i] = mBitmap[i + 1];
                    mImgId[i] = mImgId[i + 1];
                    GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
                } else {
                    mBitmap[i] = null;
                    mImgId[i] = "";
                    ivPhotos[i].setImageResource(R.drawable.pic_add_gray);
                    VisibleUtil.gone(ivPhotos[i + 1]);
                    break;

                }
            } else {
                mBitmap[i] = null;
                mImgId[i] = "";
                ivPhotos[i].setImageResource(R.drawable.pic_add_gray);
                break;

            }
        }

    }

    /**
     * Builds the request from the record id, the current user id, the result text and the uploaded
     * image ids, then sends it.
     */
    private void submitRepair() {
        mRectifyElement.setParams(mId,CacheUtil.getUserInfo().getId(), et_result.getText().toString().trim(),getImgList());
        createRepair();

    }

    /**
     * Returns null rather than an empty list when no slot has an id; the ids keep slot order.
     */
    private List<String> getImgList() {
        List<String> list = null;
        if (mImgId != null && mImgId.length > 0) {
            for (int i = 0; i < mImgId.length; i++) {
                if (!TextUtils.isEmpty(mImgId[i])) {
                    if (list == null) list = new ArrayList<>();
                    list.add(mImgId[i]);
                }

            }

        }
        return list;
    }
    /**
     * On success it deletes the saved photo files and recycles the bitmaps, clears the offline
     * copy, returns RESULT_OK and closes. On error only the loading dialog closes, and the ids
     * already stored remain, so a retry uploads only the slots that lack one.
     */
    private void createRepair() {
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRectifyElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                dissmissLoadingDialog();
                ToastUtil.showToast(RectifyNewActivity.this, "整改成功");
                clearImg(mId, mBitmap);
                clearCache();
                setResult(RESULT_OK);
                finish(); 
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RectifyNewActivity.this);
            }
        }));

    }
    /** 释放图片资源 */
    private void clearView() {
        // Slot 0 stays visible so there is always a place to add a photo.
        for (int i = 0; i < ivPhotos.length; i++) {
            ivPhotos[i].setImageResource(R.drawable.pic_add_gray);
            if (i > 0) VisibleUtil.gone(ivPhotos[i]);
        }
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                mBitmap[i].recycle();
                mBitmap[i] = null;
            }
        }
        for (int i = 0; i < mImgId.length; i++) {
            mImgId[i] = "";
        }
    }
    /**
     * Runs before onDestroy, so the bitmaps are written to files before clearView recycles them.
     * After clearImg has nulled the array on a finished submit, nothing is stored here.
     */
    @Override public void onPause() {
        super.onPause();
        saveImg(mId, mBitmap);

    }

    /**
     * Replaces rather than appends: the old files and entry for this id are deleted first. Each
     * non-null bitmap is then written to a new file, and the paths are stored in slot order only
     * if at least one was written.
     */
    private void saveImg(String id, Bitmap[] bitmaps) {
        if (!TextUtils.isEmpty(id)) {
            List<String> list = UserCacheUtil.getInspectImg(id);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i))) {
                        File file = new File(list.get(i));
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            UserCacheUtil.removeInspectImg(id);
        }
        if (!TextUtils.isEmpty(id) && bitmaps != null && bitmaps.length > 0) {
            File file;
            List<String> strList = new ArrayList<>();
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] != null) {

                    file = SystemCallUtil.saveBitmapToLocal(bitmaps[i]);
                    if (file != null) strList.add(file.getAbsolutePath());

                }

            }
            if (strList.size() > 0) {
                UserCacheUtil.putInspectImg(id, strList);

            }

        }
    }
    /**
     * Deletes the saved files and entry for this id, then recycles and nulls every bitmap in the
     * array it is given. Nothing happens when the id is empty.
     */
    private void clearImg(String id, Bitmap[] bitmaps) {
        if (!TextUtils.isEmpty(id)) {
            List<String> list = UserCacheUtil.getInspectImg(id);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i))) {
                        File file = new File(list.get(i));
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            UserCacheUtil.removeInspectImg(id);
            if (bitmaps != null && bitmaps.length > 0) {
                for (int i = 0; i < bitmaps.length; i++) {
                    if (bitmaps[i] != null) {
                        bitmaps[i].recycle();
                        bitmaps[i] = null;
                    }
                }
            }
        }
    }

    /**
     * A returned picture fills slot mIndex, including on re-upload, and its id is cleared so it
     * will be uploaded again. The next slot is revealed unless this is the last one.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            GlideUtil.loadRoundBitmap(this, ivPhotos[mIndex], mBitmap[mIndex]);
            mImgId[mIndex] = "";
            if (mIndex + 1 < ivPhotos.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);

            }

        }

    }
    /**
     * Cancels any pending request for mRectifyElement and releases the photo helper and the upload
     * adapter.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        clearView();
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();

    }

    /**
     * taskId is the slot index plus one, as submit queued it. A result code of 0 stores the id;
     * any other code leaves the slot empty, so onUploadCompleted reports a failure.
     */
    @Override
    public void onUploadFinished(int taskId,int resultCode, String imgId) {
        LogUtil.i(TAG,"onUploadFinished:" + taskId + "," + imgId);
        if (resultCode == 0) {
            mImgId[taskId - 1] = imgId;

        }

    }
    /**
     * Checks every filled slot again and sends the request only if all have ids. Otherwise it
     * closes the loading dialog and shows the error; a later submit queues only the missing slots.
     */
    @Override
    public void onUploadCompleted() {
        LogUtil.i(TAG,"onUploadCompleted!");
        boolean isOnline = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                if (TextUtils.isEmpty(mImgId[i])) {
                    isOnline = false;
                }

            }

        }
        if (isOnline) {
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this,getString(R.string.error_failed));
        }

    }


    /**
     * After an online success, removes any offline copy of this record stored under the project
     * and record id, and deletes its local image files but not online image strings. The cached
     * detail, list and category entries are then updated.
     */
    private void clearCache() {
        String value = UserCacheUtil.getRectifySubmit(CacheUtil.getProjectId(),mCacheInfo.getId());
        if (!TextUtils.isEmpty(value)) {
            Gson gson = new Gson();
            CacheInspectInfo info = gson.fromJson(value,CacheInspectInfo.class);
            if (info != null) {
                if (info.getImgList() != null && info.getImgList().size() > 0) {
                    for (int i = 0; i < info.getImgList().size(); i++) {
                        if (!TextUtils.isEmpty(info.getImgList().get(i)) && !ImageStrUtil.isOnlineImage(info.getImgList().get(i))) deleteCacheFile(info.getImgList().get(i));
                    }
                }
            }
            UserCacheUtil.removeRectifySubmit(CacheUtil.getProjectId(),mCacheInfo.getId());
        }
        refreshRectifyCache(mCacheInfo.getId(), mCacheInfo.getClassifyOneId(), mCacheInfo.getClassifyName());
    }

    /**
     * Offline path: fills the record with the user, result and images, marks it not submitted with
     * "0" and stores it as JSON. cacheImglist writes new files before clearImg deletes the ones
     * onPause saved, so the stored paths still exist afterwards.
     */
    private void submitCache(String result) {
        mCacheInfo.setEnteringUserId(CacheUtil.getUserInfo().getId());
        mCacheInfo.setEnteringUserName(CacheUtil.getUserInfo().getName());
        mCacheInfo.setRectifyResult(result);
        mCacheInfo.setImgList(cacheImglist());
        mCacheInfo.setIsSubmit("0");
        UserCacheUtil.putRectifySubmit(CacheUtil.getProjectId(),mCacheInfo.getId(),new Gson().toJson(mCacheInfo));
        refreshRectifyCache(mCacheInfo.getId(), mCacheInfo.getClassifyOneId(), mCacheInfo.getClassifyName());

        ToastUtil.showToast(this,"录入数据已缓存");
        clearImg(mId, mBitmap);
        setResult(RESULT_OK);
        finish();

    }

    /**
     * For each filled slot, adds its server id if it was uploaded, otherwise the path of a newly
     * written file. Example: slot 0 has an id and slot 1 does not, giving [id, path]. Returns null
     * when no slot is filled.
     */
    private List<String> cacheImglist() {
        List<String> list = null;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                if (list == null) list = new ArrayList<>();
                if (TextUtils.isEmpty(mImgId[i])) {
                    File file = SystemCallUtil.saveBitmapToLocal(mBitmap[i]);
                    if (file != null) {
                        list.add(file.getAbsolutePath());
                    }

                } else {
                    list.add(mImgId[i]);

                }

            }

        }
        return list;
    }
    /** 更新缓存 */
    private void refreshRectifyCache(String id, String classify_id, String classify_name) {

        //删除详情
        String value = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + id);
        // Deletes the local point image and the other local images of this record's cached detail,
        // then removes the detail entry. A null selectInfo means nothing was cached, and the list
        // and category steps below then change nothing.
        Gson gson = new Gson();
        RectifyDetailInfo selectInfo = gson.fromJson(value, RectifyDetailInfo.class);
        if (selectInfo != null) {
            if (!TextUtils.isEmpty(selectInfo.getPointImg()) && !ImageStrUtil.isOnlineImage(selectInfo.getPointImg())) deleteCacheFile(selectInfo.getPointImg());
            if (selectInfo.getImgList() != null && selectInfo.getImgList().size() > 0) {
                for (int j = 0; j < selectInfo.getImgList().size(); j++) {
                    if (!TextUtils.isEmpty(selectInfo.getImgList().get(j)) && !ImageStrUtil.isOnlineImage(selectInfo.getImgList().get(j))) deleteCacheFile(selectInfo.getImgList().get(j));
                }
            }
        }
        UserCacheUtil.removeRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + id);
        //删除列表
        String listValue = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_list_" + classify_id);
        gson = new Gson();
        // Removes this record from the cached list for its category and writes the list back,
        // stopping at the first match.
        List<RectifyInfo> listInfo = gson.fromJson(listValue,new TypeToken<List<RectifyInfo>>(){}.getType());
        if (listInfo != null && listInfo.size() > 0) {
            for (int i = 0; i < listInfo.size(); i++) {
                RectifyInfo temp = listInfo.get(i);
                if (selectInfo != null && TextUtils.equals(id, temp.getId())) {
                    listInfo.remove(i);
                    UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(),"rectify_list_" + classify_id,new Gson().toJson(listInfo));
                    break;
                }

            }

        }

        // 分类的整改后数量减一
        String dataValue = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_classify_" + "");
        gson = new Gson();
        // Finds the category whose id matches classify_id in the cached category list and writes
        // the whole list back after changing its count.
        List<RectifyClassifyInfo> dataList = gson.fromJson(dataValue, new TypeToken<List<RectifyClassifyInfo>>(){}.getType());
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                RectifyClassifyInfo tempInfo = dataList.get(i);
                if (selectInfo != null && tempInfo != null && TextUtils.equals(tempInfo.getId(), classify_id)) {
                    // The category count is lowered only when the item was cached, with no check
                    // against zero.
                    tempInfo.setAfterRectifyNum(tempInfo.getAfterRectifyNum() - 1);
                    UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_classify_" + "", new Gson().toJson(dataList));
                    break;

                }
            }

        }

    }

    /**
     * Online image strings are skipped, and only an existing regular file is deleted, so a missing
     * path is ignored.
     */
    private void deleteCacheFile(String s) {
        if (!ImageStrUtil.isOnlineImage(s)) {
            File file = new File(s);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }

}
