/*
 * Carries one charge record for a list: a charge date, a charge total, a charged amount, a
 * receivable period and the service items, all kept as strings as received. The constructor passes
 * a row type up to BaseDataInfo. List adapters read that type back through getDateType to choose
 * how the row is drawn, the way OwnerRecyclerAdapter uses 0 for a content row and 1 for a footer.
 */
package com.qualelin.server.kinclient.owner.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class OwnerPaymentInfo  extends BaseDataInfo {
    private String chargeDate;
    private String chargeTotal;
    private String chargedAmount;
    private String receivablePeriod;
    private String serviceItems;

    /**
     * The row type is stored by BaseDataInfo and returned from getDateType, which list adapters
     * use as the view type.
     */
    public OwnerPaymentInfo(int dateType) {
        super(dateType);
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public String getChargeTotal() {
        return chargeTotal;
    }

    public void setChargeTotal(String chargeTotal) {
        this.chargeTotal = chargeTotal;
    }

    public String getChargedAmount() {
        return chargedAmount;
    }

    public void setChargedAmount(String chargedAmount) {
        this.chargedAmount = chargedAmount;
    }

    public String getReceivablePeriod() {
        return receivablePeriod;
    }

    public void setReceivablePeriod(String receivablePeriod) {
        this.receivablePeriod = receivablePeriod;
    }

    public String getServiceItems() {
        return serviceItems;
    }

    public void setServiceItems(String serviceItems) {
        this.serviceItems = serviceItems;
    }

}
