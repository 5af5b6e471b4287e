package com.qualelin.server.kinclient.rectify;

/**
 * 是否红线：全部 / 是 / 否，returned to RectifyFilterActivity as key_is_red_line ("" / "1" / "0").
 */
public class ChooseRedLineActivity extends ChooseOptionActivity {

  public ChooseRedLineActivity() {
    super("是否红线", "是", "否", "key_is_red_line");
  }
}
