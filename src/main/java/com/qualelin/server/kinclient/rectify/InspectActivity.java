/*
 * Records a rectification entry for one classify item: a location, a responsible party, two yes/no
 * flags, up to 20 text lines, up to six photos and an optional plan image. On submit with network,
 * any photo or plan image that has no server id yet is queued on UploadAdapter. Its callbacks fill
 * mImgId and mGraphId, and once every image has an id, submitRepair posts InspectElement through
 * Volley. Without network, submitCache stores the entry as JSON in UserCacheUtil instead. Draft
 * text and photos are saved per third-level classify id in onPause, restored in initView, and
 * cleared after a successful submit or cache.
 */
package com.qualelin.server.kinclient.rectify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.InspectImgInfo;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.qualelin.server.kinclient.rectify.data.SaveInspectContentInfo;
import com.qualelin.server.kinclient.rectify.download.InspectAddrElement;
import com.qualelin.server.kinclient.rectify.download.InspectElement;
import com.qualelin.server.kinclient.rectify.download.InspectRecordElement;
import com.qualelin.server.kinclient.repair.IncidentAddrActivity;
import com.qualelin.server.kinclient.repair.IncidentHouseAreaActivity;
import com.qualelin.server.kinclient.repair.IncidentPublicAreaActivity;
import com.qualelin.server.kinclient.repair.house.ChooseFloorAreaActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.upload.UploadAdapter;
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
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 工程巡检录入
 */

public class InspectActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    private final String TAG = "InspectActivity";

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    /**
     * Six photo slots; view i pairs with mBitmap[i] and mImgId[i], and slot i+1 is only made
     * visible once slot i has received a photo.
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
    ImageView[] ivPhotos;
    @BindView(R.id.tv_name_tag)
    TextView tv_name_tag;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_addr_tag)
    TextView tv_addr_tag;
    @BindView(R.id.tv_addr)
    TextView tv_addr;

    @BindView(R.id.tv_responsible)
    TextView tv_responsible;

    @BindView(R.id.cb_standard_yes)
    CheckBox cb_standard_yes;
    @BindView(R.id.cb_standard_no)
    CheckBox cb_standard_no;

    @BindView(R.id.cb_red_line_yes)
    CheckBox cb_red_line_yes;
    @BindView(R.id.cb_red_line_no)
    CheckBox cb_red_line_no;

    @BindView(R.id.tv_graph)
    TextView tv_graph;

    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    /**
     * Photos chosen for each slot; deletePhoto shifts later entries down so the filled slots stay
     * packed from slot 0.
     */
    private Bitmap[] mBitmap = new Bitmap[6];
    /**
     * Server id of each slot's uploaded photo; an empty string means the photo still needs
     * uploading, which is what submit and onUploadCompleted test for.
     */
    private String[] mImgId = new String[]{"", "", "", "", "", ""};
    /**
     * Slot picked by the last tap or long press; onActivityResult stores a returned photo here and
     * the delete confirmation removes this slot.
     */
    private int mIndex;
    private UploadAdapter mUploadAdapter;
    /**
     * Text rows edited through mAdapter, capped at 20 by addContent; a new row starts as an empty
     * string, and submit refuses to send while any row is still empty.
     */
    private List<String> mContentList;
    private InspectContentAddRecyclerAdapter mAdapter;

    private TakePhotoUtil mTakePhotoUtil;
    private ActionSheet mActionSheet;
    private BaseConfirmDialog mConfirmDialog;

    private InspectElement mInspectElement;
    private InspectAddrElement mInspectAddrElement;
    private InspectRecordElement mInspectRecordElement;

    /**
     * Classify display name used in the title and stored as the classify name of a cached entry;
     * mPid is sent as the classify id alongside the three levels below.
     */
    private String mType;
    private String mPid;
    private ClassifyInfo mClassifyInfo1;
    private ClassifyInfo mClassifyInfo2;
    private ClassifyInfo mClassifyInfo3;

    private BuildInfo.HouseInfo mHouseInfo;
    private ResponsibleInfo mResponsibleInfo;

    /**
     * True when no network was usable at onCreate; the record-list menu then stays hidden and
     * picking a location skips the server record check, while submit checks the network again on
     * its own.
     */
    private boolean isCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect);
        // Binding has to happen before initView, which writes to the bound views.
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("key_classify_type");
        mPid = getIntent().getStringExtra("key_classify_id");
        mClassifyInfo1 = (ClassifyInfo) getIntent().getSerializableExtra("key_classify_one");
        mClassifyInfo2 = (ClassifyInfo) getIntent().getSerializableExtra("key_classify_two");
        mClassifyInfo3 = (ClassifyInfo) getIntent().getSerializableExtra("key_classify_three");
        initView();
        // initData creates the request elements that getInspectAddr and getInspectRecord below
        // fill in, so it must run first.
        initData();
        // Both branches reuse a location cached by an earlier pick; only the online branch with no
        // cached location asks the server for one.
        isCache = !NetworkUtil.isNetworkUsable(this);
        if (isCache) {//离线模式
            VisibleUtil.gone(tvActionMenu);
            mHouseInfo = UserCacheUtil.getInspectAddr();
            if (mHouseInfo != null) {
                // Marks that a location is known, which reelectBuilding and reelectFloor require
                // before opening their pickers.
                isCacheHouse = true;
                tv_addr.setText(mHouseInfo.getFullName());
            }
        } else {//非离线模式
            mHouseInfo = UserCacheUtil.getInspectAddr();
            if (mHouseInfo != null) {
                isCacheHouse = true;
                tv_addr.setText(mHouseInfo.getFullName());
                VisibleUtil.visible(tvActionMenu);
                // With a known location and network, asks the server whether this item already has
                // a record at that location.
                getInspectRecord();
            } else {
                getInspectAddr();
            }
        }

        // The last chosen responsible party is restored whether or not the network is available.
        mResponsibleInfo = UserCacheUtil.getInspectResponsible();
        if (mResponsibleInfo != null) {
            tv_responsible.setText(mResponsibleInfo.getName());
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Opens the list of other records for this classify item at the current location; refused
     * until a location exists.
     */
    @OnClick(R.id.tv_action_bar_menu)
    public void inspectList() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mHouseInfo == null) {
            ToastUtil.showToast(this, "请选择位置");
            return;
        }
        Intent intent = new Intent(this, InspectListActivity.class);
        intent.putExtra("key_classify_id", mClassifyInfo3 != null ? mClassifyInfo3.getId() : null);
        intent.putExtra("key_house_id", mHouseInfo.getHouseId());
        startActivity(intent);
    }

    @OnClick(R.id.tv_addr)
    public void addr() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, IncidentAddrActivity.class);
        // The picked location comes back in onActivityResult under REQUEST_INCIDENT_ADDR, where it
        // is shown, cached and checked for records.
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    @OnClick(R.id.tv_responsible)
    public void responsible() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, ResponsibleListActivity.class);
        // The chosen party returns under REQUEST_RESPONSIBLE and is cached for later sessions.
        startActivityForResult(intent, IntentUtil.REQUEST_RESPONSIBLE);
    }

    /**
     * Each pair of check boxes acts as a radio pair: tapping either one forces it checked and the
     * other unchecked, so a tap never leaves both boxes clear. Submission reads only the "yes"
     * boxes, sending "1" when checked and "0" otherwise.
     */
    @OnClick(R.id.cb_standard_yes)
    public void standardYes() {
        cb_standard_yes.setChecked(true);
        cb_standard_no.setChecked(false);
    }

    @OnClick(R.id.cb_standard_no)
    public void standardNo() {
        cb_standard_yes.setChecked(false);
        cb_standard_no.setChecked(true);
    }

    @OnClick(R.id.cb_red_line_yes)
    public void redLineYes() {
        cb_red_line_yes.setChecked(true);
        cb_red_line_no.setChecked(false);
    }

    @OnClick(R.id.cb_red_line_no)
    public void redLineNo() {
        cb_red_line_yes.setChecked(false);
        cb_red_line_no.setChecked(true);
    }

    @OnClick(R.id.tv_graph)
    public void floorPlan() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, InspectImgListActivity.class);
        // The plan image comes back under REQUEST_INSPECT_IMG as a bitmap handed over through
        // CacheUtil's temporary slot.
        startActivityForResult(intent, IntentUtil.REQUEST_INSPECT_IMG);
    }

    @OnClick(R.id.tv_add_content)
    public void addContent() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Caps the rows at 20, then appends an empty row and focuses it with the keyboard shown.
        if (mContentList != null && mContentList.size() >= 20) {
            ToastUtil.showToast(this, "整改内容最多填写20条");
            return;
        }
        if (mContentList == null) {
            mContentList = new ArrayList<>();
        }
        mContentList.add("");
        mAdapter.setList(mContentList);
        showInputMethod();
    }


    /**
     * Maps the tapped view to its slot; a filled slot opens the full-size viewer, while an empty
     * one offers camera or gallery.
     */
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

    /**
     * A long press on a filled slot opens the delete or replace menu; on an empty slot it returns
     * false, so the press is not consumed.
     */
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
        if (index >= mBitmap.length || mBitmap[index] == null) {
            return false;
        }
        mIndex = index;
        showMenuAction();
        return true;
    }

    /**
     * Checks run in order: location, responsible party, then content, where an empty list or any
     * empty row fails. Offline entries go to submitCache.
     */
    @OnClick(R.id.submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mHouseInfo == null) {
            ToastUtil.showToast(this, "请选择位置");
            return;
        }
        if (mResponsibleInfo == null) {
            ToastUtil.showToast(this, "请选择整改责任方");
            return;
        }
        boolean fillerror = false;
        if (mContentList != null && mContentList.size() > 0) {
            for (int i = 0; i < mContentList.size(); i++) {
                if (TextUtils.isEmpty(mContentList.get(i))) {
                    fillerror = true;
                    break;
                }
            }
        } else {
            fillerror = true;
        }
        if (fillerror) {
            ToastUtil.showToast(this, "请输入整改内容");
            return;
        }
        if (!NetworkUtil.isNetworkUsable(this)) {
            submitCache();
            return;
        }
        // The dialog is closed by createRepair's callbacks or by the failure branch of
        // onUploadCompleted.
        showLoadingDialog();
        boolean isEmpty = true;
        // Upload position 0 stands for the plan image and i + 1 for photo slot i; onUploadFinished
        // maps them back. For example, with slots 0 and 1 filled and slot 0 already uploaded, only
        // position 2 is queued and its id lands in mImgId[1].
        if (mGraphBitmap != null && TextUtils.isEmpty(mGraphId)) {
            isEmpty = false;
            mUploadAdapter.addUploadTask(0, mGraphBitmap);
        }
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                isEmpty = false;
                mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
            }
        }
        // When every image already has an id, no upload callback will come, so the entry is posted
        // directly.
        if (isEmpty) {
            submitRepair();
        }
    }

    /**
     * Reopens the location picker for the current location. Home-area locations use the
     * public-area picker with the home flag when a cached house tree exists, and the house-area
     * picker otherwise; all other locations use the public-area picker. The value passed to
     * setJumpLevel is 2 here and 4 in reelectFloor, and it reaches the picker inside the
     * serialized mHouseInfo.
     */
    @OnClick(R.id.tv_reelect_building)
    public void reelectBuilding() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (isCacheHouse && mHouseInfo != null) {
            if (mHouseInfo.isHomeArea()) {
                // Reads the project's cached house tree JSON; a missing or empty list selects the
                // house-area picker branch.
                String result = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "house_tree");
                List<BuildInfo.BlockInfo> list = new Gson().fromJson(result, new TypeToken<List<BuildInfo.BlockInfo>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    mHouseInfo.setJumpLevel(2);
                    Intent intent = new Intent(this, IncidentPublicAreaActivity.class);
                    intent.putExtra("key_is_home_area", true);
                    intent.putExtra("key_house_info", mHouseInfo);
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
                } else {
                    mHouseInfo.setJumpLevel(2);
                    Intent intent = new Intent(this, IncidentHouseAreaActivity.class);
                    intent.putExtra("key_house_info", mHouseInfo);
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
                }
            } else {
                mHouseInfo.setJumpLevel(2);
                Intent intent = new Intent(this, IncidentPublicAreaActivity.class);
                intent.putExtra("key_house_info", mHouseInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
            }
        } else {
            ToastUtil.showToast(this, "请先选择对象位置");
        }
    }

    /**
     * Same branching as reelectBuilding, except that a home area without a cached tree goes to
     * ChooseFloorAreaActivity with the block, building and unit names and the unit id taken from
     * mHouseInfo.
     */
    @OnClick(R.id.tv_reelect_floor)
    public void reelectFloor() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (isCacheHouse && mHouseInfo != null) {
            if (mHouseInfo.isHomeArea()) {
                String result = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "house_tree");
                List<BuildInfo.BlockInfo> list = new Gson().fromJson(result, new TypeToken<List<BuildInfo.BlockInfo>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    mHouseInfo.setJumpLevel(4);
                    Intent intent = new Intent(this, IncidentPublicAreaActivity.class);
                    intent.putExtra("key_is_home_area", true);
                    intent.putExtra("key_house_info", mHouseInfo);
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
                } else {
                    mHouseInfo.setJumpLevel(4);
                    Intent intent = new Intent(this, ChooseFloorAreaActivity.class);
                    intent.putExtra("key_block_info", mHouseInfo.getBlockName());
                    intent.putExtra("key_current_house", mHouseInfo.getBuildName());
                    intent.putExtra("key_house_name", mHouseInfo.getUnitName());
                    intent.putExtra("key_house_id", mHouseInfo.getUnitId());
                    intent.putExtra("key_is_pick", false);
                    intent.putExtra("key_house_info", mHouseInfo);
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
                }
            } else {
                mHouseInfo.setJumpLevel(4);
                Intent intent = new Intent(this, IncidentPublicAreaActivity.class);
                intent.putExtra("key_house_info", mHouseInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
            }
        } else {
            ToastUtil.showToast(this, "请先选择对象位置");
        }
    }

    private void initView() {
        // The title is built from the classify display name passed in the intent.
        tvActionTitle.setText(String.format("%s整改", mType));
        VisibleUtil.gone(tvActionMenu);
        tvActionMenu.setText("其他整改记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new InspectContentAddRecyclerAdapter(this);
        mAdapter.setHint("请输入整改内容");
        recyclerView.setAdapter(mAdapter);
        // The row's close view carries its row index as a tag; the keyboard is hidden before
        // removal, and out-of-range indexes are ignored.
        mAdapter.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                if (mAdapter.getLastEdit() != null) {
                    InputMethodUtils.hide(InspectActivity.this, mAdapter.getLastEdit());
                }
                if (mContentList != null && index < mContentList.size()) {
                    mContentList.remove(index);
                    mAdapter.setList(mContentList);
                }
            }
        });
        // The sheet and dialog are created once and reconfigured on each use; the confirmation
        // deletes slot mIndex only when OK is chosen.
        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOK) {
                if (isOK) {
                    LogUtil.e(TAG, "del index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });

        tv_name_tag.setText("对象名称");
        tv_addr_tag.setText("对象位置");

        // Restores this item's draft rows, and always leaves at least one empty row to type into.
        if (mClassifyInfo3 != null) {
            tv_name.setText(mClassifyInfo3.getName());
            mContentList = UserCacheUtil.getInspectContent(mClassifyInfo3.getId());
        }
        if (mContentList == null || mContentList.size() == 0) {
            mContentList = new ArrayList<>();
            mContentList.add("");
        }
        mAdapter.setList(mContentList);

        // Reloads cached photo files in order into slots 0 to 5. A file that fails to load leaves
        // its slot empty, and paths past the sixth are ignored. Ids are reset to empty, so
        // restored photos are uploaded again on submit.
        if (mClassifyInfo3 != null) {
            List<String> list = UserCacheUtil.getInspectImg(mClassifyInfo3.getId());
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
        }
    }

    /**
     * Each element is reused for every request of its kind and serves as the tag for cancelling
     * those requests in onDestroy.
     */
    private void initData() {
        mInspectElement = new InspectElement();
        mInspectAddrElement = new InspectAddrElement();
        mInspectRecordElement = new InspectRecordElement();
    }

    /**
     * mIndex is passed as the start position in a list of only the filled bitmaps; because filled
     * slots are packed from slot 0, the slot number equals the list index. For example, with slots
     * 0 to 2 filled, tapping slot 2 opens a three-image list at position 2.
     */
    private void addViewLargerPhoto() {
        if (mIndex < mBitmap.length && mBitmap[mIndex] != null) {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) {
                    bitmaps.add(mBitmap[i]);
                }
            }
            ViewLargerImageHelper.viewLargerBitmap(this, bitmaps, mIndex, true);
        } else {
            showPhotoAction(0L);
        }
    }

    /**
     * The shared sheet is retitled and refilled each time; showMenuAction passes 400 ms so the
     * photo choices open shortly after the menu pick rather than at once.
     */
    private void showPhotoAction(long delay) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                switch (i) {
                    case 0:
                        // The photo returns through onActivityResult, where mTakePhotoUtil
                        // recognises it and it is stored in slot mIndex.
                        mTakePhotoUtil.takePhoto(false);
                        break;
                    case 1:
                        mTakePhotoUtil.selectPhoto(false);
                        break;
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
            public void onItemSelected(int i) {
                switch (i) {
                    case 0:
                        // Deletion waits for the confirmation dialog, whose OK handler calls
                        // deletePhoto with mIndex.
                        mConfirmDialog.show();
                        break;
                    case 1:
                        showPhotoAction(400L);
                        break;
                }
            }
        });
        mActionSheet.show();
    }

    /**
     * Works on mIndex, which the confirmation listener also passes as the argument. The removed
     * bitmap is recycled, then each later slot moves down one place until the first empty slot,
     * which gets the add-photo image while the slot after it is hidden. For example, with slots 0
     * to 2 filled, deleting 1 moves 2 into 1 and clears 2 and hides 3. Deleting slot 5 just clears
     * it.
     */
    private void deletePhoto(int index) {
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
    }

    private void submitRepair() {
        // Ids missing from optional fields become null, and flags become "1" or "0"; the second
        // setParams call adds the uploaded plan image id.
        mInspectElement.setParams(CacheUtil.getProjectId(), CacheUtil.getUserInfo().getId(), mPid, mClassifyInfo1 != null ? mClassifyInfo1.getId() : null, mClassifyInfo2 != null ? mClassifyInfo2.getId() : null, mClassifyInfo3 != null ? mClassifyInfo3.getId() : null, mHouseInfo != null ? mHouseInfo.getHouseId() : null, mResponsibleInfo != null ? mResponsibleInfo.getId() : null, cb_standard_yes.isChecked() ? "1" : "0", cb_red_line_yes.isChecked() ? "1" : "0", getContentList(), getImgList());
        mInspectElement.setParams(mGraphId);
        createRepair();
    }

    /**
     * Serials are 1-based positions as strings: ["a", "b"] yields serials "1" and "2". Returns
     * null when there are no rows.
     */
    private List<SaveInspectContentInfo> getContentList() {
        if (mContentList == null || mContentList.size() <= 0) {
            return null;
        }
        List<SaveInspectContentInfo> contentList = new ArrayList<>();
        for (int i = 0; i < mContentList.size(); i++) {
            SaveInspectContentInfo info = new SaveInspectContentInfo();
            info.setContent(mContentList.get(i));
            info.setSerial(String.valueOf(i + 1));
            contentList.add(info);
        }
        return contentList;
    }

    /**
     * Collects uploaded ids in slot order, skipping empty ones, and returns null rather than an
     * empty list when none exist.
     */
    private List<String> getImgList() {
        if (mImgId == null || mImgId.length <= 0) {
            return null;
        }
        List<String> imgList = null;
        for (int i = 0; i < mImgId.length; i++) {
            if (!TextUtils.isEmpty(mImgId[i])) {
                if (imgList == null) {
                    imgList = new ArrayList<>();
                }
                imgList.add(mImgId[i]);
            }
        }
        return imgList;
    }

    /**
     * On success the item's cached draft text and photo files are removed, the bitmaps are
     * recycled, and the activity finishes with RESULT_OK. On error the dialog closes and the form
     * and draft stay as they are.
     */
    private void createRepair() {
        JsonStringRequest request = new JsonStringRequest(mInspectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                ToastUtil.showToast(InspectActivity.this, "录入完毕");
                clearContent(mClassifyInfo3 != null ? mClassifyInfo3.getId() : "", mContentList);
                clearImg(mClassifyInfo3 != null ? mClassifyInfo3.getId() : "", mBitmap);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, InspectActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Asks the server for a location for this project and item. A non-null result is shown by
     * house name, enables the record menu and triggers the record check, while errors are handled
     * without a toast.
     */
    private void getInspectAddr() {
        showLoadingDialog();
        mInspectAddrElement.setParams(CacheUtil.getProjectId(), mClassifyInfo3 != null ? mClassifyInfo3.getId() : null);
        ListStringRequest request = new ListStringRequest(mInspectAddrElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                mHouseInfo = mInspectAddrElement.parseResponse(s);
                if (mHouseInfo != null) {
                    tv_addr.setText(mHouseInfo.getHouseName());
                    VisibleUtil.visible(tvActionMenu);
                    getInspectRecord();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleErrorWithoutToast(volleyError, InspectActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * A parsed result of "1" means the item already has a record at this location, and a toast
     * points to the top-right button. Errors are handled without a toast.
     */
    private void getInspectRecord() {
        showLoadingDialog();
        mInspectRecordElement.setParams(mHouseInfo != null ? mHouseInfo.getHouseId() : null, mClassifyInfo3 != null ? mClassifyInfo3.getId() : null);
        ListStringRequest request = new ListStringRequest(mInspectRecordElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                String result = mInspectRecordElement.parseResponse(s);
                if ("1".equals(result) && mClassifyInfo3 != null) {
                    ToastUtil.showToast(InspectActivity.this, String.format("%s已有整改记录，请点击右上角按钮查看记录", mClassifyInfo3.getName()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleErrorWithoutToast(volleyError, InspectActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Resets the form to its defaults: both "no" boxes checked, one empty row, only the first
     * photo slot visible, and all bitmaps recycled and ids cleared. It runs from onDestroy, after
     * onPause has already saved the draft, so the saved draft survives.
     */
    private void clearView() {
        VisibleUtil.gone(tvActionMenu);
        tv_name.setText("");
        tv_addr.setText("");
        mHouseInfo = null;
        tv_responsible.setText("");
        mResponsibleInfo = null;
        cb_standard_yes.setChecked(false);
        cb_standard_no.setChecked(true);
        cb_red_line_yes.setChecked(false);
        cb_red_line_no.setChecked(true);
        mContentList = new ArrayList<>();
        mContentList.add("");
        mAdapter.setList(mContentList);

        for (int i = 0; i < ivPhotos.length; i++) {
            ivPhotos[i].setImageResource(R.drawable.pic_add_photo);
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
        if (mGraphBitmap != null) {
            mGraphBitmap.recycle();
            mGraphBitmap = null;
        }
        mGraphId = "";
    }

    private void showInputMethod() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getLastEdit() != null) {
                    mAdapter.getLastEdit().requestFocus();
                    InputMethodUtils.show(InspectActivity.this, mAdapter.getLastEdit());
                }
            }
        }, 100);
    }

    /**
     * Saves the draft on every pause, including when a picker opens, under the third-level
     * classify id; without that id nothing is saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveContent(mClassifyInfo3 != null ? mClassifyInfo3.getId() : "", mContentList);
        saveImg(mClassifyInfo3 != null ? mClassifyInfo3.getId() : "", mBitmap);
        if (mAdapter.getLastEdit() != null) {
            InputMethodUtils.hide(this, mAdapter.getLastEdit());
        }
    }

    /**
     * If every row is empty the cached draft is removed rather than stored: ["", ""] removes it,
     * while ["", "x"] stores both rows.
     */
    private void saveContent(String sid, List<String> list) {
        if (TextUtils.isEmpty(sid) || list == null || list.size() <= 0) {
            if (!TextUtils.isEmpty(sid)) {
                UserCacheUtil.removeInspectContent(sid);
            }
            return;
        }
        boolean isEmpty = true;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                isEmpty = false;
                break;
            }
        }
        if (!isEmpty) {//有输入时保存
            UserCacheUtil.putInspectContent(sid, list);
        } else {
            UserCacheUtil.removeInspectContent(sid);
        }
    }

    private void clearContent(String sid, List<String> list) {
        if (!TextUtils.isEmpty(sid)) {
            UserCacheUtil.removeInspectContent(sid);
        }
        if (list != null) {
            // Clears the list object in place, so mContentList itself is emptied.
            list.clear();
        }
    }

    /**
     * Deletes the files named by the previous cache before writing each current bitmap to a new
     * file, so the cached paths follow the current slot order. An empty sid leaves any earlier
     * cache untouched and saves nothing.
     */
    private void saveImg(String sid, Bitmap[] bitmaps) {
        if (!TextUtils.isEmpty(sid)) {//先清之前缓存的图片
            List<String> caches = UserCacheUtil.getInspectImg(sid);
            if (caches != null && caches.size() > 0) {
                for (int i = 0; i < caches.size(); i++) {
                    if (!TextUtils.isEmpty(caches.get(i))) {
                        File file = new File(caches.get(i));
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            UserCacheUtil.removeInspectImg(sid);
        }
        if (TextUtils.isEmpty(sid) || bitmaps == null || bitmaps.length <= 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {//重新添加
                File file = SystemCallUtil.saveBitmapToLocal(bitmaps[i]);
                if (file != null) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        if (list.size() > 0) {
            UserCacheUtil.putInspectImg(sid, list);
        }
    }

    /**
     * Removes the cached files and key, then recycles and nulls every bitmap in the passed array,
     * which is mBitmap itself.
     */
    private void clearImg(String sid, Bitmap[] bitmaps) {
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        List<String> caches = UserCacheUtil.getInspectImg(sid);
        if (caches != null && caches.size() > 0) {
            for (int i = 0; i < caches.size(); i++) {
                if (!TextUtils.isEmpty(caches.get(i))) {
                    File file = new File(caches.get(i));
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        UserCacheUtil.removeInspectImg(sid);
        if (bitmaps == null || bitmaps.length <= 0) {
            return;
        }
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo check runs apart from the request chain below; a returned photo fills slot
        // mIndex, resets its id so it will be uploaded, and reveals the next slot.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            GlideUtil.loadRoundBitmap(this, ivPhotos[mIndex], mBitmap[mIndex]);
            mImgId[mIndex] = "";
            if (mIndex + 1 < ivPhotos.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }
        // A picked location is shown by full name for home areas and by house name otherwise. When
        // online it also triggers the record check, and it is cached for the next launch.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == Activity.RESULT_OK && data != null) {
            BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
            if (houseInfo != null) {
                LogUtil.e("HOUSE", "name: " + houseInfo.getAllName());
                LogUtil.e("HOUSE", "house: " + new Gson().toJson(houseInfo));
                mHouseInfo = houseInfo;
                if (mHouseInfo.isHomeArea()) {
                    tv_addr.setText(mHouseInfo.getFullName());
                } else {
                    tv_addr.setText(mHouseInfo.getHouseName());
                }
                if (!isCache) {
                    VisibleUtil.visible(tvActionMenu);
                    getInspectRecord();
                }
                UserCacheUtil.putInspectAddr(mHouseInfo);
                isCacheHouse = true;
            }
        } else if (requestCode == IntentUtil.REQUEST_RESPONSIBLE && resultCode == Activity.RESULT_OK && data != null) {
            mResponsibleInfo = (ResponsibleInfo) data.getSerializableExtra("key_responsible_info");
            if (mResponsibleInfo != null) {
                tv_responsible.setText(mResponsibleInfo.getName());
                UserCacheUtil.putInspectResponsible(mResponsibleInfo);
            }
        } else if (requestCode == IntentUtil.REQUEST_CHOOSE_HOUSE && resultCode == Activity.RESULT_OK && data != null) {
            BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
            if (houseInfo != null) {
                mHouseInfo = houseInfo;
                tv_addr.setText(mHouseInfo.getHouseName());
            }
        } else if (requestCode == IntentUtil.REQUEST_INSPECT_IMG && resultCode == Activity.RESULT_OK && data != null) {
            InspectImgInfo info = (InspectImgInfo) data.getSerializableExtra("key_inspect_img_info");
            if (info != null) {
                tv_graph.setText(info.getProjectName() + info.getImgName());
                mGraphBitmap = CacheUtil.getTmpBitmap();
                mGraphId = "";
                CacheUtil.setTmpBitmap(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
        // Pending requests are cancelled using each element as the tag.
        VolleyUtil.getInstance().cancelPendingRequests(mInspectElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInspectAddrElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInspectRecordElement);

        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    /**
     * Plan image and its server id, following the same convention as the photo slots: an empty id
     * means it still needs uploading, at upload position 0.
     */
    private Bitmap mGraphBitmap;
    private String mGraphId = "";

    @Override
    public void onUploadFinished(int position, int code, String imgId) {
        LogUtil.i(TAG, "onUploadFinished:" + position + "," + imgId);
        // Only code 0 stores an id; any other code leaves the id empty, and onUploadCompleted then
        // reports failure.
        if (code == 0) {
            if (position == 0) {
                mGraphId = imgId;
            } else {
                mImgId[position - 1] = imgId;
            }
        }
    }

    /**
     * Set once a location comes from the cache or from a picker, and required by the two reselect
     * buttons.
     */
    private boolean isCacheHouse = false;

    /**
     * Re-runs submit's test for missing ids. If every image now has one, the entry is posted;
     * otherwise the dialog closes with an error toast. Ids that did succeed are kept, so pressing
     * submit again re-queues only the missing uploads.
     */
    @Override
    public void onUploadCompleted() {
        LogUtil.i(TAG, "onUploadCompleted!");
        boolean isEmpty = true;
        if (mGraphBitmap != null && TextUtils.isEmpty(mGraphId)) {
            isEmpty = false;
        }
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                isEmpty = false;
            }
        }

        if (isEmpty) {
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }

    /**
     * Builds an offline record with a random UUID as its id, names stored alongside ids, "" for
     * absent parts, and isSubmit set to "0". It is stored as JSON under the project id and record
     * id, then the draft is cleared and the activity finishes with RESULT_OK.
     */
    private void submitCache() {
        CacheInspectInfo info = new CacheInspectInfo(0);
        info.setId(UUID.randomUUID().toString());
        info.setProjectId(CacheUtil.getProjectId());
        info.setProjectNmae(CacheUtil.getProjectName());
        info.setEnteringUserId(CacheUtil.getUserInfo().getId());
        info.setEnteringUserName(CacheUtil.getUserInfo().getName());
        info.setClassifyId(mPid);
        info.setClassifyName(mType);
        info.setClassifyOneId(mClassifyInfo1 != null ? mClassifyInfo1.getId() : "");
        info.setClassifyOneName(mClassifyInfo1 != null ? mClassifyInfo1.getName() : "");
        info.setClassifyTwoId(mClassifyInfo2 != null ? mClassifyInfo2.getId() : "");
        info.setClassifyTwoName(mClassifyInfo2 != null ? mClassifyInfo2.getName() : "");
        info.setClassifyThreeId(mClassifyInfo3 != null ? mClassifyInfo3.getId() : "");
        info.setClassifyThreeName(mClassifyInfo3 != null ? mClassifyInfo3.getName() : "");
        info.setHouseId(mHouseInfo != null ? mHouseInfo.getHouseId() : "");
        info.setHouseName(mHouseInfo != null ? mHouseInfo.getAllName() : "");
        info.setResponsibleId(mResponsibleInfo != null ? mResponsibleInfo.getId() : "");
        info.setResponsibleName(mResponsibleInfo != null ? mResponsibleInfo.getName() : "");
        info.setIsCheck(cb_standard_yes.isChecked() ? "1" : "0");
        info.setIsRedLine(cb_red_line_yes.isChecked() ? "1" : "0");
        info.setContentList(getContentList());
        // The images must be written to files here, before clearImg below recycles the bitmaps.
        info.setImgList(cacheImglist());
        info.setPointImg(cachePointImg());
        info.setIsSubmit("0");
        UserCacheUtil.putInspectSubmit(CacheUtil.getProjectId(), info.getId(), new Gson().toJson(info));
        ToastUtil.showToast(this, "录入数据已缓存");
        clearContent(mClassifyInfo3 != null ? mClassifyInfo3.getId() : "", mContentList);
        clearImg(mClassifyInfo3 != null ? mClassifyInfo3.getId() : "", mBitmap);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * For each filled slot, adds the server id if the photo was already uploaded, or else the path
     * of a newly saved file, so the list can mix ids and paths. A failed save drops that slot, and
     * the method returns null when no photo exists.
     */
    private List<String> cacheImglist() {
        List<String> result = null;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                if (TextUtils.isEmpty(mImgId[i])) {
                    File file = SystemCallUtil.saveBitmapToLocal(mBitmap[i]);
                    if (file != null) {
                        result.add(file.getAbsolutePath());
                    }
                } else {
                    result.add(mImgId[i]);
                }
            }
        }
        return result;
    }

    /**
     * Returns the plan image's server id if uploaded, otherwise the path of a newly saved file,
     * and null when there is no plan image or the save fails.
     */
    private String cachePointImg() {
        String pointImg = null;
        if (mGraphBitmap != null) {
            if (TextUtils.isEmpty(mGraphId)) {
                File file = SystemCallUtil.saveBitmapToLocal(mGraphBitmap);
                if (file != null) {
                    pointImg = file.getAbsolutePath();
                }
            } else {
                pointImg = mGraphId;
            }
        }
        return pointImg;
    }
}
