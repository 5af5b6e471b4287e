/*
 * Public mutable strings for a share: title, content, time range and two ids.
 */
package com.qualelin.guanjia.model.body;

public class ShareGroupBody {

    public String title;
    public String content;
    public String startTime;
    public String endTime;
    public String addressId;
    public String butlerGroupId;
}
