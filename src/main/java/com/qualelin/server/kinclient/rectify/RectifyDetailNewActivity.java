/*
 * Shows one rectification record, read either from a per-project user cache when key_is_cache is
 * true or over the network through Volley with RectifyDetailElement. The parsed RectifyDetailInfo
 * is kept in mDetailInfo and drawn by showDetail, whose status checks decide whether the result
 * section, the submit button and the other-records menu appear. submit opens RectifyNewActivity
 * with request code 0x86, passing a CacheInspectInfo built from mDetailInfo. When that returns
 * RESULT_OK, this screen passes RESULT_OK on to its caller and then either closes (cache mode) or
 * reloads. initData must run before getRectifyDetail, which uses mRectifyDetailElement, and
 * onDestroy cancels pending requests made with that element.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo;
import com.qualelin.server.kinclient.rectify.download.RectifyDetailElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.SystemCallUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class RectifyDetailNewActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_responsible)
    TextView tv_responsible;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.id_photo)
    View vPic;
    @BindView(R.id.id_result)
    View v_result;
    @BindView(R.id.id_result_photo)
    View v_result_pic;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_executor)
    TextView tv_executor;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Six thumbnail slots that showDetail fills in order from the image list. Entries past the
     * sixth are never shown.
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6})
    ImageView[] ivPics;

    @BindViews({R.id.iv_result_pic1, R.id.iv_result_pic2, R.id.iv_result_pic3, R.id.iv_result_pic4, R.id.iv_result_pic5, R.id.iv_result_pic6})
    ImageView[] iv_result_pics;

    /**
     * Null until the cache read or a network load yields a record. inspectList and submit do
     * nothing while it is null.
     */
    private RectifyDetailInfo mDetailInfo;
    private RectifyDetailElement mRectifyDetailElement;
    /**
     * Read once from the intent. Cache mode skips the network, makes reload a no-op and makes a
     * successful submit close this screen.
     */
    private boolean isCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_detail_new);
        ButterKnife.bind(this);

        // The id is both the request parameter and the cache-key suffix: id "42" reads the entry
        // "rectify_detail_42" in the current project's store.
        mId = getIntent().getStringExtra("key_rectify_id");
        isCache = getIntent().getBooleanExtra("key_is_cache", false);

        // initData must come before getRectifyDetail below, which sets params on
        // mRectifyDetailElement.
        initView();
        initData();

        if (isCache) {
            String mCache = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + mId);
            // Gson returns null for a null cache string, and that case falls through to the empty
            // state.
            mDetailInfo = new Gson().fromJson(mCache, RectifyDetailInfo.class);
            if (mDetailInfo != null) {
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
                showDetail(mDetailInfo);
            } else {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                // reload ignores taps in cache mode, so this empty state stays for the life of the
                // screen.
                mLoadStateView.loadEmpty();
            }
            // Offline the menu stays hidden: its record list needs the network.
            VisibleUtil.gone(tvActionMenu);
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.gone(tvActionMenu);
            // The loading state is set before the request starts, so reload's isLoading check
            // blocks a second tap from queuing a duplicate request.
            mLoadStateView.loading();
            getRectifyDetail();
        }
    }

    private String mId;

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void inspectList() {
        // Second guard beside Butter Knife's debouncing: a tap that ResubmitUtil judges repeated
        // opens nothing.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The ids passed below come from mDetailInfo, which is null until a record has loaded.
        if (mDetailInfo == null) {
            return;
        }

        Intent intent = new Intent(this, InspectListActivity.class);
        intent.putExtra("key_rectify_id", mDetailInfo.getId());
        intent.putExtra("key_classify_id", mDetailInfo.getThreeClassifyId());
        intent.putExtra("key_house_id", mDetailInfo.getHouseId());
        startActivity(intent);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Cache mode has no network fetch to retry, so tapping the empty or failed state does
        // nothing.
        if (isCache) {
            return;
        }
        // A tap while a request is still pending would otherwise queue a duplicate.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getRectifyDetail();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mDetailInfo == null) {
            return;
        }
        Intent intent = new Intent(this, RectifyNewActivity.class);
        intent.putExtra("key_rectify_id", mDetailInfo.getId());
        // Passes the cache flag so the next screen runs in the same mode, together with a
        // CacheInspectInfo snapshot. The request code 0x86 is matched in onActivityResult.
        intent.putExtra("key_is_cache", isCache);
        intent.putExtra("key_rectify_info", getRectifyCache());
        startActivityForResult(intent, 0x86);
    }

    private void initView() {
        tvActionTitle.setText("整改详情");

        // The menu stays hidden until showDetail sees status "0".
        VisibleUtil.gone(tvActionMenu);
        tvActionMenu.setText("其他整改记录");
    }

    private void initData() {
        mRectifyDetailElement = new RectifyDetailElement();
    }

    private void getRectifyDetail() {
        // The same element object is reused for every request and is passed to
        // cancelPendingRequests in onDestroy.
        mRectifyDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyDetailElement, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // When parsing yields null, only the load view's state changes to empty and the
                // content container stays hidden.
                mDetailInfo = mRectifyDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetail(mDetailInfo);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The failed state shows the message from VolleyErrorHelper. Tapping the load view
                // then calls reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, RectifyDetailNewActivity.this));
            }
        }));
    }

    private void showDetail(RectifyDetailInfo mDetailInfo) {
        if (mDetailInfo != null) {
            tv_code.setText(mDetailInfo.getRectifyCode());
            tv_level.setText(mDetailInfo.getRectifyLevelStr());
            tv_type.setText(mDetailInfo.getRectifyType());
            tv_person.setText(mDetailInfo.getEnteringUserName() + "/" + mDetailInfo.getEnteringDate());
            tv_status.setText(mDetailInfo.getRectifyStatusStr());
            tv_project.setText(mDetailInfo.getProjectName());
            tv_addr.setText(mDetailInfo.getHouseName());
            tv_responsible.setText(mDetailInfo.getManagerName());

            tv_content.setText(mDetailInfo.getRectifyContent());

            // A null or empty list hides the whole picture block.
            if (mDetailInfo.getImgList() != null && mDetailInfo.getImgList().size() != 0) {
                VisibleUtil.visible(vPic);
                // Comma-joined paths; local images are represented by " " and passed as bitmaps instead
                String mPaths = null;
                List<Bitmap> list = new ArrayList<>();
                for (int i = 0; i < ivPics.length; i++) {
                    // Slot i is shown only if the list has a non-empty i-th entry. With four
                    // entries, slots 4 and 5 are hidden, and an empty entry hides its own slot.
                    if (i < mDetailInfo.getImgList().size() && !TextUtils.isEmpty(mDetailInfo.getImgList().get(i))) {
                        VisibleUtil.visible(ivPics[i]);
                        String url = mDetailInfo.getImgList().get(i);
                        // Online and local images add one field to mPaths and one element to list
                        // together, so both stay index-aligned over shown slots. For example,
                        // [online A, local B] gives mPaths "A, " and list [null, bitmapB].
                        if (ImageStrUtil.isOnlineImage(url)) {
                            GlideUtil.loadImage(this, url, ivPics[i], R.drawable.pic_image_placeholder);
                            if (mPaths != null) {
                                mPaths = mPaths + ",";
                                mPaths = mPaths + url;
                            } else {
                                mPaths = url;
                            }
                            list.add(null);
                        } else {
                            Bitmap bitmap = SystemCallUtil.loadBitmapFromFile(url);
                            if (bitmap != null) {
                                ivPics[i].setImageBitmap(bitmap);
                            } else {
                                // If the file cannot be decoded, the slot shows the placeholder
                                // and a null is added to the list below.
                                ivPics[i].setImageResource(R.drawable.pic_image_placeholder);
                            }
                            if (mPaths != null) {
                                mPaths = mPaths + ",";
                                mPaths = mPaths + " ";
                            } else {
                                mPaths = " ";
                            }
                            list.add(bitmap);
                        }

                    } else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }

                // shown counts only visible slots, so each listener's index matches the entry's
                // position in mPaths and list. For example, entries ["A", "", "C"] make slots 0
                // and 2 visible, with indices 0 and 1.
                int shown = 0;
                for (int i = 0; i < ivPics.length; i++) {
                    if (ivPics[i].getVisibility() == View.VISIBLE) {
                        ivPics[i].setOnClickListener(new ImgClickListener(mPaths, list, shown++));
                    }
                }

            } else {
                VisibleUtil.gone(vPic);
            }

            // The result section appears only for status "1". Other statuses hide it.
            if ("1".equals(mDetailInfo.getRectifyStatus())) {
                VisibleUtil.visible(v_result);
                if (mDetailInfo.getResultImgList() != null && mDetailInfo.getResultImgList().size() != 0) {
                    VisibleUtil.visible(v_result_pic);
                    // One helper serves all result images; each image is registered with its own
                    // URL.
                    ViewLargerImageHelper helper = new ViewLargerImageHelper(this);
                    for (int i = 0; i < iv_result_pics.length; i++) {
                        if (i < mDetailInfo.getResultImgList().size() && !TextUtils.isEmpty(mDetailInfo.getResultImgList().get(i))) {
                            VisibleUtil.visible(iv_result_pics[i]);
                            String url = mDetailInfo.getResultImgList().get(i);
                            GlideUtil.loadImage(this, url, iv_result_pics[i], R.drawable.pic_image_placeholder);
                            helper.addImageClickListener(iv_result_pics[i], url);
                        } else {
                            VisibleUtil.gone(iv_result_pics[i]);
                        }
                    }
                } else {
                    VisibleUtil.gone(v_result_pic);
                }
                // An empty result text falls back to a fixed label.
                tv_result.setText(TextUtils.isEmpty(mDetailInfo.getRectifyResult()) ? "已整改" : mDetailInfo.getRectifyResult());
                tv_executor.setText(mDetailInfo.getExecuteUserName() + "/" + mDetailInfo.getExecuteDate());
            } else {
                VisibleUtil.gone(v_result);
            }

            // Only status "0" allows submitting and shows the menu. Any other status hides both the
            // button and the menu.
            if ("0".equals(mDetailInfo.getRectifyStatus())) {
                VisibleUtil.visible(btn_submit);
                VisibleUtil.visible(tvActionMenu);
            } else {
                VisibleUtil.gone(btn_submit);
                VisibleUtil.gone(tvActionMenu);
            }
        }
    }

    /**
     * Puts the screen back into the loading state and fetches the record again. Called after a
     * successful submit when not in cache mode.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(tvActionMenu);

        mLoadStateView.loading();
        getRectifyDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to the request made by submit when it returns RESULT_OK; a cancelled edit
        // leaves this screen as it is.
        if (requestCode == 0x86 && resultCode == RESULT_OK) {
            // Passes RESULT_OK on so the caller also receives it.
            setResult(RESULT_OK);
            if (isCache) {
                // In cache mode the record came from a single cache read in onCreate, so the
                // screen closes instead of reloading.
                finish();
            } else {
                refreshView();
            }
        }
    }

    /**
     * Opens the larger-image viewer at this thumbnail's position. All listeners created by one
     * showDetail call share the same mPaths string and bitmap list and differ only in mIndex.
     */
    private class ImgClickListener implements View.OnClickListener {

        private String mPaths;
        private List<Bitmap> mList;
        private int mIndex;

        public ImgClickListener(String mPaths, List<Bitmap> list, int mIndex) {
            this.mPaths = mPaths;
            this.mList = list;
            this.mIndex = mIndex;
        }

        @Override
        public void onClick(View v) {
            ViewLargerImageHelper.viewLargerPic(RectifyDetailNewActivity.this, mPaths, mList, mIndex, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests made with this element, so a response arriving after destroy does not
        // reach the listeners above.
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyDetailElement);
    }


    /**
     * Copies identifying and classification fields from mDetailInfo into a new CacheInspectInfo
     * for the next screen. It is only called from submit after the null check, so mDetailInfo is
     * non-null here.
     */
    private CacheInspectInfo getRectifyCache() {
        CacheInspectInfo info = new CacheInspectInfo(0);
        info.setId(mDetailInfo.getId());
        info.setRectifyCode(mDetailInfo.getRectifyCode());
        info.setClassifyName(mDetailInfo.getClassifyName());
        info.setClassifyOneId(mDetailInfo.getOneClassifyId());
        info.setClassifyOneName(mDetailInfo.getClassifyOneName());
        info.setClassifyTwoId(mDetailInfo.getTwoClassifyId());
        info.setClassifyTwoName(mDetailInfo.getClassifyTwoName());
        info.setClassifyThreeId(mDetailInfo.getThreeClassifyId());
        info.setClassifyThreeName(mDetailInfo.getClassifyThreeName());
        info.setProjectId(mDetailInfo.getProjectId());
        info.setProjectNmae(mDetailInfo.getProjectName());
        info.setHouseName(mDetailInfo.getHouseName());
        info.setIsCheck(mDetailInfo.getIsCheck());
        info.setIsRedLine(mDetailInfo.getIsRedLine());
        info.setResponsibleName(mDetailInfo.getManagerName());
        info.setRectifyLevel(mDetailInfo.getRectifyLevel());
        info.setRectifyName(mDetailInfo.getRectifyName());
        return info;
    }

}
