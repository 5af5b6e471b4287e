/*
 * Splash screen that waits two seconds, then routes by the saved token. A non-empty token is
 * handed to RequestParamKeeper and the home screen opens; otherwise the login screen opens. Either
 * way the splash finishes itself.
 */
package com.qualelin.guanjia.ui.activity;

import android.os.CountDownTimer;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.util.StringUtil;

public class MainActivity extends SimpleActivity {
    AppRepository appRepository;
    private CountDownTimer mTimer;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initEventAndData() {
        appRepository = new AppRepository();
        // Runs for 2000 ms in total with a 1000 ms tick interval. onTick is empty, so only
        // onFinish matters.
        mTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (!StringUtil.isEmpty(appRepository.getToken())) {
                    // The token is registered with RequestParamKeeper before HomeActivity starts.
                    RequestParamKeeper.initToken(appRepository.getToken());
                    HomeActivity.startAc(mContext);
                } else {
                    LoginActivity.startAc(mContext);
                }
                finish();
            }
        }.start();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_aar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Cancelling stops onFinish from firing after the activity is destroyed, for example
            // when the user leaves within the two seconds.
            mTimer.cancel();
        }
    }
}
