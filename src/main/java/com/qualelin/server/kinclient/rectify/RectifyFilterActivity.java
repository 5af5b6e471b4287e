/*
 * Lets the user pick filter values for a rectification list (red line, rectify status, an address
 * and a responsible person) and hands them on. onCreate seeds the four values from intent extras,
 * and each row starts a picker for a result that onActivityResult stores and shows. Reset clears
 * all four values. Submit either opens RectifyListActivity with the values as extras, when started
 * with key_is_from_home true, or returns them to the caller with RESULT_OK. The same extra keys
 * are used for reading, returning and forwarding the values.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.qualelin.server.kinclient.repair.IncidentAddrActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.velbelia.tools.utils.ResubmitUtil;

public class RectifyFilterActivity extends BaseSwipBackActivity {

  @BindView(R.id.id_action_bar)
  View vActionBar;
  @BindView(R.id.tv_action_bar_title)
  TextView tvActionTitle;

  @BindView(R.id.tv_red_line)
  TextView tv_red_line;
  @BindView(R.id.tv_status)
  TextView tv_status;
  @BindView(R.id.tv_addr)
  TextView tv_addr;
  @BindView(R.id.tv_responsible)
  TextView tv_responsible;

  /**
   * Takes "1" or "0"; null, "" or any other text is shown as 全部 and means no red-line choice.
   */
  private String isRedLine;//1是0否
  /**
   * "1" shows as 已整改 and "0" as 待整改; any other value, including null, shows as 全部.
   */
  private String mRectifyStatus;
  /**
   * Picks the submit path: open the list itself when true, or return a result to the caller when
   * false.
   */
  private boolean isFromHome =false;
  private BuildInfo.HouseInfo mHouseInfo;
  private ResponsibleInfo mResponsibleInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rectify_filter);
    // Binding must follow setContentView because the views are looked up in the window's content.
    ButterKnife.bind(this);
    // Absent extras leave these null, which initView renders as 全部 or as an empty text.
    mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");
    mResponsibleInfo = (ResponsibleInfo) getIntent().getSerializableExtra("key_responsible_info");
    isRedLine = getIntent().getStringExtra("key_is_red_line");
    mRectifyStatus = getIntent().getStringExtra("key_rectify_status");
    isFromHome= getIntent().getBooleanExtra("key_is_from_home",false);
    initView();
    initData();
  }

  @OnClick(R.id.img_action_bar_back)
  public void back() {
    finish();
  }
  @OnClick(R.id.id_red_line)
  public void redLine() {
    // Every handler here returns early when ResubmitUtil.isRepeatClick reports a repeat.
    if (ResubmitUtil.isRepeatClick()) return;
    Intent intent = new Intent(this, ChooseRedLineActivity.class);
    startActivityForResult(intent,IntentUtil.REQUEST_RED_LINE);

  }
  @OnClick(R.id.id_status)
  public void status() {
    if (ResubmitUtil.isRepeatClick()) return;
    Intent intent = new Intent(this, ChooseRectifyStatusActivity.class);
    startActivityForResult(intent,IntentUtil.REQUEST_RECTIFY_STATUS);

  }

  @OnClick(R.id.id_addr)
  public void addr() {
    if (ResubmitUtil.isRepeatClick()) return;
    Intent intent = new Intent(this, IncidentAddrActivity.class);
    // Sends key_is_pick true to the address screen; its answer comes back under
    // REQUEST_INCIDENT_ADDR.
    intent.putExtra("key_is_pick",true);
    startActivityForResult(intent,IntentUtil.REQUEST_INCIDENT_ADDR);

  }
  @OnClick(R.id.id_responsible)
  public void responsible() {
    if (ResubmitUtil.isRepeatClick()) return;
      startActivityForResult(new Intent(this,ResponsibleListActivity.class),IntentUtil.REQUEST_RESPONSIBLE);
  }

  @OnClick(R.id.btn_reset)
  public void reset() {
    if (ResubmitUtil.isRepeatClick()) return;
    // Uses "" rather than null for the two codes; both fall to the 全部 branch in initView.
    mHouseInfo = null;
    mResponsibleInfo = null;
    isRedLine = "";
    mRectifyStatus = "";
    initView();
  }
  @OnClick(R.id.btn_submit)
  public void submit() {
    if (ResubmitUtil.isRepeatClick()) return;
    if (isFromHome){
      Intent intent = new Intent(this, RectifyListActivity.class);
      // Forwards an empty key_classify_id and key_is_cache false alongside the four filter values.
      intent.putExtra("key_classify_id","");
      intent.putExtra("key_is_cache",false);
      intent.putExtra("key_house_info",mHouseInfo);
      intent.putExtra("key_responsible_info",mResponsibleInfo);
      intent.putExtra("key_is_red_line",isRedLine);
      intent.putExtra("key_rectify_status",mRectifyStatus);
      startActivity(intent);
      // Finishes so the filter screen is not left behind the list it opened.
      finish();
    }else {
      // Bare result intent carrying the same four keys the caller passed in, so it can read them
      // back.
      Intent intent = new Intent();
      intent.putExtra("key_house_info",mHouseInfo);
      intent.putExtra("key_responsible_info",mResponsibleInfo);
      intent.putExtra("key_is_red_line",isRedLine);
      intent.putExtra("key_rectify_status",mRectifyStatus);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  private void initView() {
    tvActionTitle.setText("筛选条件");

    // For example, "0" shows 否, while "" after reset shows 全部.
    if ("1".equals(isRedLine)){
      tv_red_line.setText("是");
    }else if ("0".equals(isRedLine)){
      tv_red_line.setText("否");
    }else {
      tv_red_line.setText("全部");
    }
    if ("1".equals(mRectifyStatus)){
      tv_status.setText("已整改");
    }else if ("0".equals(mRectifyStatus)){
      tv_status.setText("待整改");
    }else {
      tv_status.setText("全部");
    }
    if (mHouseInfo==null){
      tv_addr.setText("");
    }else {
      // Home-area entries show their full name, all others only the house name.
      if (mHouseInfo.isHomeArea()){
        tv_addr.setText(mHouseInfo.getFullName());
      }else {
        tv_addr.setText(mHouseInfo.getHouseName());
      }
    }
    if (mResponsibleInfo==null){
      tv_responsible.setText("");
    }else {
      tv_responsible.setText(mResponsibleInfo.getName());
    }
  }

  private void initData() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Every branch needs RESULT_OK and non-null data, so a cancelled picker keeps the earlier
    // choice.
    if (requestCode == IntentUtil.REQUEST_RED_LINE&&resultCode==RESULT_OK&&data!=null) {
      isRedLine = data.getStringExtra("key_is_red_line");
      if ("1".equals(isRedLine)){
        tv_red_line.setText("是");
      }else if ("0".equals(isRedLine)){
        tv_red_line.setText("否");
      }else {
        tv_red_line.setText("全部");
      }

    } else if (requestCode == IntentUtil.REQUEST_RECTIFY_STATUS&&resultCode==RESULT_OK&&data!=null) {
      mRectifyStatus = data.getStringExtra("key_rectify_status");
      if ("1".equals(mRectifyStatus)){
        tv_status.setText("已整改");
      }else if ("0".equals(mRectifyStatus)){
        tv_status.setText("待整改");
      }else {
        tv_status.setText("全部");
      }


    } else if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR&&resultCode==RESULT_OK&&data!=null) {
      BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
      // A result without a house keeps the earlier address, unlike the responsible branch below,
      // which clears it.
      if(houseInfo!=null){
        this.mHouseInfo = houseInfo;
        if (mHouseInfo.isHomeArea()){
          tv_addr.setText(mHouseInfo.getFullName());
        }else {
          tv_addr.setText(mHouseInfo.getHouseName());
        }
      }

    } else if (requestCode == IntentUtil.REQUEST_RESPONSIBLE&&resultCode==RESULT_OK&&data!=null) {
      mResponsibleInfo = (ResponsibleInfo) data.getSerializableExtra("key_responsible_info");
      if (mResponsibleInfo!=null){
        tv_responsible.setText(mResponsibleInfo.getName());
      }else {
        tv_responsible.setText("");
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

}
