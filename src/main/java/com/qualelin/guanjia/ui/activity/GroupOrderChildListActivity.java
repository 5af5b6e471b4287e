/*
 * Lists the orders for the group given by butlerGroupId in eight status tabs, each a
 * GroupOrderChildListFragment given that id and a status code. A dropdown grid offers a second way
 * to pick a tab, and a search box and an export action sit alongside. The tab strip, ViewPager and
 * grid stay in step: a page change highlights the grid item and collapses the dropdown, and a grid
 * tap moves the pager. Searches are not run here; the query is posted on RxBus as
 * SearchGroupChildOrderEvent. Export asks for storage and phone permissions, gets a URL from the
 * presenter through showExportUrl, downloads the file and opens a share for it.
 */
package com.qualelin.guanjia.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.SearchGroupChildOrderEvent;
import com.qualelin.guanjia.presenter.GroupOrderChildListPresenter;
import com.qualelin.guanjia.presenter.contract.GroupOrderChildListContract;
import com.qualelin.guanjia.ui.adapter.GroupOrderChildListTabAdapter;
import com.qualelin.guanjia.ui.fragment.GroupOrderChildListFragment;
import com.qualelin.guanjia.util.FileUtil;
import com.velbelia.tools.utils.SoftKeyBoardListener;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class GroupOrderChildListActivity extends BaseActivity<GroupOrderChildListPresenter> implements GroupOrderChildListContract.View {
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.tablayout_title)
    SmartTabLayout tabLayout;
    @BindView(R.id.gv_tab_list)
    GridView gvList;
    @BindView(R.id.iv_order_more)
    ImageView ivMore;
    @BindView(R.id.layout_gv_tab)
    LinearLayout layoutGvTab;
    @BindView(R.id.view_black_bg)
    View viewBg;
    @BindView(R.id.search_order)
    SearchView searchView;
    @BindView(R.id.layout_export)
    LinearLayout layoutExport;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutFouce;

    /**
     * Backs the dropdown grid with the same titles as the tabs, so grid positions equal page
     * positions.
     */
    GroupOrderChildListTabAdapter mAdapter;

    /**
     * Paired by index with orderStatus, so both arrays must keep the same length and order; tab k
     * gets status orderStatus[k].
     */
    private String[] orderTitles = {"全部订单", "待付款", "待发货", "已发货", "待评价", "退款审核中", "已完成", "已关闭"};
    private String[] orderStatus = {"", "5", "10", "20", "30", "40", "35", "45"};
    /**
     * Read from the intent in initVariable and handed to every page and to the export request.
     */
    String butlerGroupId;
    /**
     * True while the dropdown grid and its dimming background are shown; toMore and page changes
     * set the arrow icon and both views together with it.
     */
    boolean isDown=false;
    @Override
    protected void initVariable() {
        butlerGroupId=getIntent().getStringExtra("butlerGroupId");
        mAdapter=new GroupOrderChildListTabAdapter(mContext,orderTitles);
        gvList.setAdapter(mAdapter);
    }



    @Override
    protected void initEventAndData() {
        layoutExport.setVisibility(View.VISIBLE);
        //ViewPager
        Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                // Runs on a new thread and only builds page descriptions with their argument
                // bundles, no views; the UI work waits for the main-thread consumer below.
                FragmentPagerItems pages = new FragmentPagerItems(mContext);
                int k = 0;
                for (String title : orderTitles) {
                    Bundle bundle = new Bundle();
                    // k advances once per title, so for example the third title gets
                    // orderStatus[2].
                    bundle.putString("status", orderStatus[k++]);
                    bundle.putString("butlerGroupId",butlerGroupId);
                    pages.add(FragmentPagerItem.of(title, GroupOrderChildListFragment.class, bundle));
                }
                emitter.onNext(pages);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FragmentPagerItems>() {
                    @Override
                    public void accept(FragmentPagerItems pages) throws Exception {
                        // Runs on the main thread because it touches the pager, the tab strip and
                        // the fragment manager.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                                getSupportFragmentManager(), pages);
                        mViewPager.setAdapter(adapter);
                        tabLayout.setViewPager(mViewPager);
                        // A limit equal to the tab count, 8, keeps every page's fragment alive
                        // once created, so switching tabs does not rebuild them.
                        mViewPager.setOffscreenPageLimit(orderTitles.length);
                        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Keeps the grid's highlight on the shown page, whether the change
                                // came from a swipe, a tab tap or the grid.
                                mAdapter.setCurrentItem(position);
                                // Collapses an open dropdown with the same steps as the closing
                                // branch of toMore.
                                if (isDown) {
                                    isDown=false;
                                    ivMore.setImageResource(R.mipmap.icon_order_tab_down);
                                    layoutGvTab.setVisibility(View.GONE);
                                    viewBg.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                });
        initSearchView();
    }

    @Override
    protected GroupOrderChildListPresenter getPresenter() {
        return new GroupOrderChildListPresenter();
    }

    /**
     * Toggles the dropdown; each branch sets the flag, the arrow icon and both views together.
     */
    @OnClick(R.id.iv_order_more)
    void toMore() {
        if (isDown) {
            isDown=false;
            ivMore.setImageResource(R.mipmap.icon_order_tab_down);
            layoutGvTab.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
        } else {
            isDown=true;
            ivMore.setImageResource(R.mipmap.icon_order_tab_up);
            layoutGvTab.setVisibility(View.VISIBLE);
            viewBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggling through toMore closes the dropdown here, since the background is made visible by
     * the same branch that opens it.
     */
    @OnClick(R.id.view_black_bg)
    void viewOnclick(){
        toMore();
    }

    @OnClick(R.id.iv_bar_back)
    void goBack() {
        finish();
    }

    public static void startAc(Context context, String butlerGroupId) {
        Intent intent=new Intent(context,GroupOrderChildListActivity.class);
        intent.putExtra("butlerGroupId",butlerGroupId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_order_child_list;
    }

    EditText etSearchView;
    @SuppressLint("NewApi")
    private void initSearchView() {
        // Keeps the field expanded instead of collapsing to an icon; the plate and submit
        // backgrounds are removed below to drop their default drawables.
        searchView.setIconifiedByDefault(false);

        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setQueryHint("搜索收货人姓名、手机号");
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);
        searchView.clearFocus();
        // The inner text field is looked up by its framework id so its colours and size can be set
        // directly; it is kept in a field for the close button and the watcher.
        etSearchView = searchView.findViewById(R.id.search_src_text);
        etSearchView.setHintTextColor(ContextCompat.getColor(mContext,R.color.base_text_color_grey));
        etSearchView.setTextColor(ContextCompat.getColor(mContext,R.color.base_text_color_grey));
        etSearchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        //更改搜索按钮的图标
        ImageView imageView = searchView.findViewById(R.id.search_mag_icon);
        imageView.setImageResource(R.mipmap.ic_search);
        //更改搜索框中的×图标
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.mipmap.ic_clear_input);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Publishes the query instead of filtering here; returning false leaves the
                // default submit handling in place.
                RxBus.getDefault().post(new SearchGroupChildOrderEvent(query));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        //×按钮的监听
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text, then the focus, then posts an event with an empty query so
                // listeners learn the search was cleared.
                etSearchView.setText("");
                clearFource();
                RxBus.getDefault().post(new SearchGroupChildOrderEvent(""));
            }
        });

        etSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                StringUtil.isEmpty(editable.toString());
            }
        });
        // Grid position maps straight to a page index because the grid uses the same title array.
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mViewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * Moves focus from the search box to the toolbar layout, which is made focusable first;
     * without that, requestFocus on it would not take focus.
     */
    public void clearFource() {
        if (this.searchView != null) {
            this.searchView.clearFocus();
        }
        layoutFouce.setFocusable(true);
        layoutFouce.setFocusableInTouchMode(true);
        layoutFouce.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        clearFource();
        // Re-registered on every resume after focus is cleared; hiding the keyboard also clears
        // focus, so the cursor leaves the search box.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            public void keyBoardShow(int height) {
            }

            public void keyBoardHide(int height) {
                clearFource();
            }
        });
    }

    @OnClick(R.id.layout_export)
    void getExportUrl() {
        // RxPermissions emits one Boolean for the whole request, true only when all three
        // permissions are granted; any denial shows the toast instead of calling the presenter.
        new RxPermissions(mContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Shown here and dismissed in the download callbacks of showExportUrl
                            // or in showError.
                            mDialog.show();
                            mPresenter.getExportUrl(butlerGroupId);
                        } else {
                            ToastUtil.shortShow("未允许MAO管家获取权限，请在设置中开启权限后重试");
                        }

                    }
                });
    }

    @Override
    public void showExportUrl(String url) {
        try {
            // Takes the text after the last slash as the file name, e.g. files/report.xls gives
            // report.xls; a URL with no slash gives itself, since lastIndexOf returns -1 and
            // substring starts at 0.
            final String fileName=url.substring(url.lastIndexOf("/")+1);
            FileUtil.downLoad(url, fileName, new FileUtil.DownloadFileListener() {
                @Override
                public void downloadSuccess(final String path) {
                    // Download callbacks go through runOnUiThread, so the dialog, share and toast
                    // calls run on the main thread whatever thread reports them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            FileUtil.doShare(mContext,new File(path),fileName);
                        }
                    });
                }

                @Override
                public void downloadFail() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            ToastUtil.shortShow("下载失败");
                        }
                    });

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void showError(String error) {
        // Closes the dialog opened before a presenter request and shows the message.
        mDialog.dismiss();
        ToastUtil.shortShow(error);
    }
}
