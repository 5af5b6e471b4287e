/*
 * Asks the user to choose a home or a public area and then starts a further picker with
 * REQUEST_INCIDENT_ADDR. A successful pick is sent back to this screen's caller unchanged and this
 * screen closes. The pick flag and project id come from the launching intent and are passed on to
 * the pickers.
 */
package com.qualelin.server.kinclient.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;

import java.util.List;

/**
 * 报事地点
 */
public class IncidentAddrActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;

    private boolean isPick = false;
    private String mProjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_addr);
        ButterKnife.bind(this);

        // If the caller sets no extras, as ComplaintActivity does, the flag is false and the
        // project id is null.
        isPick = getIntent().getBooleanExtra("key_is_pick", false);
        mProjectId = getIntent().getStringExtra("key_project_info");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.id_home)
    public void homeArea() {
        // Reads the cached house tree for the project from CacheUtil.getProjectId(), not from
        // mProjectId. A non-empty block list opens the public-area picker in home-area mode; a
        // null parse result or an empty list opens the house picker instead.
        String strBlock = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "house_tree");
        List<BuildInfo.BlockInfo> listBlock = new Gson().fromJson(strBlock, new TypeToken<List<BuildInfo.BlockInfo>>() {}.getType());
        if (listBlock != null && listBlock.size() > 0) {
            Intent intent = new Intent(this, IncidentPublicAreaActivity.class);
            intent.putExtra("key_is_home_area", true);
            intent.putExtra("key_is_pick", isPick);
            startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
        } else {
            Intent intent = new Intent(this, IncidentHouseAreaActivity.class);
            intent.putExtra("key_is_pick", isPick);
            intent.putExtra("key_project_info", mProjectId);
            startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
        }
    }

    @OnClick(R.id.id_public)
    public void publicArea() {
        Intent intent = new Intent(this, IncidentPublicAreaActivity.class);
        intent.putExtra("key_is_pick", isPick);
        intent.putExtra("key_project_info", mProjectId);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    private void initView() {
        tvTitle.setText("选择区域");
    }

    private void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker's intent is returned as is, so the caller reads the same extras that the
        // picker set. A cancelled pick keeps this screen open so the user can choose again.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
