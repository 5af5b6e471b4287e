/*
 * Carries three integer counters with plain getters and setters. The class checks no relation
 * between them: total is neither computed from nor compared with the other two.
 */
package com.qualelin.server.kinclient.rectify.data;

public class RectifyStatInfo {

    private int afterRectifyNum;
    private int alreadyRectifyNum;
    /**
     * Like the other two counters, this is a primitive, so it reads 0 until set.
     */
    private int total;

    public int getAfterRectifyNum() {
        return afterRectifyNum;
    }

    public void setAfterRectifyNum(int afterRectifyNum) {
        this.afterRectifyNum = afterRectifyNum;
    }

    public int getAlreadyRectifyNum() {
        return alreadyRectifyNum;
    }

    public void setAlreadyRectifyNum(int alreadyRectifyNum) {
        this.alreadyRectifyNum = alreadyRectifyNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
