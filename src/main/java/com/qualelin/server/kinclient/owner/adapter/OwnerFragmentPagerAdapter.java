/*
 * Supplies up to three owner-detail pages to a pager. getCount clamps the size given to the
 * constructor into the range 0 to 3, and getItem builds a fresh fragment for each position. Every
 * fragment gets an argument bundle built the same way from the shared OwnerInfo. Positions 0, 1
 * and 2 give the portrayal, charge and history fragments in that order.
 */
package com.qualelin.server.kinclient.owner.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.qualelin.server.kinclient.owner.fragment.OwnerChargeFragment;
import com.qualelin.server.kinclient.owner.fragment.OwnerHistoryFragment;
import com.qualelin.server.kinclient.owner.fragment.OwnerPortrayalFragment;

public class OwnerFragmentPagerAdapter extends FragmentPagerAdapter {
    private OwnerInfo mOwnerInfo;
    private int mSize = 0;

    public OwnerFragmentPagerAdapter(FragmentManager fm, OwnerInfo info, int size) {
        super(fm);
        mOwnerInfo = info;
        mSize = size;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // A null OwnerInfo gives empty strings for both ids, and the info object itself goes into
        // the bundle as null. The customer id is stored under the key_incident_id key, so a
        // receiving fragment must read it by that key.
        bundle.putString("key_incident_id", mOwnerInfo != null ? mOwnerInfo.getCustomerId() : "");
        bundle.putString("key_house_id", mOwnerInfo != null ? mOwnerInfo.getHouseId() : "");
        bundle.putSerializable("key_owner_info", mOwnerInfo);
        if (position == 0) {
            Fragment fragment = new OwnerPortrayalFragment(); // 客户画像
            fragment.setArguments(bundle);
            return fragment;
        } else if (position == 1) {
            Fragment fragment = new OwnerChargeFragment(); // 交费记录
            fragment.setArguments(bundle);
            return fragment;
        } else if (position == 2) {
            Fragment fragment = new OwnerHistoryFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        // Any position outside 0 to 2 gives null; because getCount never reports more than 3
        // pages, the pager does not ask for such a position.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getCount() {
        // Example: a size of 5 shows 3 pages, -1 shows none, and 2 shows only the portrayal and
        // charge pages.
        if (mSize < 0) {
            return 0;
        } else if (mSize > 3) {
            return 3;
        }
        return mSize;
    }
}
