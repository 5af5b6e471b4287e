/*
 * Builds one work-order list page per status string and passes the work-order type and that page's
 * status to it as fragment arguments. A type of 1 selects the aftermarket fragment class for the
 * pages. getCount follows the status list, and every page title is empty.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualelin.server.kinclient.workorder.fragment.WorkOrderAftermarketFragment;
import com.qualelin.server.kinclient.workorder.fragment.WorkOrderFragment;

import java.util.List;

public class WorkorderFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> mList;//work order status

    private String woType = ""; // wo type

    private int mType; // Used to distinguish whether it is normal repair or aftermarket

    public WorkorderFragmentPagerAdapter(FragmentManager fm, String woType, List<String> tabArr, int type) {
        super(fm);
        this.woType = woType;
        mList = tabArr;
        mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call, and FragmentPagerAdapter calls getItem only when it
        // has no fragment stored for that position; type 1 picks the aftermarket fragment and any
        // other value the default one.
        Fragment fragment = new WorkOrderFragment();
        if (mType == 1) {
            fragment = new WorkOrderAftermarketFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putString("key_wo_type", woType);
        bundle.putString("key_wo_status", mList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
