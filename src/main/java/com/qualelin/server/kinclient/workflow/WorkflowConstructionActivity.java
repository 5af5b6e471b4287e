/*
 * Shows a read-only construction-content screen for a WorkflowDetailInfo passed in through the
 * intent extra "key_info". onCreate inflates the layout, binds the annotated fields with
 * ButterKnife, and sets the title and the question list. It then either fills the content from
 * that object through showDetails or, when the extra is absent, hides the content and shows the
 * load-state view. Nothing is fetched here; all data comes from the extra. Tapping either sign
 * image opens ViewLargerImageActivity on that image's path.
 */
package com.qualelin.server.kinclient.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.image.ViewLargerImageActivity;
import com.qualelin.server.kinclient.workflow.adapter.WorkflowConstructionRecyclerAdapter;
import com.qualelin.server.kinclient.workflow.data.WorkflowDetailInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class WorkflowConstructionActivity extends BaseSwipBackActivity {

    /**
     * The annotated fields are package-visible because ButterKnife assigns them directly from
     * outside this class.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_ceiling)
    TextView tv_ceiling;
    @BindView(R.id.tv_wall)
    TextView tv_wall;
    @BindView(R.id.tv_floor)
    TextView tv_floor;
    @BindView(R.id.tv_water_electricity)
    TextView tv_water_electricity;
    @BindView(R.id.tv_other)
    TextView tv_other;

    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.iv_decorate)
    ImageView iv_decorate;
    @BindView(R.id.iv_contractor)
    ImageView iv_contractor;


    /**
     * Created in initView and filled in showDetails, so initView must run first.
     */
    private WorkflowConstructionRecyclerAdapter mAdapter;

    /**
     * Null when the intent lacks "key_info"; the image click handlers check this before use.
     */
    private WorkflowDetailInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_construction);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        // getSerializableExtra yields null for a missing key, and the cast passes null through,
        // which leads to the else branch below.
        mDetailInfo = (WorkflowDetailInfo) getIntent().getSerializableExtra("key_info");
        initView();
        initData();
        if (mDetailInfo != null) {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            showDetails(mDetailInfo);
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        }
    }

    @OnClick({R.id.img_action_bar_back})
    public void back() {
        finish();
    }

    @OnClick({R.id.layout_loading_status})
    public void reload() {
        // Ignores the click while the load-state view is loading.
        if (mLoadStateView.isLoading()) {
            return;
        }
    }

    @OnClick({R.id.iv_decorate})
    public void viewDecorate() {
        // Returns early when ResubmitUtil reports a repeat click, in addition to the debouncing
        // applied by the binding's listener.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // With no info or an empty sign path there is no image to enlarge, so the tap does
        // nothing.
        if (mDetailInfo == null || TextUtils.isEmpty(mDetailInfo.getApplySign())) {
            return;
        }
        Intent intent = new Intent(WorkflowConstructionActivity.this, ViewLargerImageActivity.class);
        intent.putExtra("key_view_image_path", mDetailInfo.getApplySign());
        // A single image is passed, so the viewer starts at index 0 with its index flag off.
        intent.putExtra("key_view_image_index", 0);
        intent.putExtra("key_view_show_index", false);
        startActivity(intent);
    }

    @OnClick({R.id.iv_contractor})
    public void viewContractor() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mDetailInfo == null || TextUtils.isEmpty(mDetailInfo.getConstructionSign())) {
            return;
        }
        Intent intent = new Intent(WorkflowConstructionActivity.this, ViewLargerImageActivity.class);
        intent.putExtra("key_view_image_path", mDetailInfo.getConstructionSign());
        intent.putExtra("key_view_image_index", 0);
        intent.putExtra("key_view_show_index", false);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        tvActionTitle.setText("施工内容");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list moves with the surrounding scrolling layout
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new WorkflowConstructionRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {

    }

    private void showDetails(WorkflowDetailInfo info) {
        // Returns without touching any view for null, although onCreate only calls this with
        // non-null info.
        if (info == null) {
            return;
        }
        tv_ceiling.setText(info.getCeilingExplain());
        tv_wall.setText(info.getMetopeExplain());
        tv_floor.setText(info.getGroundExplain());
        tv_water_electricity.setText(info.getHydropowerExplain());
        tv_other.setText(info.getOtherExplain());
        // Hands the question list to the adapter created in initView.
        mAdapter.setList(info.getQuestionList());
        tv_desc.setText(info.getContent());
        // Both sign images load through GlideUtil into the views whose clicks open them full size,
        // with pic_image_placeholder passed as the placeholder drawable.
        GlideUtil.loadImage(this, info.getApplySign(), iv_decorate, R.drawable.pic_image_placeholder);
        GlideUtil.loadImage(this, info.getConstructionSign(), iv_contractor, R.drawable.pic_image_placeholder);
    }
}
