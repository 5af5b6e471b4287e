/*
 * Address and contact fields exposed as public mutable strings with no accessors. Province, city
 * and district each carry a code and a name, and nothing here keeps each pair consistent.
 */
package com.qualelin.guanjia.model.body;

public class ButlerAddressBody {

    /**
     * 联系人姓名
     */
    public String contactName;
    /**
     * 联系人电话
     */
    public String contactTel;
    /**
     * 城市code
     */
    public String cityCode;
    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 省份code
     */
    public String procCode;
    /**
     * 省份name
     */
    public String procName;
    /**
     * 区code
     */
    public String districtCode;
    /**
     * 区Name
     */
    public String districtName;
    /**
     * 地址
     */
    public String addr;
}
