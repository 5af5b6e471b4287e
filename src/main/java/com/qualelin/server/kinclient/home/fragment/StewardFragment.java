package com.qualelin.server.kinclient.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualelin.guanjia.ui.fragment.CmkjHomeFragment;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.utils.CacheUtil;

/**
 * 类 描 述：管家（猫管家首页，参数同工作台的猫管家入口）
 */
public class StewardFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_steward, container, false);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("productId", CacheUtil.getProjectId());
            args.putString("phone", CacheUtil.getUserInfo().getMobilePhone());
            args.putString("userName", CacheUtil.getUserInfo().getName());
            CmkjHomeFragment fragment = new CmkjHomeFragment();
            fragment.setArguments(args);
            getChildFragmentManager().beginTransaction().add(R.id.id_steward_container, fragment).commit();
        }
        return view;
    }
}
