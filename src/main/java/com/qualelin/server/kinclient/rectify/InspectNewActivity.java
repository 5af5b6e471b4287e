/*
 * Runs the screen for entering one inspection record: up to six photos, a responsible party, a
 * meets-standard choice and rectification text. On submit it either uploads the photos through the
 * upload adapter and then posts the record with Volley, or, with no usable network, stores the
 * record as JSON in the user cache. Photos live in two parallel six-slot arrays: the bitmaps and
 * their server ids. Photos are packed from slot 0, and mIndex names the slot that the next pick,
 * view or delete acts on. The draft text and photos are saved on every pause under the content id
 * and restored on create.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.InspectContentInfo;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.qualelin.server.kinclient.rectify.download.InspectElement;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.upload.UploadAdapter;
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
import java.util.UUID;

/**
 * Receives upload results from mUploadAdapter: onUploadFinished once per photo and
 * onUploadCompleted when the queued batch ends, which is where an online submit continues.
 */
public class InspectNewActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {
    private final String TAG = "InspectActivity";

    /**
     * The six photo slots share indices with mBitmap and mImgId; a slot after the first is made
     * visible only once the slot before it gets a photo.
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
    ImageView[] ivPhotos;
    @BindView(R.id.cb_standard_yes)
    CheckBox cb_standard_yes;
    @BindView(R.id.cb_standard_no)
    CheckBox cb_standard_no;
    @BindView(R.id.tv_responsible)
    TextView tv_responsible;
    @BindView(R.id.et_content)
    EditText et_content;

    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    private UploadAdapter mUploadAdapter;
    /**
     * Slot that the current photo action targets. Click and long-click set it; onActivityResult,
     * the delete confirmation and the viewer read it later, so it must not change between opening
     * the picker and getting the result.
     */
    private int mIndex;
    private BaseConfirmDialog mConfirmDialog;

    private InspectContentInfo mContentInfo;
    private BuildInfo.HouseInfo mHouseInfo;
    /**
     * The three classification levels are filled in initView from mClassifyInfo3 and its parent
     * list.
     */
    private ClassifyInfo mClassifyInfo1;
    private ClassifyInfo mClassifyInfo2;
    private ClassifyInfo mClassifyInfo3;
    /**
     * Id taken from the level-one classification's getPid, sent as the classify id both online and
     * in the cache.
     */
    private String mPid;
    private ResponsibleInfo mResponsibleInfo;

    /**
     * Photos by slot, kept packed from index 0 by deletePhoto; null means the slot is empty.
     */
    private Bitmap[] mBitmap = new Bitmap[6];
    /**
     * Server id for each slot's photo once uploaded; "" means not uploaded yet. Any slot that gets
     * a new bitmap is reset to "" so submit uploads it again.
     */
    private String[] mImgId = new String[]{"", "", "", "", "", ""};

    /**
     * Holds the request parameters for the online submit and is passed to cancelPendingRequests in
     * onDestroy.
     */
    private InspectElement mInspectElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_new);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);

        // mContentInfo may be absent; its id is the key for the saved draft, and with no id
        // nothing is saved or restored.
        mContentInfo = (InspectContentInfo) getIntent().getSerializableExtra("key_content");
        mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");
        mClassifyInfo3 = (ClassifyInfo) getIntent().getSerializableExtra("key_classify_three");
        // initView reads mContentInfo and mClassifyInfo3, so the extras must be read before it
        // runs.
        initView();
        initData();
        // Starts from the responsible party last chosen, which onActivityResult stores in the user
        // cache.
        mResponsibleInfo = UserCacheUtil.getInspectResponsible();
        if (mResponsibleInfo != null) {
            tv_responsible.setText(mResponsibleInfo.getName());
        }
    }

    @OnClick(R.id.id_root)
    public void exit() {
        finish();
    }

    @OnClick(R.id.id_responsible)
    public void responsible() {
        // Ignores a second tap that comes too soon after the first, so the list screen is not
        // opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(InspectNewActivity.this, ResponsibleListActivity.class);
        // The 0X85 request code is what onActivityResult matches to read back the chosen party.
        startActivityForResult(intent, 0X85);
    }

    @OnClick(R.id.cb_standard_yes)
    public void standardYes() {
        // Both handlers set both boxes, so the pair acts like radio buttons and tapping the
        // checked box again leaves it checked.
        cb_standard_yes.setChecked(true);
        cb_standard_no.setChecked(false);
    }

    @OnClick(R.id.cb_standard_no)
    public void standardNo() {
        cb_standard_yes.setChecked(false);
        cb_standard_no.setChecked(true);
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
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
        // Returning false for an empty slot leaves the long press unconsumed and shows no menu.
        if (index >= mBitmap.length || mBitmap[index] == null) {
            return false;
        }
        mIndex = index;
        showMenuAction();
        return true;
    }

    @OnClick(R.id.id_item)
    public void ignore() {

    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // Checks run in order: location, text, at least one photo, then responsible party. The
        // first one missing stops the submit with a toast.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mHouseInfo == null) {
            ToastUtil.showToast(this, "请选择查验位置");
            return;
        }
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入整改内容");
            return;
        }
        // Because photos are packed from slot 0, an empty slot 0 means there are no photos at all.
        if (mBitmap[0] == null) {
            ToastUtil.showToast(this, "请选择照片");
            return;
        }
        if (mResponsibleInfo == null) {
            ToastUtil.showToast(this, "请选择整改责任方");
            return;
        }
        // With no usable network the record goes to the local cache instead, and no upload is
        // tried.
        if (!NetworkUtil.isNetworkUsable(this)) {
            submitCache();
            return;
        }
        // The loading dialog is dismissed by createRepair's callbacks or by the failure branch of
        // onUploadCompleted.
        showLoadingDialog();
        boolean isAllExist = true;
        for (int i = 0; i < mBitmap.length; i++) {
            // Queues only the photos that have no server id, tagged slot+1. For example, with
            // slots 0 and 1 filled and slot 0 already uploaded by an earlier try, only task 2 is
            // queued.
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                isAllExist = false;
            }
        }

        // If every photo already has an id, nothing was queued and no completion callback will
        // come, so the record is posted directly.
        if (isAllExist) {
            submitRepair();
        }

    }

    private void initView() {
        // The single ActionSheet is shared by the picker and the long-press menu; each resets its
        // items and listener before showing.
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                // Deletes the slot in mIndex, which the long press set before the menu opened.
                if (isConfirm) {
                    LogUtil.e(TAG, "del index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });

        if (mContentInfo != null) {
            // Restores the saved photo files in order into slots 0, 1 and so on, making the next
            // slot visible. Their ids stay "" so they are uploaded again on submit.
            List<String> list = UserCacheUtil.getInspectImg(mContentInfo.getId());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = SystemCallUtil.loadBitmapFromFile(list.get(i));
                    if (bitmap != null && mBitmap != null && i < mBitmap.length) {
                        mBitmap[i] = bitmap;
                        GlideUtil.loadRoundBitmap(this, ivPhotos[i], mBitmap[i]);
                        mImgId[i] = "";
                        if (i + 1 < ivPhotos.length) {
                            ivPhotos[i + 1].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The saved text is stored as a one-item list by saveContent.
            List<String> content = UserCacheUtil.getInspectContent(mContentInfo.getId());
            if (content != null && content.size() > 0) {
                et_content.setText(content.get(0));
            }
        }
        if (mClassifyInfo3 != null) {
            // With no parent levels the passed classification becomes level one. Otherwise parent
            // 0 is level one, parent 1, if present, is level two, and the passed one stays level
            // three. For example, a parent list of size 1 gives levels one and three, with level
            // two null.
            if (mClassifyInfo3.getParentList() == null || mClassifyInfo3.getParentList().size() == 0) {
                // no parent levels: the given classify is the top level
                mClassifyInfo1 = mClassifyInfo3;
                mClassifyInfo2 = null;
                mClassifyInfo3 = null;
            } else {
                if (mClassifyInfo3.getParentList() != null && mClassifyInfo3.getParentList().size() > 0) {
                    mClassifyInfo1 = mClassifyInfo3.getParentList().get(0);
                }
                if (mClassifyInfo3.getParentList() != null && mClassifyInfo3.getParentList().size() > 1) {
                    mClassifyInfo2 = mClassifyInfo3.getParentList().get(1);
                }
            }
            if (mClassifyInfo1 != null) {
                mPid = mClassifyInfo1.getPid();
            }
        }

    }

    private void initData() {
        mInspectElement = new InspectElement();
    }

    /**
     * 调用查看大图
     */
    private void addViewLargerPhoto() {
        // Collects the filled slots into a list. Because slots are packed, a slot's position in
        // that list equals its slot index, so mIndex is a valid start position.
        if (mIndex < mBitmap.length && mBitmap[mIndex] != null) {
            List<Bitmap> photoList = new ArrayList<>();
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) {
                    photoList.add(mBitmap[i]);
                }
            }
            ViewLargerImageHelper.viewLargerBitmap(this, photoList, mIndex, true);
        } else {
            // An empty slot opens the picker at once; the filled-slot menu passes 400 ms instead.
            showPhotoAction(0);
        }
    }

    /**
     * 显示选择照片的dialog
     */
    private void showPhotoAction(long delayMills) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // The picked photo comes back in onActivityResult and is stored in slot
                    // mIndex.
                    mTakePhotoUtil.takePhoto(false);
                } else if (position == 1) {
                    mTakePhotoUtil.selectPhoto(false);
                }
            }
        });
        // A positive delay posts the show to a Handler on the current thread; zero or a negative
        // value shows it at once.
        if (delayMills > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionSheet.show();
                }
            }, delayMills);
        } else {
            mActionSheet.show();
        }

    }

    private void showMenuAction() {
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        // The second item replaces the photo in slot mIndex by opening the picker again.
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    mConfirmDialog.show();
                } else if (position == 1) {
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    /**
     * 删除图片
     */
    private void deletePhoto(int index) {
        // Recycles the deleted bitmap, then moves every later photo and its id down one slot. The
        // first empty position found is cleared and the slot after it hidden. For example, with
        // slots 0 to 2 filled, deleting 1 moves 2 into 1, clears 2 and hides 3. Deleting slot 5
        // takes the last branch and only clears 5.
        if (mIndex < mBitmap.length) {
            if (mBitmap[mIndex] != null) {
                mBitmap[mIndex].recycle();
            }
            for (int i = mIndex; i < mBitmap.length; i++) {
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
    }

    /**
     * The remark value sent is null, and the is-check value is "1" when meets-standard is ticked,
     * else "0". The image list holds only server ids.
     */
    private void submitRepair() {
        //projectId，userId，pId，oneId，twoId，threeId，houseId，DuTyId，isCheck，isRedLine，remark，：内容
        mInspectElement.setParams(CacheUtil.getProjectId(),
                CacheUtil.getUserInfo().getId(),
                mPid,
                mClassifyInfo1 != null ? mClassifyInfo1.getId() : null,
                mClassifyInfo2 != null ? mClassifyInfo2.getId() : null,
                mClassifyInfo3 != null ? mClassifyInfo3.getId() : null,
                mHouseInfo != null ? mHouseInfo.getHouseId() : null,
                mResponsibleInfo != null ? mResponsibleInfo.getId() : null,
                cb_standard_yes.isChecked() ? "1" : "0",
                null,
                et_content.getText().toString().trim(),
                getImgList(),
                mContentInfo != null ? mContentInfo.getId() : null);
        createRepair();
    }

    /**
     * Returns null rather than an empty list when no slot has an id.
     */
    private List<String> getImgList() {
        if (mImgId != null && mImgId.length > 0) {
            List<String> list = null;
            for (int i = 0; i < mImgId.length; i++) {
                if (!TextUtils.isEmpty(mImgId[i])) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(mImgId[i]);
                }
            }
            return list;
        }
        return null;
    }

    private void createRepair() {
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mInspectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(InspectNewActivity.this, "录入成功");
                // Clearing the text and recycling and nulling the bitmaps before finish matters:
                // the onPause that follows then finds empty text and no bitmaps, so the draft is
                // removed rather than saved again.
                clearContent(mContentInfo != null ? mContentInfo.getId() : "", null);
                clearImg(mContentInfo != null ? mContentInfo.getId() : "", mBitmap);
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the data stays, including ids of photos already uploaded, so the next
                // submit uploads only what is still missing.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, InspectNewActivity.this);
            }
        }));
    }

    /**
     * Runs from onDestroy. It recycles every bitmap and blanks all ids, so nothing can be
     * resubmitted from this instance.
     */
    private void clearView() {
        mHouseInfo = null;
        tv_responsible.setText("");
        mResponsibleInfo = null;
        cb_standard_yes.setChecked(false);
        cb_standard_no.setChecked(true);
        for (int i = 0; i < ivPhotos.length; i++) {
            ivPhotos[i].setImageResource(R.drawable.pic_add_gray);
            if (i > 0) {
                VisibleUtil.gone(ivPhotos[i]);
            }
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

    @Override
    public void onPause() {
        super.onPause();
        // Saves the draft on every pause. With no content id the key is "" and both save methods
        // do nothing.
        saveContent(mContentInfo != null ? mContentInfo.getId() : "", et_content.getText().toString().trim());
        saveImg(mContentInfo != null ? mContentInfo.getId() : "", mBitmap);
    }

    private void saveContent(String key, String value) {
        // Empty text is not written; it removes any text saved earlier for the key instead.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            List<String> list = new ArrayList<>();
            list.add(value);
            UserCacheUtil.putInspectContent(key, list);
        } else if (!TextUtils.isEmpty(key)) {
            UserCacheUtil.removeInspectContent(key);
        }
    }

    /**
     * Every caller passes null as value, so only the cache entry and the text box are cleared.
     */
    private void clearContent(String key, List<String> value) {
        if (!TextUtils.isEmpty(key)) {
            UserCacheUtil.removeInspectContent(key);
        }
        if (value != null) {
            value.clear();
        }
        et_content.setText("");
    }

    private void saveImg(String key, Bitmap[] value) {
        // Deletes the files saved for this key earlier and drops their paths before writing.
        // Otherwise each pause would leave another set of image files behind.
        if (!TextUtils.isEmpty(key)) {
            List<String> cacheList = UserCacheUtil.getInspectImg(key);
            if (cacheList != null && cacheList.size() > 0) {
                for (int i = 0; i < cacheList.size(); i++) {
                    if (!TextUtils.isEmpty(cacheList.get(i))) {
                        File file = new File(cacheList.get(i));
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            UserCacheUtil.removeInspectImg(key);
        }
        if (!TextUtils.isEmpty(key) && value != null && value.length > 0) {
            List<String> cacheList = new ArrayList<>();
            for (int i = 0; i < value.length; i++) {
                if (value[i] != null) {
                    // Each non-null bitmap is written to a new local file. Files that fail to save
                    // are skipped, so the saved list may be shorter than the number of photos.
                    File file = SystemCallUtil.saveBitmapToLocal(value[i]);
                    if (file != null) {
                        cacheList.add(file.getAbsolutePath());
                    }
                }
            }
            if (cacheList.size() > 0) {
                UserCacheUtil.putInspectImg(key, cacheList);
            }
        }
    }

    /**
     * Deletes the draft image files for the key, then recycles and nulls the given bitmaps.
     * Callers pass mBitmap itself, so the activity's slots end up empty. With an empty key nothing
     * happens, not even the recycling.
     */
    private void clearImg(String key, Bitmap[] value) {
        if (!TextUtils.isEmpty(key)) {
            List<String> cacheList = UserCacheUtil.getInspectImg(key);
            if (cacheList != null && cacheList.size() > 0) {
                for (int i = 0; i < cacheList.size(); i++) {
                    if (!TextUtils.isEmpty(cacheList.get(i))) {
                        File file = new File(cacheList.get(i));
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            UserCacheUtil.removeInspectImg(key);

            if (value != null && value.length > 0) {
                for (int i = 0; i < value.length; i++) {
                    if (value[i] != null) {
                        value[i].recycle();
                        value[i] = null;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mTakePhotoUtil decides whether this result is a camera or album pick; if so, the photo
        // goes into slot mIndex. Its id is reset so it gets uploaded.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            GlideUtil.loadRoundBitmap(this, ivPhotos[mIndex], mBitmap[mIndex]);
            mImgId[mIndex] = "";
            if (mIndex + 1 < ivPhotos.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }

        // Only a successful return from the responsible list with data updates the party; the
        // choice is also cached as the default for the next entry.
        if (requestCode == 0X85 && resultCode == RESULT_OK && data != null) {
            mResponsibleInfo = (ResponsibleInfo) data.getSerializableExtra("key_responsible_info");
            if (mResponsibleInfo != null) {
                tv_responsible.setText(mResponsibleInfo.getName());
                UserCacheUtil.putInspectResponsible(mResponsibleInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
        // Drops any record post still queued for mInspectElement.
        VolleyUtil.getInstance().cancelPendingRequests(mInspectElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int imgId, int isSuccess, String picId) {
        // imgId is the slot+1 tag given in submit, so slot imgId-1 gets the id.
        LogUtil.i(TAG, "onUploadFinished:" + imgId + "," + picId);
        // 0 marks a successful upload
        if (isSuccess == 0) {
            mImgId[imgId - 1] = picId;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i(TAG, "onUploadCompleted!");
        // Posts the record only if every photo now has an id. Otherwise it shows an error and
        // keeps the ids that did arrive, so a retry uploads only the rest.
        boolean isAllExist = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                isAllExist = false;
            }
        }

        if (isAllExist) {
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(InspectNewActivity.this, getString(R.string.error_failed));
        }
    }

    private void submitCache() {
        // Builds the offline record under a random UUID, with its submit flag set to "0". It is
        // stored as JSON under the project id and that record id, and the draft is then cleared
        // the same way as after a successful post.
        CacheInspectInfo cacheInspectInfo = new CacheInspectInfo(0);

        cacheInspectInfo.setId(UUID.randomUUID().toString());
        cacheInspectInfo.setProjectId(CacheUtil.getProjectId());
        cacheInspectInfo.setProjectNmae(CacheUtil.getProjectName());
        cacheInspectInfo.setEnteringUserId(CacheUtil.getUserInfo().getId());
        cacheInspectInfo.setEnteringUserName(CacheUtil.getUserInfo().getName());
        cacheInspectInfo.setClassifyId(mPid);
        cacheInspectInfo.setClassifyName(null);
        cacheInspectInfo.setClassifyOneId(mClassifyInfo1 != null ? mClassifyInfo1.getId() : "");
        cacheInspectInfo.setClassifyOneName(mClassifyInfo1 != null ? mClassifyInfo1.getName() : "");
        cacheInspectInfo.setClassifyTwoId(mClassifyInfo2 != null ? mClassifyInfo2.getId() : "");
        cacheInspectInfo.setClassifyTwoName(mClassifyInfo2 != null ? mClassifyInfo2.getName() : "");
        cacheInspectInfo.setClassifyThreeId(mClassifyInfo3 != null ? mClassifyInfo3.getId() : "");
        cacheInspectInfo.setClassifyThreeName(mClassifyInfo3 != null ? mClassifyInfo3.getName() : "");
        cacheInspectInfo.setHouseId(mHouseInfo != null ? mHouseInfo.getHouseId() : "");
        // The house name is the project name followed directly by the house's full name, with no
        // separator.
        cacheInspectInfo.setHouseName(cacheInspectInfo.getProjectNmae() + (mHouseInfo != null ? mHouseInfo.getAllName() : ""));
        cacheInspectInfo.setResponsibleId(mResponsibleInfo != null ? mResponsibleInfo.getId() : "");
        cacheInspectInfo.setResponsibleName(mResponsibleInfo != null ? mResponsibleInfo.getName() : "");
        cacheInspectInfo.setIsCheck(cb_standard_yes.isChecked() ? "1" : "0");
        cacheInspectInfo.setIsRedLine("");
        cacheInspectInfo.setContentList(null);
        cacheInspectInfo.setImgList(cacheImglist());
        cacheInspectInfo.setRectifyContent(et_content.getText().toString().trim());
        cacheInspectInfo.setRectifyContentId(mContentInfo != null ? mContentInfo.getId() : "");
        cacheInspectInfo.setRectifyLevel(mContentInfo != null ? mContentInfo.getRectifyLevel() : "");
        cacheInspectInfo.setRectifyName(mContentInfo != null ? mContentInfo.getContent() : "");
        cacheInspectInfo.setIsSubmit("0");
        UserCacheUtil.putInspectSubmit(CacheUtil.getProjectId(), cacheInspectInfo.getId(), new Gson().toJson(cacheInspectInfo));
        ToastUtil.showToast(InspectNewActivity.this, "录入数据已缓存");
        clearContent(mContentInfo != null ? mContentInfo.getId() : "", null);
        clearImg(mContentInfo != null ? mContentInfo.getId() : "", mBitmap);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns null when no slot has a photo. A photo without an id is saved to a new local file
     * and listed by path; an uploaded photo is listed by its server id, so the list can mix both.
     * These files are not in the draft's saved list, so clearImg does not delete them.
     */
    private List<String> cacheImglist() {
        List<String> list = null;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }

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
}
