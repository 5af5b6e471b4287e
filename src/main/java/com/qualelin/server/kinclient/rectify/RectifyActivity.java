/*
 * Screen where a user enters rectification results for one inspection record. It shows the
 * inspection content and images passed in through the Intent, and it lets the user type up to 20
 * result lines and attach up to six photos. With a network, submit first uploads every photo that
 * has no server id through UploadAdapter; onUploadFinished stores each returned id, and
 * onUploadCompleted calls submitRepair, which sends a Volley request built from RectifyElement.
 * Without a network, submitCache stores the result as JSON in the user cache and adjusts cached
 * lists and counts in refreshRectifyCache. mBitmap, mImgId and ivPhotos are parallel six-slot
 * arrays; onPause saves draft text and photos per mId, initView restores them, and both submit
 * paths clear them.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.rectify.adapter.InspectContentAddRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.adapter.InspectContentRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.InspectContentInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyInfo;
import com.qualelin.server.kinclient.rectify.data.SaveInspectContentInfo;
import com.qualelin.server.kinclient.rectify.download.RectifyElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.InputMethodUtils;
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
 * 整改界面
 */

public class RectifyActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    private final String TAG = "RectifyActivity";

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.id_recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.id_photo)
    View vPic;
    /**
     * The six photo slots; slot i here always pairs with mBitmap[i] and mImgId[i], and a slot is
     * made visible once the slot before it receives a photo.
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
    ImageView[] ivPhotos;           //上传的图片
    /**
     * Images from the inspection, shown for viewing only; slots beyond the size of mImgList are
     * hidden.
     */
    @BindViews({R.id.iv_img1, R.id.iv_img2, R.id.iv_img3, R.id.iv_img4, R.id.iv_img5, R.id.iv_img6})
    ImageView[] ivPics;             //检查表中的图片

    @BindView(R.id.id_action_bar)
    View vActionBar;

    /**
     * Record id: the key for the per-record draft cache, the first request parameter, and an extra
     * passed to InspectListActivity.
     */
    private String mId;
    //检查内容
    private List<InspectContentInfo> mContents;
    private List<String> mImgList;

    private String mHouseId;
    private String mClassifyId;

    private boolean isCache = false;                //是否离线缓存
    /**
     * Only read by submitCache, so it is needed on the offline submit path.
     */
    private CacheInspectInfo mCacheInfo;                              //保存离线数据的实体类

    private BaseConfirmDialog mConfirmDialog;
    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    /**
     * Photo slot that the current pick, view, re-upload or delete action targets; set by a click
     * or long click and read later by onActivityResult and the delete confirmation.
     */
    private int mIndex;
    /**
     * A null entry marks an empty slot; these bitmaps are what gets uploaded on submit and written
     * to files on pause.
     */
    private Bitmap[] mBitmap = new Bitmap[6];                 //为提交上传使用的图片
    /**
     * An empty string means the bitmap in that slot has no server id yet; submit uploads exactly
     * those slots, and getImgList sends the non-empty ids.
     */
    private String[] mImgId = new String[] {"", "", "", "", "", ""};            //保存图片上传服务器返回的图片id
    private UploadAdapter mUploadAdapter;                     //图片上传适配器

    private RectifyElement mRectifyElement;

    private InspectContentRecyclerAdapter mContentAdapter;
    private InspectContentAddRecyclerAdapter mAdapter;
    /**
     * Result lines edited through mAdapter; an empty string is a line the user has not filled in.
     */
    private List<String> mContentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify);
        ButterKnife.bind(this);
        // The extra keys must match the ones the launching screen puts in the Intent; a missing
        // list extra leaves the field null.
        mId = getIntent().getStringExtra("key_rectify_id");
        mContents = (List<InspectContentInfo>) getIntent().getSerializableExtra("key_rectify_content");
        mImgList = (List<String>) getIntent().getSerializableExtra("key_rectify_img");
        mClassifyId = getIntent().getStringExtra("key_classify_id");
        mHouseId = getIntent().getStringExtra("key_house_id");
        isCache = getIntent().getBooleanExtra("key_is_cache", false);
        mCacheInfo = (CacheInspectInfo) getIntent().getSerializableExtra("key_rectify_info");
        // initView restores the cached draft before initData creates the request element, which is
        // only used at submit and in onDestroy.
        initView();
        initData();
        // Runs after initView, because initView makes the menu visible; records opened from the
        // offline cache hide it again.
        if (isCache) {
            //将其它整改记录按钮隐藏
            VisibleUtil.gone(tvActionMenu);
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void inspectList() {
        // Returns early when ResubmitUtil reports a repeated click, so one tap cannot open the
        // list twice.
        if (ResubmitUtil.isRepeatClick()) return;
        Intent i = new Intent(this, InspectListActivity.class);
        i.putExtra("key_rectify_id", mId);
        i.putExtra("key_classify_id", mClassifyId);
        i.putExtra("key_house_id", mHouseId);
        startActivity(i);
    }

    @OnClick(R.id.btn_add)
    public void addContent() {
        if (ResubmitUtil.isRepeatClick()) return;
        // Caps the list at 20 lines: with 20 present, the toast shows and nothing is added.
        if (mContentList != null && mContentList.size() >= 20) {
            ToastUtil.showToast(this, "整改结果最多填写20条");
            return;
        }
        if (mContentList== null) mContentList = new ArrayList<>();
        // Appends an empty line, refreshes the adapter, then focuses the newest edit field after a
        // short delay.
        mContentList.add("");
        mAdapter.setList(mContentList);
        showInputMethod();
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
    public void repairPhotos(View v) {
        if (ResubmitUtil.isRepeatClick()) return;

        // Maps the tapped view to slot 0 to 5; the chosen slot stays in mIndex for the picker
        // result.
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
        // A slot holding a bitmap opens the large-image viewer; an empty slot opens the photo
        // picker.
        addViewLargerPhoto();
    }

    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
    public boolean delPhotos(View v) {
        // This local variable shadows the field, so a long press on an empty slot leaves the field
        // mIndex unchanged.
        int mIndex = 0;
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

        // Returns false for an empty slot so the long click is not consumed; only filled slots get
        // the delete/re-upload menu.
        if (mIndex < mBitmap.length && mBitmap[
                mIndex] != null) {
            this.mIndex = mIndex;
            showMenuAction();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) return;

        // Submission needs at least one line and no empty line; for example, ["fixed", ""] is
        // rejected with the toast.
        boolean isResultEmpty = true;
        if (mContentList != null && mContentList.size() > 0){
            isResultEmpty = false;
            for (int i = 0; i < mContentList.size(); i++) {
                if (TextUtils.isEmpty(mContentList.get(i))) {
                    isResultEmpty = true;
                    break;
                }
            }
        }

        if (isResultEmpty) {
            ToastUtil.showToast(this, "请输入整改结果");
            return;
        }

        //无网时保存到本地缓存
        if (!NetworkUtil.isNetworkUsable(this)) {
            // The offline path skips uploading; cacheImglist writes the photos that have no id to
            // local files instead.
            submitCache();
            return;
        }

        // The loading dialog is dismissed in the request callbacks or in onUploadCompleted when an
        // upload fails.
        showLoadingDialog();
        boolean isImgUploaded = true;
        // Queues only slots with a bitmap but no id, with task number slot + 1; for example, a new
        // photo in slot 2 becomes task 3, and onUploadFinished subtracts 1 again.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                isImgUploaded = false;
            }
        }

        // With nothing to upload, meaning no photos or all already have ids, the request goes out
        // now; otherwise onUploadCompleted sends it.
        if (isImgUploaded) {
            submitRepair();
        }
    }

    private void initView() {
        tvActionTitle.setText("整改");
        // Shown here for every record; onCreate hides it again for cached records.
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("其他整改记录");

        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setNestedScrollingEnabled(false);
        mContentAdapter = new InspectContentRecyclerAdapter(this);
        recyclerContent.setAdapter(mContentAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new InspectContentAddRecyclerAdapter(this);
        mAdapter.setHint("请输入整改结果");
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button's tag holds the row position; the bounds check skips a position
                // that no longer exists, and the keyboard is hidden before the row is removed.
                int position = (int) v.getTag();
                if (mAdapter.getLastEdit() != null) {
                    InputMethodUtils.hide(RectifyActivity.this, mAdapter.getLastEdit());
                }
                if (mContentList != null && position < mContentList.size()) {
                    mContentList.remove(position);
                    mAdapter.setList(mContentList);
                }
            }
        });

        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消","确定");
        // Confirming deletes the slot picked by the long press, which delPhotos stored in mIndex.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                if (confirm) {
                    LogUtil.e(TAG, "del index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });

        //展示检查内容
        mContentAdapter.setList(mContents);

        //展示检查图片
        if (mImgList != null && mImgList.size() != 0) {
            VisibleUtil.visible(vPic);

            ViewLargerImageHelper helper = new ViewLargerImageHelper(this);
            for (int i = 0; i < ivPics.length; i++) {
                String path;
                if (i < mImgList.size() && !TextUtils.isEmpty(path = mImgList.get(i))) {
                    VisibleUtil.visible(ivPics[i]);
                    GlideUtil.loadImage(this, path,  ivPics[i], R.drawable.pic_image_placeholder);
                    helper.addImageClickListener(ivPics[i], path);
                } else {
                    VisibleUtil.gone(ivPics[i]);
                }
            }
        } else {
            VisibleUtil.gone(vPic);
        }

        //缓存整改结果
        mContentList = UserCacheUtil.getInspectContent(mId);
        if (mContentList == null || mContentList.size() == 0) {
            mContentList = new ArrayList<>();
            mContentList.add("");
        }
        mAdapter.setList(mContentList);

        //缓存整改图片
        if (!TextUtils.isEmpty(mId)) {
            // Restores draft photos from the files saveImg wrote; files that fail to load are
            // skipped, each restored slot gets an empty id so it is uploaded again, and the slot
            // after it is revealed.
            List<String> imgList = UserCacheUtil.getInspectImg(mId);
            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    Bitmap bitmap = SystemCallUtil.loadBitmapFromFile(imgList.get(i));
                    if (bitmap == null) continue;
                    if (mBitmap != null && i < mBitmap.length) {
                        mBitmap[i] = bitmap;
                        GlideUtil.loadRoundBitmap(this,
                                ivPhotos[i], mBitmap[i]);
                        mImgId[i] = "";
                        int next = i + 1;
                        if (next < ivPhotos.length) {
                            ivPhotos[next].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    private void initData() {
        mRectifyElement = new RectifyElement();
    }

    /**
     * 查看大图
     */
    private void addViewLargerPhoto() {
        // The viewer receives only the non-null bitmaps, in slot order, and opens at position
        // mIndex.
        if (mIndex < mBitmap.length && mBitmap[mIndex] != null) {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) bitmaps.add(mBitmap[i]);
            }
            ViewLargerImageHelper.viewLargerBitmap(this, bitmaps, mIndex, true);
        } else {
            showPhotoAction(0);
        }
    }

    /**
     * showMenuAction passes 400 ms when it reopens this same ActionSheet from its own item
     * callback; an empty slot opens it at once with 0.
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
                    // The picked or captured photo comes back through onActivityResult and is
                    // stored in slot mIndex.
                    mTakePhotoUtil.takePhoto(false);
                } else if (position == 1) {
                    mTakePhotoUtil.selectPhoto(false);
                }
            }
        });

        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    mActionSheet.show();
                }
            }, delay);
        } else {
            mActionSheet.show();
        }
    }

    /**
     * Menu for a filled slot: delete asks for confirmation first, and re-upload reopens the picker
     * for the same slot, whose new photo replaces the bitmap and clears its id.
     */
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
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    /**
     * 删除图片，后面的图片依次前移并隐藏多余的添加位
     */
    private void deletePhoto(int position) {
        // Recycles the removed bitmap, then shifts each later photo down one slot until the first
        // empty slot. For example, with photos in 0, 1 and 2 and the add button in 3, deleting 1
        // moves 2 into 1, turns slot 2 into the add placeholder and hides slot 3.
        if (mIndex < mBitmap.length) {
            if (mBitmap[mIndex] != null) mBitmap[mIndex].recycle();

            int index = mIndex;
            while (index < mBitmap.length) {
                int next = index + 1;
                // The last slot has no successor, so it is cleared and stays visible as the add
                // button.
                if (next >= mBitmap.length) {
                    mBitmap[index] = null;
                    mImgId[index] = "";
                    ivPhotos[index].setImageResource(R.drawable.pic_add_photo);
                    break;
                }

                if (mBitmap[next] != null) {
                    mBitmap[index] = mBitmap[next];
                    mImgId[index] = mImgId[next];
                    GlideUtil.loadRoundBitmap(this, ivPhotos[index], mBitmap[index]);
                } else {
                    mBitmap[index] = null;
                    mImgId[index] = "";
                    ivPhotos[index].setImageResource(R.drawable.pic_add_photo);
                    VisibleUtil.gone(ivPhotos[next]);
                    break;
                }
                index = next;
            }
        }
    }

    private void submitRepair() {
        // Parameters are the record id, the current user id, the numbered result lines and the
        // uploaded image ids, where the image list is null when no ids exist.
        mRectifyElement.setParams(mId, CacheUtil.getUserInfo().getId(), getContentList(), getImgList());
        createRepair();
    }

    /**
     * 获取本次整改提交的整改结果
     */
    private List<SaveInspectContentInfo> getContentList() {
        // Serial numbers are 1-based positions; for example, ["a", "b"] becomes (a, "1") and (b,
        // "2").
        if (mContentList == null || mContentList.size() == 0) return null;
        List<SaveInspectContentInfo> list = new ArrayList<>();
        for (int i = 0; i < mContentList.size(); i++) {
            SaveInspectContentInfo info = new SaveInspectContentInfo();
            info.setContent(mContentList.get(i));
            info.setSerial(String.valueOf(i + 1));
            list.add(info);
        }
        return list;
    }

    /**
     * Collects the non-empty ids in slot order and returns null rather than an empty list when
     * there are none.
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

    private void createRepair() {
        // onDestroy cancels pending requests by mRectifyElement, so callbacks are dropped once the
        // screen is gone.
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRectifyElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                ToastUtil.showToast(RectifyActivity.this, "录入完毕");

                //清空内容
                clearContent(mId, mContentList);
                clearImg(mId, mBitmap);

                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, RectifyActivity.this);
            }
        }));
    }

    /**
     * Resets the UI to one empty line and one visible add slot, and recycles every bitmap; it runs
     * from onDestroy, after onPause has already written the photos to files.
     */
    private void clearView() {
        mContentList = new ArrayList<>();
        mContentList.add("");
        mAdapter.setList(mContentList);
        int i = 0;
        for (; i < ivPhotos.length; i++) {
            ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
            if (i > 0) {
                VisibleUtil.gone(ivPhotos[i]);
            }
        }
        for (i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                mBitmap[i].recycle();
                mBitmap[i] = null;
            }
        }
        for (i = 0; i < mImgId.length; i++) {
            mImgId[i] = "";
        }
    }

    private void showInputMethod() {
        // The delay lets the list update before the last edit field takes focus and the keyboard
        // opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getLastEdit() != null) {
                    mAdapter.getLastEdit().requestFocus();
                    InputMethodUtils.show(RectifyActivity.this, mAdapter.getLastEdit());
                }
            }
        }, 100);
    }

    /**
     * 离开时保存整改结果及图片
     */
    @Override
    public void onPause() {
        // Saves the draft so it survives leaving the screen; after a submit, the cleared list and
        // bitmaps make these calls store nothing.
        super.onPause();
        //保存本地临时缓存
        saveContent(mId, mContentList);
        saveImg(mId, mBitmap);
        if (mAdapter.getLastEdit() != null) InputMethodUtils.hide(this, mAdapter.getLastEdit());
    }

    /**
     * 保存文字描述，全部为空时不保存
     */
    private void saveContent(String id, List<String> list) {
        // An empty id or an empty list neither saves nor removes anything, so an existing cache
        // entry is kept.
        if (TextUtils.isEmpty(id) || list == null || list.size() == 0) return;
        // If every line is empty, nothing is written and any earlier cached text for this id is
        // removed.
        boolean isEmpty = true;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                isEmpty = false;
                break;
            }
        }
        if (!isEmpty) {
            UserCacheUtil.putInspectContent(id, list);
        } else {
            UserCacheUtil.removeInspectContent(id);
        }
    }

    /**
     * Empties the list in place rather than replacing it, so the later onPause passes a size-0
     * list to saveContent and nothing is saved again.
     */
    private void clearContent(String id, List<String> list) {
        if (!TextUtils.isEmpty(id)) UserCacheUtil.removeInspectContent(id);
        if (list != null) list.clear();
    }

    /**
     * 保存图片
     */
    private void saveImg(String id, Bitmap[] bitmap) {
        //清空之前保存的图片
        if (!TextUtils.isEmpty(id)) {
            // Deletes the files from the previous save before writing new ones, so each pause
            // replaces the cached photo set; empty paths are skipped.
            List<String> imgList = UserCacheUtil.getInspectImg(id);
            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    if (TextUtils.isEmpty(imgList.get(i))) continue;
                    File file = new File(imgList.get(i));
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            }
            UserCacheUtil.removeInspectImg(id);
        }

        //保存本次的图片缓存
        if (!TextUtils.isEmpty(id) && bitmap != null && bitmap.length > 0) {
            // Writes each non-null bitmap to a new file and keeps the paths in slot order without
            // their slot numbers; the path list is stored only when at least one file was written.
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < bitmap.length; i++) {
                if (bitmap[i] == null) continue;
                File file = SystemCallUtil.saveBitmapToLocal(bitmap[i]);
                if (file != null) {
                    imgList.add(file.getAbsolutePath());
                }
            }
            if (imgList.size() > 0) {
                UserCacheUtil.putInspectImg(id, imgList);
            }
        }
    }

    /**
     * Deletes the cached photo files and entry like saveImg does, then recycles and nulls the
     * bitmaps in the passed array; nothing happens when the id is empty.
     */
    private void clearImg(String id, Bitmap[] bitmap) {
        if (!TextUtils.isEmpty(id)) {
            List<String> imgList = UserCacheUtil.getInspectImg(id);
            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    if (TextUtils.isEmpty(imgList.get(i))) continue;
                    File file = new File(imgList.get(i));
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            }
            UserCacheUtil.removeInspectImg(id);
            if (bitmap != null && bitmap.length > 0) {
                for (int i = 0; i < bitmap.length; i++) {
                    if (bitmap[i] != null) {
                        bitmap[i].recycle();
                        bitmap[i] = null;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when TakePhotoUtil accepts the result: the new photo fills slot mIndex, its id
        // is cleared so submit uploads it, and the next slot is revealed.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            GlideUtil.loadRoundBitmap(this,
                    ivPhotos[mIndex], mBitmap[mIndex]);
            mImgId[mIndex] = "";
            if (mIndex + 1 < ivPhotos.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Bitmaps are recycled here, after onPause has already saved them; the pending request is
        // cancelled so its callback cannot touch a destroyed screen.
        clearView();
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int index, int status, String id) {
        LogUtil.i(TAG, "onUploadFinished:" + index + "," + id);
        // index is the task number from submit (slot + 1); only status 0 stores the id, and any
        // other status leaves the slot marked as not uploaded.
        if (status == 0) mImgId[index - 1] = id;
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i(TAG, "onUploadCompleted!");
        // Any photo still without an id counts as failure: the dialog closes and nothing is sent,
        // and tapping submit again uploads only the missing slots.
        boolean isUploaded = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) isUploaded = false;
        }
        if (isUploaded) {
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }

    private void submitCache() {
        //更新录入人
        mCacheInfo.setEnteringUserId(CacheUtil.getUserInfo().getId());
        mCacheInfo.setEnteringUserName(CacheUtil.getUserInfo().getName());

        //更新本地缓存最终上传数据
        mCacheInfo.setContentList(getContentList());
        mCacheInfo.setImgList(cacheImglist());

        //更新本地数据状态
        mCacheInfo.setIsSubmit("0");
        // Stored as JSON under the project id and the cached record's id.
        UserCacheUtil.putRectifySubmit(CacheUtil.getProjectId(), mCacheInfo.getId(), new Gson().toJson(mCacheInfo));

        //刷新同步数据状态
        refreshRectifyCache(mCacheInfo.getId(), mClassifyId, mCacheInfo.getClassifyName());

        //清空检查内容及图片临时缓存
        ToastUtil.showToast(this, "录入数据已缓存");
        // Clearing before finish keeps onPause from saving the draft again.
        clearContent(mId, mContentList);
        clearImg(mId, mBitmap);
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 缓存需要上传的图片，未上传的保存为本地文件，已上传的保存图片id
     */
    private List<String> cacheImglist() {
        // Builds a mixed list in slot order: local file paths for photos not yet uploaded and
        // server ids for uploaded ones. For example, slot 0 uploaded and slot 1 new gives [id,
        // path]; with no photos it returns null.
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


    /*
     *  删除整改详情页缓存及其本地图片
     *  从整改列表页缓存中移除该条记录
     *  更新各级分类缓存中的整改后数量
     * */
    private void refreshRectifyCache(String id, String classifyId, String classifyName) {
        //删除整改详情页缓存
        String data = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + id);
        // Gson returns null for missing cached data, so both cleanup steps are skipped when there
        // is no detail entry.
        RectifyDetailInfo info = new Gson().fromJson(data, RectifyDetailInfo.class);
        //删除本地未清除的问题点图片
        if (info != null) {
            // Only images that ImageStrUtil does not treat as online are deleted as local files.
            if (!TextUtils.isEmpty(info.getPointImg()) && !ImageStrUtil.isOnlineImage(info.getPointImg())) {
                deleteCacheFile(info.getPointImg());
            }

            //删除检查的图片表
            if (info.getImgList() != null && info.getImgList().size() > 0) {
                for (int i = 0; i < info.getImgList().size(); i++) {
                    if (TextUtils.isEmpty(info.getImgList().get(i))) continue;
                    if (!ImageStrUtil.isOnlineImage(info.getImgList().get(i))) {
                        deleteCacheFile(info.getImgList().get(i));
                    }
                }
            }
        }
        // The detail entry is removed whether or not it parsed.
        UserCacheUtil.removeRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + id);

        //从整改列表页缓存中移除该条记录
        data = UserCacheUtil.getRectifyBusiness(
                CacheUtil.getProjectId(), "rectify_list_" + classifyId);
        // Removes the first entry whose id matches and writes the list back; with no match, the
        // cached list is left as it was.
        List<RectifyInfo> list = new Gson().fromJson(data, new TypeToken<List<RectifyInfo>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RectifyInfo rectifyInfo = list.get(i);
                if (rectifyInfo != null && TextUtils.equals(id, rectifyInfo.getId())) {
                    list.remove(i);
                    UserCacheUtil.putRectifyBusiness(
                            CacheUtil.getProjectId(), "rectify_list_" + classifyId, new Gson().toJson(list));
                    break;
                }
            }
        }

        //更新各级分类缓存的状态
        boolean isFind = false;
        // The top-level category is found by matching the cached record's category name, and its
        // id becomes parentId.
        data = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "classify_type");
        List<ClassifyInfo> classifyInfos = new Gson().fromJson(data, new TypeToken<List<ClassifyInfo>>() {
        }.getType());

        String parentId = null;
        if (classifyInfos != null && classifyInfos.size() > 0) {
            for (int i = 0; i < classifyInfos.size(); i++) {
                ClassifyInfo classifyInfo = classifyInfos.get(i);
                if (classifyInfo == null) continue;
                if (TextUtils.equals(classifyName, classifyInfo.getName())) {
                    parentId = classifyInfo.getId();
                    break;
                }
            }
        }

        //指定第一级的那个项目
        if (!TextUtils.isEmpty(parentId)) {
            data = UserCacheUtil.getRectifyBusiness(
                    CacheUtil.getProjectId(), "rectify_classify_" + parentId);
            List<RectifyClassifyInfo> list3 = new Gson().fromJson(data, new TypeToken<List<RectifyClassifyInfo>>() {
            }.getType());

            if (list3 != null && list3.size() > 0) {
                for (int i = 0; i < list3.size(); i++) {
                    RectifyClassifyInfo classifyInfo3 = list3.get(i);
                    if (classifyInfo3 != null) {
                        data = UserCacheUtil.getRectifyBusiness(
                                CacheUtil.getProjectId(), "rectify_classify_" + classifyInfo3.getId());
                        List<RectifyClassifyInfo> list2 = new Gson().fromJson(data, new TypeToken<List<RectifyClassifyInfo>>() {
                        }.getType());
                        if (list2 != null && list2.size() > 0) {
                            for (int j = 0; j < list2.size(); j++) {
                                RectifyClassifyInfo classifyInfo2 = list2.get(j);
                                if (classifyInfo2 != null) {
                                    data = UserCacheUtil.getRectifyBusiness(
                                            CacheUtil.getProjectId(), "rectify_classify_" + classifyInfo2.getId());
                                    List<RectifyClassifyInfo> list1 = new Gson().fromJson(data, new TypeToken<List<RectifyClassifyInfo>>() {
                                    }.getType());
                                    if (list1 != null && list1.size() > 0) {
                                        for (int k = 0; k < list1.size(); k++) {
                                            RectifyClassifyInfo classifyInfo1 = list1.get(k);
                                            if (classifyInfo1 != null && TextUtils.equals(classifyInfo1.getId(), classifyId)) {
                                                // The leaf list is saved under the key of
                                                // classifyInfo2, the entry that owns it.
                                                classifyInfo1.setAfterRectifyNum(classifyInfo1.getAfterRectifyNum() - 1);
                                                UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(),
                                                        "rectify_classify_" + classifyInfo2.getId(), new Gson().toJson(list1));
                                                isFind = true;
                                                break;
                                            }
                                        }
                                    }
                                    // isFind breaks each outer loop after its own decrement, so
                                    // every level on the found path is lowered exactly once.
                                    if (isFind) {
                                        classifyInfo2.setAfterRectifyNum(classifyInfo2.getAfterRectifyNum() - 1);
                                        UserCacheUtil.putRectifyBusiness(
                                                CacheUtil.getProjectId(), "rectify_classify_" + classifyInfo3.getId(), new Gson().toJson(list2));
                                        break;
                                    }
                                }
                            }
                        }
                        if (isFind) {
                            classifyInfo3.setAfterRectifyNum(classifyInfo3.getAfterRectifyNum() - 1);
                            UserCacheUtil.putRectifyBusiness(
                                    CacheUtil.getProjectId(), "rectify_classify_" + parentId, new Gson().toJson(list3));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Online images are skipped, and only an existing regular file at the given path is deleted.
     */
    private void deleteCacheFile(String imgPath) {
        if (!ImageStrUtil.isOnlineImage(imgPath)) {
            File file = new File(imgPath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }
}
