/*
 * Shows an owner's bills as two swipeable tabs, unpaid first and paid second, each a child
 * fragment that receives the incident id and house id from this fragment's arguments. onCreate
 * reads the arguments. onCreateView inflates and binds the layout, then initView builds the page
 * list on a new thread and installs the adapter and tab strip on the main thread. onDestroyView
 * unbinds the views and disposes that subscription so a late page list is not delivered after the
 * views are cleared.
 */
package com.qualelin.server.kinclient.owner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.utils.CustomerObserver;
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

public class OwnerChargeFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * fields.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;
    /**
     * Both ids stay null when the fragment has no arguments or the keys are absent, and they are
     * passed on to the tabs as null.
     */
    private String mId;
    private String mHouseId;
    /**
     * Subscription created in initView; disposed in onDestroyView.
     */
    private Disposable mSubscriber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("key_incident_id");
            mHouseId = bundle.getString("key_house_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_charge, container, false);
        // Binding must come before initView, because the observer's onNext writes to mViewPager
        // and mSmartTabLayout.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        // The page list is built on a thread made by Schedulers.newThread and emitted once, then
        // onComplete follows; observeOn moves delivery to the main thread, where views may be
        // touched.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                FragmentPagerItems pages = new FragmentPagerItems(getContext());
                // Both pages get this same Bundle, so the unpaid and paid tabs are opened with
                // identical incident and house ids.
                Bundle bundle = new Bundle();
                bundle.putString("key_incident_id", mId);
                bundle.putString("key_house_id", mHouseId);
                // Tab titles read "unpaid bills" and "paid bills"; add order sets tab order, so
                // the unpaid tab is shown first.
                pages.add(FragmentPagerItem.of("未缴账单",
                        ChargeUnpaidFragment.class, bundle));
                pages.add(FragmentPagerItem.of("已缴账单"
                        , ChargePaidFragment.class, bundle));
                emitter.onNext(pages);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomerObserver<FragmentPagerItems>() {
            @Override
            public void onNext(FragmentPagerItems value) {
                super.onNext(value);
                // The child fragment manager nests the tab fragments inside this fragment, so they
                // follow its lifecycle.
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), value);
                mViewPager.setAdapter(adapter);
                // The tab strip is attached after the adapter is set, since it builds its tabs
                // from the pager's adapter.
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

    private void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // mSubscriber is set whenever onCreateView has run, so it is non-null here; disposing it
        // stops a pending onNext from using the cleared view fields.
        mSubscriber.dispose();
    }
}
