/*
 * Shows the full list of objects of a plan work order in a plain ListView. The list comes
 * ready-made from the intent, under one of two extras.
 */
package com.qualelin.server.kinclient.workorder;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.workorder.adapter.PlanWorkMoreAdapter;
import com.velbelia.tools.utils.VisibleUtil;

import java.util.List;

/**
 * 计划工单的全部对象：key_plan_work_more（计划对象）或 key_plan_work_more2（子工单）
 */
public class PlanWorkMoreActivity extends BaseSwipBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a layout that has the list_type ListView and a loading-status view.
        setContentView(R.layout.activity_incident_type);
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("更多");
        findViewById(R.id.img_action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // key_plan_work_more is preferred, and key_plan_work_more2 is read only when the first
        // extra is absent.
        List<?> list = (List<?>) getIntent().getSerializableExtra("key_plan_work_more");
        if (list == null) {
            list = (List<?>) getIntent().getSerializableExtra("key_plan_work_more2");
        }
        // One adapter type displays either list, so its elements are left untyped here.
        PlanWorkMoreAdapter adapter = new PlanWorkMoreAdapter(this);
        ((ListView) findViewById(R.id.list_type)).setAdapter(adapter);
        adapter.setList(list);
        // Nothing is loaded on this screen, so the loading-status view is hidden at once.
        VisibleUtil.gone(findViewById(R.id.layout_loading_status));
    }
}
