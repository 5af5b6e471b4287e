/*
 * Holds the string codes 1 to 8 for the input kinds of a plan work item, such as text, single
 * choice, check, number, photo and scan; the codes are not in declaration order, so compare them
 * by string value.
 */
package com.qualelin.server.kinclient.workorder.data;

public class PlanWorkOpType {

    public static final String TYPE_DEFAULT = "1"; // 文本
    public static final String TYPE_SINGLE = "2"; // 单选
    public static final String TYPE_MULTI = "8"; // 多选
    public static final String TYPE_RADIO = "7"; // 是否
    public static final String TYPE_CHECK = "3"; // 检查
    public static final String TYPE_NUMBER = "4"; // 数值
    public static final String TYPE_PHOTO = "5"; // 照片
    public static final String TYPE_SCAN = "6"; // 扫码

    public PlanWorkOpType() {
    }
}
