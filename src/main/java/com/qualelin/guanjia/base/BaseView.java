/*
 * View contract: every view must display a given error message.
 */
package com.qualelin.guanjia.base;

public interface BaseView {
    void showError(String errorMsg);
}
