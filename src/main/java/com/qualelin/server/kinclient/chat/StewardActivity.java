/*
 * Hosts StewardFragment under a titled action bar whose back arrow finishes the activity.
 */
package com.qualelin.server.kinclient.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.home.fragment.StewardFragment;

/**
 * 管家聊天：工作台入口，显示管家页
 */
public class StewardActivity extends BaseSwipBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steward);
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("管家聊天");
        findViewById(R.id.img_action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the one it already holds, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.id_steward_page, new StewardFragment()).commit();
        }
    }
}
