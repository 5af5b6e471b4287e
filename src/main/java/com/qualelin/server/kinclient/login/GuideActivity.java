package com.qualelin.server.kinclient.login;

import com.qualelin.server.kinclient.base.BaseNormalActivity;

/**
 * 引导页：由 MainActivity.jumpGuide() 启动（当前无调用）
 */
public class GuideActivity extends BaseNormalActivity {
}
