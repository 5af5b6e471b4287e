/*
 * Shows a screen with one submit button that forwards the user by the integer JUMP_TYPE extra: 0
 * opens login, 1 opens project choice, 2 opens home, and 3 opens role choice. ButterKnife.bind in
 * onCreate wires the button to submit, so it must run after setContentView has inflated the
 * layout.
 */
package com.qualelin.server.kinclient.urgent;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.login.LoginActivity;
import com.qualelin.server.kinclient.project.ChangeProjectActivity;
import com.qualelin.server.kinclient.project.ChangeRoleActivity;
import com.velbelia.tools.utils.ResubmitUtil;

public class UrgentActivity extends BaseSwipBackActivity {
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urgent);
        ButterKnife.bind(this);
        // A missing extra defaults to 0, which sends the user to the login screen.
        mType = getIntent().getIntExtra("JUMP_TYPE", 0);
        initView();
        initData();
    }

    private void initView() {
    }

    private void initData() {

    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Returns at once when ResubmitUtil reports a repeated click, so a quick double tap starts
        // at most one target screen.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mType == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Each branch finishes this activity after starting the next one, so Back does not
            // return here; a type outside 0 to 3 makes the button do nothing.
            finish();
        } else if (mType == 1) {
            Intent intent = new Intent(this, ChangeProjectActivity.class);
            // The project branch and the role branch both pass this same key set to true.
            intent.putExtra("key_is_first_choose_project", true);
            startActivity(intent);
            finish();
        } else if (mType == 2) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else if (mType == 3) {
            Intent intent = new Intent(this, ChangeRoleActivity.class);
            intent.putExtra("key_is_first_choose_project", true);
            startActivity(intent);
            finish();
        }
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
