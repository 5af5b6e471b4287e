package com.qualelin.server.kinclient.base;

/**
 * 功能介绍：
 * 二级页面Activity基类（返回键/返回按钮关闭），加载框同BaseNormalActivity
 */
public class BaseSwipBackActivity extends BaseNormalActivity {
}
