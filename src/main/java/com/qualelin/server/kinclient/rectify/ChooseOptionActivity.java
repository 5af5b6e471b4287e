/*
 * Screen with three choices whose texts come from the subclass's constructor. Tapping one finishes
 * with RESULT_OK and the choice under resultKey, while back finishes without a result. Because
 * Android creates activities through a no-argument constructor, each subclass needs one that calls
 * this constructor with its fixed strings.
 */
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
 * A filter choice of RectifyFilterActivity: 全部 / a yes option / a no option, returned under the
 * subclass's extra key as "" / "1" / "0". Its subclasses bind through this class's binding.
 */
public abstract class ChooseOptionActivity extends BaseSwipBackActivity {

  @BindView(R.id.tv_action_bar_title)
  TextView tvActionTitle;
  @BindView(R.id.tv_option_all)
  TextView tv_option_all;
  @BindView(R.id.tv_option_yes)
  TextView tv_option_yes;
  @BindView(R.id.tv_option_no)
  TextView tv_option_no;

  private final String title;
  private final String yesText;
  private final String noText;
  private final String resultKey;

  protected ChooseOptionActivity(String title, String yesText, String noText, String resultKey) {
    this.title = title;
    this.yesText = yesText;
    this.noText = noText;
    this.resultKey = resultKey;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rectify_choose);
    // Binding must follow setContentView so the views exist, and the texts are set only after
    // binding, since the fields are null before it.
    ButterKnife.bind(this);
    tvActionTitle.setText(title);
    tv_option_all.setText("全部");
    tv_option_yes.setText(yesText);
    tv_option_no.setText(noText);
  }

  @OnClick(R.id.img_action_bar_back)
  public void back() {
    // Calling finish without setResult leaves the result code at RESULT_CANCELED, so the caller
    // gets no value.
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

  private void choose(String value) {
    Intent intent = new Intent();
    intent.putExtra(resultKey, value);
    setResult(RESULT_OK, intent);
    finish();
  }
}
