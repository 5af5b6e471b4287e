/*
 * Hosts a swipe-back screen whose pager holds up to three pages built from the OwnerInfo extra and
 * switched by three tab labels. onCreate reads the OwnerInfo and ModuleInfo extras first. initView
 * then sizes the pager from hasOwnerDetail and hands the owner to OwnerFragmentPagerAdapter, and
 * tabPortrayal finally marks the first tab selected and shows page 0. Each tab method leaves
 * exactly one of the three labels selected and moves the pager to the matching index.
 */
package com.qualelin.server.kinclient.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.qualelin.server.kinclient.module.ModuleUtil;
import com.qualelin.server.kinclient.owner.adapter.OwnerFragmentPagerAdapter;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.viewpager.ScrollableViewPager;

public class OwnerDetailActivity extends BaseSwipBackActivity {

    /**
     * Intent extra keys whose values must be a Serializable OwnerInfo and ModuleInfo; a missing
     * extra leaves the field null.
     */
    public final static String KEY_OWNER_INFO = "key_owner_info";
    public final static String KEY_MODULE_INFO = "key_module_info";

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.id_tab)
    View v_tab;
    @BindView(R.id.tv_portrayal)
    TextView tv_portrayal;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    private OwnerFragmentPagerAdapter mAdapter;
    private OwnerInfo mOwnerInfo;
    private ModuleInfo mModuleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_detail);
        ButterKnife.bind(this);

        // Extras are read before initView because the page count and the adapter both depend on
        // them, and a wrong extra type throws ClassCastException here.
        mOwnerInfo = (OwnerInfo) getIntent().getSerializableExtra(KEY_OWNER_INFO);
        mModuleInfo = (ModuleInfo) getIntent().getSerializableExtra(KEY_MODULE_INFO);

        initView();
        initData();
        // Called directly rather than by a click so the first tab starts selected, matching page
        // 0.
        tabPortrayal();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_portrayal)
    public void tabPortrayal() {
        tv_portrayal.setSelected(true);
        tv_charge.setSelected(false);
        tv_history.setSelected(false);

        // Indexes 0, 1 and 2 follow the tab order; with a single page the tab bar is gone, so only
        // this call from onCreate moves the pager.
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_charge)
    public void tabCharge() {
        tv_portrayal.setSelected(false);
        tv_charge.setSelected(true);
        tv_history.setSelected(false);

        mViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_history)
    public void tabHistory() {
        tv_portrayal.setSelected(false);
        tv_charge.setSelected(false);
        tv_history.setSelected(true);

        mViewPager.setCurrentItem(2);
    }

    private void initData() {
    }

    private void initView() {
        tvActionTitle.setText("业主详情");

        // Without the owner-detail module only the first page is shown and the tabs are hidden
        int pagerCount = hasOwnerDetail() ? 3 : 1;
        if (pagerCount == 1) {
            VisibleUtil.gone(v_tab);
        }
        mAdapter = new OwnerFragmentPagerAdapter(getSupportFragmentManager(), mOwnerInfo, pagerCount);
        // Keeps one neighbouring page alive on each side, so with three pages the middle one stays
        // built while either outer page is shown.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true at the first child that ModuleUtil.isOwnerDetail accepts, and false for a null
     * module, null children or an empty list. For children [a, b] where only b matches, the loop
     * returns true at i = 1.
     */
    public boolean hasOwnerDetail(){
        if (mModuleInfo != null && mModuleInfo.getChildren() != null &&
                mModuleInfo.getChildren().size() > 0) {
            for(int i = 0; i < mModuleInfo.getChildren().size(); i++){
                if(ModuleUtil.isOwnerDetail(mModuleInfo.getChildren().get(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
