/*
 * Shows work orders in a paged view split by status, with one tab per status. onCreate binds the
 * views, reads the order type from the intent, and then builds the status list that both the pager
 * adapter and the tab handlers index into. getStatusPosition turns a status code into a page index
 * from its position in that list. Each tab handler marks only its own tab as selected and jumps to
 * the matching page without animation. Type "5" drops status "04" and hides its tab, so page
 * indexes shift for that type.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.workorder.adapter.WorkorderFragmentPagerAdapter;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.viewpager.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderListActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_all)
    TextView tabAll;
    @BindView(R.id.tv_inhand)
    TextView tabInhand;
    @BindView(R.id.tv_completed)
    TextView tabCompleted;
    @BindView(R.id.tv_paused)
    TextView tabPaused;
    @BindView(R.id.tv_cancel)
    TextView tabCancel;
    @BindView(R.id.id_paused)
    View vPaused;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    private WorkorderFragmentPagerAdapter mAdapter;

    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is absent;
     * initView calls equals on the literals, so a null type matches no branch.
     */
    private String woType = "";
    /**
     * Status codes in page order. The adapter gets the same list, so a code's index here is its
     * page index in the pager.
     */
    private List<String> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_list);
        // Must follow setContentView, because binding searches the window for the ids and they
        // exist only once the layout is inflated.
        ButterKnife.bind(this);
        woType = getIntent().getStringExtra("key_wo_type");
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_all)
    public void all() {
        tabAll.setSelected(true);
        tabInhand.setSelected(false);
        tabCompleted.setSelected(false);
        tabPaused.setSelected(false);
        tabCancel.setSelected(false);
        // Looks the page up by code rather than a fixed index because the list differs by type;
        // "99" is index 0 in both lists.
        mViewPager.setCurrentItem(getStatusPosition("99"), false);
    }

    @OnClick(R.id.tv_inhand)
    public void inhand() {
        tabAll.setSelected(false);
        tabInhand.setSelected(true);
        tabCompleted.setSelected(false);
        tabPaused.setSelected(false);
        tabCancel.setSelected(false);
        mViewPager.setCurrentItem(getStatusPosition("03"), false);
    }

    @OnClick(R.id.tv_completed)
    public void completed() {
        tabAll.setSelected(false);
        tabInhand.setSelected(false);
        tabCompleted.setSelected(true);
        tabPaused.setSelected(false);
        tabCancel.setSelected(false);
        // "05" is index 2 in both the five-status and the four-status list.
        mViewPager.setCurrentItem(getStatusPosition("05"), false);
    }

    @OnClick(R.id.tv_paused)
    public void paused() {
        tabAll.setSelected(false);
        tabInhand.setSelected(false);
        tabCompleted.setSelected(false);
        tabPaused.setSelected(true);
        tabCancel.setSelected(false);
        // For type "5" the list has no "04", so getStatusPosition falls back to 0 and the first
        // page is shown; the paused tab is hidden in that case.
        mViewPager.setCurrentItem(getStatusPosition("04"), false);
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        tabAll.setSelected(false);
        tabInhand.setSelected(false);
        tabCompleted.setSelected(false);
        tabPaused.setSelected(false);
        tabCancel.setSelected(true);
        // "07" is index 4 in the default list and index 3 for type "5".
        mViewPager.setCurrentItem(getStatusPosition("07"), false);
    }

    private void initView() {
        // The list must be filled before the adapter is created and before all() runs, because
        // both read it.
        mList = new ArrayList<>();
        mList.add("99");
        mList.add("03");
        mList.add("05");
        mList.add("04");
        mList.add("07");
        VisibleUtil.visible(vPaused);
        // Each known type only changes the title; any other value, including null, keeps the
        // five-status list and the title from the layout.
        if ("1".equals(woType)) {
            tvActionTitle.setText("投诉报修工单");
        } else if ("2".equals(woType)) {
            tvActionTitle.setText("计划工单");
        } else if ("3".equals(woType)) {
            tvActionTitle.setText("商品工单");
        } else if ("4".equals(woType)) {
            tvActionTitle.setText("服务工单");
        } else if ("5".equals(woType)) {
            tvActionTitle.setText("装修监理工单");
            // Type "5" replaces the list with four statuses, dropping "04", and hides the paused
            // tab to match.
            mList.clear();
            mList.add("99");
            mList.add("03");
            mList.add("05");
            mList.add("07");
            VisibleUtil.gone(vPaused);
        }
        // The adapter receives the raw woType, which may be null, together with the status list as
        // built above.
        mAdapter = new WorkorderFragmentPagerAdapter(getSupportFragmentManager(), woType, mList, 0);
        // Keeps one page on each side of the current page alive in the pager.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        // Starts on the all-status tab, so exactly one tab is selected and the pager sits on page
        // 0 once the view is ready.
        all();
    }

    private int getStatusPosition(String status) {
        // A null list or an empty code returns 0, and so does a code that is not in the list; for
        // example, "04" with type "5" returns 0.
        if (mList == null || TextUtils.isEmpty(status)) return 0;
        for (int i = 0; i < mList.size(); i++) {
            if (status.equals(mList.get(i))) return i;
        }
        return 0;
    }

    private void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
