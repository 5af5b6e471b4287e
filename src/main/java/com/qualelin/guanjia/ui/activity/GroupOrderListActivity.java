/*
 * Hosts the group order list: a tab strip over a ViewPager with four GroupOrderListFragment pages
 * that differ only in their "validStatus" argument, plus a search box above them. A submitted
 * query is posted on RxBus as a SearchGroupOrderEvent instead of being passed to a page, and
 * clearing the box posts an empty query. Focus is moved off the search field onto the toolbar
 * layout on resume and whenever the soft keyboard hides. A WeChat API instance is created in
 * initVariable and exposed through getWXAPI.
 */
package com.qualelin.guanjia.ui.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualelin.guanjia.CmkjMao;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.R2;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.SearchGroupOrderEvent;
import com.qualelin.guanjia.ui.fragment.GroupOrderListFragment;
import com.velbelia.tools.utils.SoftKeyBoardListener;
import com.qualelin.guanjia.util.StringUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GroupOrderListActivity extends SimpleActivity {

  @BindView(R2.id.tablayout_title)
  SmartTabLayout tabLayout;
  @BindView(R2.id.vp_content)
  ViewPager mViewPager;

  @BindView(R2.id.search_order)
  SearchView searchView;
  @BindView(R2.id.layout_toolbar)
  LinearLayout layoutFouce;
  EditText etSearchView;

  private IWXAPI mWeixinAPI;

  @Override
  protected void initVariable() {
    // registerApp is called right after creation, with the same APP_ID the instance was created
    // with.
    mWeixinAPI = WXAPIFactory.createWXAPI(mContext, CmkjMao.APP_ID);
    mWeixinAPI.registerApp(CmkjMao.APP_ID);
  }

  @OnClick(R2.id.iv_bar_back)
  void goBack(){
    finish();
  }

  @Override
  protected void initEventAndData() {

    // The page list is built on a new thread and delivered to the main thread, because the
    // adapter, pager and tab strip may only be touched there.
    Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
      @Override
      public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
        FragmentPagerItems pages = new FragmentPagerItems(mContext);
        Bundle bundle = new Bundle();
        // Pages are added in tab order with validStatus values "", "0", "1" and "2", and a new
        // Bundle is created before each page.
        bundle.putString("validStatus", "");
        pages.add(FragmentPagerItem.of("全部订单", GroupOrderListFragment.class, bundle));
        bundle = new Bundle();
        bundle.putString("validStatus", "0");
        pages.add(FragmentPagerItem.of("未开始", GroupOrderListFragment.class, bundle));
        bundle = new Bundle();
        bundle.putString("validStatus", "1");
        pages.add(FragmentPagerItem.of("进行中", GroupOrderListFragment.class, bundle));
        bundle = new Bundle();
        bundle.putString("validStatus", "2");
        pages.add(FragmentPagerItem.of("已结束", GroupOrderListFragment.class, bundle));

        emitter.onNext(pages);
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<FragmentPagerItems>() {
          @Override
          public void accept(FragmentPagerItems value) throws Exception {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), value);
            mViewPager.setAdapter(adapter);
            tabLayout.setViewPager(mViewPager);
            // There are four pages, so a limit of 4 keeps every page's fragment alive while the
            // user switches tabs.
            mViewPager.setOffscreenPageLimit(4);
          }
        });
    // initSearchView runs right after subscribing and does not wait for the pages, so the search
    // box is configured while the tabs may still be building.
    initSearchView();
  }

  @Override protected int getLayout() {
    return R.layout.activity_group_order_list;
  }

  /**
   * The lint suppression covers the setBackground calls, which need API 16.
   */
  @SuppressLint("NewApi")
  private void initSearchView() {
    searchView.setIconifiedByDefault(false);//设置SearchView为内拓式时，为true；设置SearchView为外延式时，为false
    searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//键盘回车键设为搜索

    searchView.setQueryHint("搜索收货人姓名、手机号");
    searchView.findViewById(R.id.search_plate).setBackground(null);       // 输入区外框
    searchView.findViewById(R.id.submit_area).setBackground(null);        // 提交区外边框
    searchView.clearFocus();

    // The text field and both icons are SearchView children found by their ids, so the restyling
    // depends on the SearchView keeping those child ids.
    etSearchView = (EditText) searchView.findViewById(R.id.search_src_text);
    etSearchView.setHintTextColor(ContextCompat.getColor(mContext, R.color.base_text_color_grey));
    etSearchView.setTextColor(ContextCompat.getColor(mContext, R.color.base_text_color_grey));
    etSearchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    ImageView imgView = (ImageView) searchView.findViewById(R.id.search_mag_icon);
    imgView.setImageResource(R.mipmap.ic_search);
    ImageView close = (ImageView) searchView.findViewById(R.id.search_close_btn);
    close.setImageResource(R.mipmap.ic_clear_input);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        RxBus.getDefault().post(new SearchGroupOrderEvent(query));
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        return false;
      }
    });
    close.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        // Clearing the text, dropping focus and posting an empty query together reset the search,
        // and the empty-string event is the only signal sent for that reset.
        etSearchView.setText("");
        clearFource();
        RxBus.getDefault().post(new SearchGroupOrderEvent(""));
      }
    });
    etSearchView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        if(!StringUtil.isEmpty(editable.toString())){

        }else{
        }
      }
    });
  }


  /**
   * requestFocus only succeeds in touch mode if the view is focusable in touch mode, so both flags
   * are set before layoutFouce takes focus away from the search field.
   */
  public void clearFource(){
    if(searchView != null){
      searchView.clearFocus();
    }
    layoutFouce.setFocusable(true);
    layoutFouce.setFocusableInTouchMode(true);
    layoutFouce.requestFocus();

  }

  @Override
  public void onResume() {
    super.onResume();
    clearFource();
    // The keyboard listener is set again on each resume. When the keyboard hides, focus is cleared
    // again, so the search field does not keep focus after the user dismisses the keyboard.
    SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
      @Override
      public void keyBoardShow(int height) {

      }

      @Override
      public void keyBoardHide(int height) {
        clearFource();

      }
    });
  }

  public IWXAPI getWXAPI(){
    return mWeixinAPI;
  }

  /**
   * Starts the list screen with no extras.
   */
  public static void startAc(Context mContext){
    mContext.startActivity(new Intent(mContext, GroupOrderListActivity.class));
  }
}
