package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;

/**
 * 整改状态：全部 / 已整改 / 待整改，returned to RectifyFilterActivity as key_rectify_status ("" / "1" / "0").
 */
public class ChooseRectifyStatusActivity extends BaseSwipBackActivity {

  @BindView(R.id.tv_action_bar_title)
  TextView tvActionTitle;
  @BindView(R.id.tv_option_all)
  TextView tv_option_all;
  @BindView(R.id.tv_option_yes)
  TextView tv_option_yes;
  @BindView(R.id.tv_option_no)
  TextView tv_option_no;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rectify_choose);
    ButterKnife.bind(this);
    tvActionTitle.setText("整改状态");
    tv_option_all.setText("全部");
    tv_option_yes.setText("已整改");
    tv_option_no.setText("待整改");
  }

  @OnClick(R.id.img_action_bar_back)
  public void back() {
    finish();
  }

  @OnClick(R.id.tv_option_all)
  public void all() {
    choose("");
  }

  @OnClick(R.id.tv_option_yes)
  public void yes() {
    choose("1");
  }

  @OnClick(R.id.tv_option_no)
  public void no() {
    choose("0");
  }

  private void choose(String status) {
    Intent intent = new Intent();
    intent.putExtra("key_rectify_status", status);
    setResult(RESULT_OK, intent);
    finish();
  }
}
