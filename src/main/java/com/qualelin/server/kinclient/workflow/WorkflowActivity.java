/*
 * Shows two tabs of workflow lists, each a WorkflowListFragment told which list to show by a
 * "key_wo_status" argument of "0" or "1". initView builds the page list inside an RxJava
 * Observable on a new thread. On the main thread it wraps the pages in a FragmentPagerItemAdapter,
 * sets that adapter on the ViewPager and links the SmartTabLayout to the pager. The resulting
 * Disposable is kept in mSubscriber and disposed in onDestroy.
 */
package com.qualelin.server.kinclient.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.utils.CustomerObserver;
import com.qualelin.server.kinclient.workflow.fragment.WorkflowListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velbelia.tools.views.viewpager.ScrollableViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WorkflowActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

    @BindView(R.id.smart_tab_layout)SmartTabLayout mSmartTabLayout;

    @BindView(R.id.viewpager) ScrollableViewPager mViewPager;

    /**
     * Set in initView, which onCreate always calls, and disposed in onDestroy.
     */
    private Disposable mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow);
        // Binding must come before initView so the title, tab layout and pager fields are set.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initView() {
        tvActionTitle.setText("流程待办");

        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                // Tabs appear in the order they are added, status "0" first and then "1", and each
                // gets its own Bundle so the two fragments do not share arguments.
                FragmentPagerItems pages= new FragmentPagerItems(WorkflowActivity.this);
                Bundle bundle = new Bundle();
                bundle.putString("key_wo_status", "0");
                pages.add(FragmentPagerItem.of("待办",WorkflowListFragment.class, bundle));
                Bundle bundle1 = new Bundle();
                bundle1.putString("key_wo_status", "1");
                pages.add(FragmentPagerItem.of("已办", WorkflowListFragment.class, bundle1));

                // One item followed by completion, so onNext below runs once and the adapter is
                // built once.
                emitter.onNext(pages);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {

                    @Override
                    public void onNext(FragmentPagerItems items) {
                        super.onNext(items);

                        // The adapter creates its fragments through this activity's fragment
                        // manager.
                        FragmentPagerItemAdapter adapter= new FragmentPagerItemAdapter(getSupportFragmentManager(), items);

                        mViewPager.setAdapter(adapter);
                        // This must follow setAdapter, because the tab layout builds its tabs from
                        // the pager's current adapter.
                        mSmartTabLayout.setViewPager(mViewPager);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops a pipeline that is still running from delivering to views of the
        // destroyed activity.
        mSubscriber.dispose();
    }

    private void initData() {
    }
}
