/*
 * Base screen without a presenter: onCreate inflates getLayout, binds the views with ButterKnife,
 * then runs initVariable and initEventAndData in that order, and onDestroy releases the bindings.
 */
package com.qualelin.guanjia.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualelin.guanjia.R;

/**
 * Like BaseActivity, but with no presenter or loading dialog.
 */
public abstract class SimpleActivity extends AppCompatActivity {

    protected AppCompatActivity mContext;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setStatusBar();
        // Must run after setContentView so the annotated views already exist.
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        initVariable();
        initEventAndData();
    }

    protected void setStatusBar() {
    }

    /**
     * Sets the title text and makes the back icon close the screen; the layout must contain
     * tv_bar_title and iv_bar_back, and no view references are kept in fields.
     */
    protected void setUpDefaultToolbar(String title) {
        ((TextView) findViewById(R.id.tv_bar_title)).setText(title);
        ((ImageView) findViewById(R.id.iv_bar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    protected abstract int getLayout();

    protected abstract void initVariable();

    protected abstract void initEventAndData();
}
