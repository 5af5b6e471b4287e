/*
 * Lets the user edit their email address and send it to the server as a user-info update. onCreate
 * reads the UserInfo passed in the launching intent and prefills the field from it. It also
 * creates the single UpdateUserInfoElement that submit fills and updateUserInfo sends through the
 * shared Volley queue. A successful response returns RESULT_OK to the caller and closes the
 * screen, while an error leaves the screen open. onDestroy cancels any pending request for that
 * element.
 */
package com.qualelin.server.kinclient.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.personal.download.UpdateUserInfoElement;
import com.velbelia.tools.utils.RegExpUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

public class ChangeEmailActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.id_action_bar)
    View vActionBar;

    /**
     * Read from the intent extra key_user_info and may be null; then the field starts empty and
     * submit never sends a request.
     */
    private UserInfo mUserInfo;
    /**
     * Created once in initData and reused for every submit; onDestroy also uses it to cancel
     * pending requests.
     */
    private UpdateUserInfoElement mUpdateUserInfoElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as ChangeNicknameActivity; initView retitles it and switches the
        // field to email input.
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        // Must run before initView, which reads mUserInfo to prefill the field.
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("key_user_info");
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Drops a tap that ResubmitUtil reports as repeated, before any validation or request.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The value is trimmed, so a field holding only spaces counts as empty.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(ChangeEmailActivity.this, "请输入邮箱");
            return;
        }

        if (!RegExpUtil.isEmail(name)) {
            ToastUtil.showToast(ChangeEmailActivity.this, "请输入正确邮箱");
            return;
        }

        if (mUserInfo != null && name.equals(mUserInfo.getEmail())) {
            ToastUtil.showToast(ChangeEmailActivity.this, "修改成功");
            return;
        }

        if (mUserInfo != null) {
            // The user id goes first and the email third; the nickname screen puts its value in
            // the fourth slot instead.
            mUpdateUserInfoElement.setParams(mUserInfo.getId(), null, name, null, null, null, null);
            updateUserInfo();
        }
    }

    private void initView() {
        tvActionTitle.setText("修改邮箱");
        et_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        et_name.setHint("请输入邮箱");
        if (mUserInfo != null) {
            et_name.setText(mUserInfo.getEmail());
            // Moves the cursor to the end of the prefilled text.
            et_name.setSelection(et_name.getText().length());
        }
    }

    private void initData() {
        mUpdateUserInfoElement = new UpdateUserInfoElement();
    }

    private void updateUserInfo() {
        // Both callbacks dismiss the dialog, so it stays up for the whole request.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mUpdateUserInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(ChangeEmailActivity.this, "修改成功");
                        // Lets the launching screen know the email was changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        // VolleyErrorHelper shows the error; the screen stays open so the user can
                        // submit again.
                        VolleyErrorHelper.handleError(error, ChangeEmailActivity.this);
                    }
                }
        ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending queue requests tied to the element that every submit reuses.
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateUserInfoElement);
    }
}
