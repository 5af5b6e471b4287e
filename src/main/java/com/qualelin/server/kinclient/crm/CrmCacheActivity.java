/*
 * Shows how many appeals, consultations and interviews are held in the local cache as failed
 * uploads, and opens the matching submit screen for each. Counts are read from UserCacheUtil under
 * the keys "cacheAppeals", "cacheConsults" and "cacheInterviews", each decoded as a typed list.
 * Each row starts its submit screen with its own request code. When that screen returns RESULT_OK,
 * onActivityResult refreshes only the matching count, so a cancelled submission leaves every
 * number unchanged. Repeat taps are filtered with ResubmitUtil before any screen is launched.
 */
package com.qualelin.server.kinclient.crm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.crm.data.CacheAppealInfo;
import com.qualelin.server.kinclient.crm.data.InterviewDetailInfo;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.ResubmitUtil;

import java.util.List;

public class CrmCacheActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_appeal_num)
    TextView tv_appeal_num;
    @BindView(R.id.tv_interview_num)
    TextView tv_interview_num;
    @BindView(R.id.tv_consult_num)
    TextView tv_consult_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_cache);
        ButterKnife.bind(this);

        initView();
        initData();
        // All three counts are filled once on creation; later they change only through
        // onActivityResult.
        getAppealNum();
        getConsultNum();
        getInterviewNum();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * 提交求助
     */
    @OnClick(R.id.rl_appeal)
    public void appeal() {
        // A fast second tap is dropped, so the submit screen is not opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, SubmitAppealActivity.class);
        // This request code is how onActivityResult knows to refresh the appeal count.
        startActivityForResult(intent, IntentUtil.REQUEST_SUBMIT_APPEAL);
    }

    /**
     * 提交面访
     */
    @OnClick(R.id.rl_interview)
    public void interview() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, SubmitInterviewActivity.class);
        startActivityForResult(intent, IntentUtil.REQUEST_SUBMIT_INTERVIEW);
    }

    /**
     * 提交咨询
     */
    @OnClick(R.id.rl_consult)
    public void consult() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, SubmitConsultActivity.class);
        startActivityForResult(intent, IntentUtil.REQUEST_SUBMIT_CONSULT);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tvActionTitle.setText("失败上传");
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    private void getAppealNum() {
        // The anonymous TypeToken subclass keeps the generic list type so the cache can decode it;
        // a null or empty result both show "0", and for example three cached appeals show "3".
        List<CacheAppealInfo> list = UserCacheUtil.getCrmCache("cacheAppeals", new TypeToken<List<CacheAppealInfo>>() {
        });
        if (list != null && list.size() > 0) {
            tv_appeal_num.setText(String.valueOf(list.size()));
        } else {
            tv_appeal_num.setText("0");
        }
    }

    private void getConsultNum() {
        // Consultations are read back as CacheAppealInfo lists, the same type used for appeals,
        // under their own key.
        List<CacheAppealInfo> list = UserCacheUtil.getCrmCache("cacheConsults", new TypeToken<List<CacheAppealInfo>>() {
        });
        if (list != null && list.size() > 0) {
            tv_consult_num.setText(String.valueOf(list.size()));
        } else {
            tv_consult_num.setText("0");
        }
    }

    private void getInterviewNum() {
        // Interviews use their own element type, InterviewDetailInfo, under the "cacheInterviews"
        // key.
        List<InterviewDetailInfo> list = UserCacheUtil.getCrmCache("cacheInterviews", new TypeToken<List<InterviewDetailInfo>>() {
        });
        if (list != null && list.size() > 0) {
            tv_interview_num.setText(String.valueOf(list.size()));
        } else {
            tv_interview_num.setText("0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes a count, and each request code refreshes only its own
        // category.
        if (requestCode == IntentUtil.REQUEST_SUBMIT_APPEAL && resultCode == RESULT_OK) {
            getAppealNum();
        } else if (requestCode == IntentUtil.REQUEST_SUBMIT_CONSULT && resultCode == RESULT_OK) {
            getConsultNum();
        } else if (requestCode == IntentUtil.REQUEST_SUBMIT_INTERVIEW && resultCode == RESULT_OK) {
            getInterviewNum();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
