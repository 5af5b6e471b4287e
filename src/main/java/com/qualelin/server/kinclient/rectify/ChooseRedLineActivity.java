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
 * 是否红线：全部 / 是 / 否，returned to RectifyFilterActivity as key_is_red_line ("" / "1" / "0").
 */
public class ChooseRedLineActivity extends BaseSwipBackActivity {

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
    tvActionTitle.setText("是否红线");
    tv_option_all.setText("全部");
    tv_option_yes.setText("是");
    tv_option_no.setText("否");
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

  private void choose(String isRedLine) {
    Intent intent = new Intent();
    intent.putExtra("key_is_red_line", isRedLine);
    setResult(RESULT_OK, intent);
    finish();
  }
}
