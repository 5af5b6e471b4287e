package com.qualelin.server.kinclient.rectify;

/**
 * 整改状态：全部 / 已整改 / 待整改，returned to RectifyFilterActivity as key_rectify_status ("" / "1" / "0").
 */
public class ChooseRectifyStatusActivity extends ChooseOptionActivity {

  public ChooseRectifyStatusActivity() {
    super("整改状态", "已整改", "待整改", "key_rectify_status");
  }
}
