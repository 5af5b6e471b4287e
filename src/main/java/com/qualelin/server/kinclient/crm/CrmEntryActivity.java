/*
 * Hosts three tab fragments in one container and shows one at a time by hiding and showing instead
 * of replacing, so each tab keeps its state while another is visible. mIndex records the visible
 * tab, and showTab both swaps the fragments and recolors the tab labels. Fragments are tagged
 * "crm_tab_" plus their index, so after recreation the existing instances are found and reused
 * instead of being added again.
 */
package com.qualelin.server.kinclient.crm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.crm.fragment.AppealFragment;
import com.qualelin.server.kinclient.crm.fragment.ConsultFragment;
import com.qualelin.server.kinclient.crm.fragment.InterviewFragment;

/**
 * CRM entry opened from the workbench: tabs 求助, 咨询 and 访谈 over AppealFragment,
 * ConsultFragment and InterviewFragment.
 */
public class CrmEntryActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindViews({R.id.tv_appeal, R.id.tv_consult, R.id.tv_interview})
    TextView[] tv_tabs;

    private Fragment[] mFragments;
    /**
     * -1 means no tab is shown yet, so the first showTab call has nothing to hide.
     */
    private int mIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_entry);
        ButterKnife.bind(this);
        tvActionTitle.setText("建档审核");
        mFragments = new Fragment[]{new AppealFragment(), new ConsultFragment(), new InterviewFragment()};
        // After recreation the fragment manager has already re-added the old fragments. They
        // replace the new instances and are hidden, so the first showTab below shows tab 0 without
        // duplicates or overlap.
        if (savedInstanceState != null) {
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mFragments.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("crm_tab_" + i);
                if (restored != null) {
                    mFragments[i] = restored;
                    restore.hide(restored);
                }
            }
            restore.commitAllowingStateLoss();
        }
        // Always opens on the first tab, also after recreation.
        showTab(0);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.tv_appeal, R.id.tv_consult, R.id.tv_interview})
    public void tab(TextView view) {
        for (int i = 0; i < tv_tabs.length; i++) {
            // Views are matched by identity against the bound array, whose order gives the
            // fragment index.
            if (tv_tabs[i] == view) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == mIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mIndex >= 0) {
            transaction.hide(mFragments[mIndex]);
        }
        // A fragment that is already added is shown again, because adding the same fragment a
        // second time throws.
        if (mFragments[index].isAdded()) {
            transaction.show(mFragments[index]);
        } else {
            transaction.add(R.id.id_container, mFragments[index], "crm_tab_" + index);
        }
        // The commit goes through even after state has been saved, at the cost that the change may
        // not survive a restore.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tv_tabs.length; i++) {
            tv_tabs[i].setSelected(i == index);
            tv_tabs[i].setTextColor(getResources().getColor(i == index ? R.color.theme_color : R.color.normal_font_color));
        }
        mIndex = index;
    }
}
