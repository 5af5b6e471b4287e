/*
 * Carries income figures as three double amounts plus a list of per-month totals. Each is exposed
 * through plain getters and setters, with no arithmetic linking the amounts to each other or to
 * the list.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

public class MyIncomeEntity extends BaseEntity {

    private double estimateRemindAmount;
    private double monthRemindAmount;
    private double remindAmountTotalFull;
    /**
     * The list reference is stored and returned as is, so it is null until set and the caller and
     * the entity share the same list instance.
     */
    private List<HistoryIncome> remindAmountList;

    public double getEstimateRemindAmount() {
        return estimateRemindAmount;
    }

    public void setEstimateRemindAmount(double estimateRemindAmount) {
        this.estimateRemindAmount = estimateRemindAmount;
    }

    public double getMonthRemindAmount() {
        return monthRemindAmount;
    }

    public void setMonthRemindAmount(double monthRemindAmount) {
        this.monthRemindAmount = monthRemindAmount;
    }

    public double getRemindAmountTotalFull() {
        return remindAmountTotalFull;
    }

    public void setRemindAmountTotalFull(double remindAmountTotalFull) {
        this.remindAmountTotalFull = remindAmountTotalFull;
    }

    public List<HistoryIncome> getRemindAmountList() {
        return remindAmountList;
    }

    public void setRemindAmountList(List<HistoryIncome> remindAmountList) {
        this.remindAmountList = remindAmountList;
    }

    /**
     * One entry of the monthly history: a month label kept as a string and the total amount for
     * it; nothing checks that entries are unique or ordered.
     */
    public static class HistoryIncome extends BaseEntity {

        private String months;
        private double remindAmountTotal;

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        public double getRemindAmountTotal() {
            return remindAmountTotal;
        }

        public void setRemindAmountTotal(double remindAmountTotal) {
            this.remindAmountTotal = remindAmountTotal;
        }
    }
}
