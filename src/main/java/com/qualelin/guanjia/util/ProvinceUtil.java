/*
 * Parses a JSON array of provinces, each with nested "children" cities and districts, into three
 * parallel lists for an address picker. cityList[i] holds the cities of province i, and
 * districtList[i][j] the districts of city j in province i, so one set of indices selects along
 * all three levels. A JSON error is printed and whatever was built so far is returned. Null or
 * empty input yields empty lists.
 */
package com.qualelin.guanjia.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级数据：把本地保存的区域 JSON（省、市、区逐级 children）拆成地址选择器的三级列表
 */
public class ProvinceUtil {

    public static ProvinceBean parseJSON(String json) {
        ProvinceBean bean = new ProvinceBean();
        // Null or empty input returns the bean with three empty lists.
        if (StringUtil.isEmpty(json)) {
            return bean;
        }
        try {
            JSONArray provinces = new JSONArray(json);
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                bean.provinceList.add(region(province));
                List<RegionBean> cities = new ArrayList<>();
                List<List<RegionBean>> cityDistricts = new ArrayList<>();
                // optJSONArray gives null when the key is missing or not an array; the loop treats
                // that as zero cities. Empty lists are still added below, so indices stay aligned.
                JSONArray cityArray = province.optJSONArray("children");
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    cities.add(region(city));
                    List<RegionBean> districts = new ArrayList<>();
                    JSONArray districtArray = city.optJSONArray("children");
                    for (int k = 0; districtArray != null && k < districtArray.length(); k++) {
                        districts.add(region(districtArray.getJSONObject(k)));
                    }
                    // Added even when empty, so every city has its own district list.
                    cityDistricts.add(districts);
                }
                bean.cityList.add(cities);
                bean.districtList.add(cityDistricts);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    private static RegionBean region(JSONObject object) {
        RegionBean region = new RegionBean();
        // optString returns an empty string for a missing key instead of throwing.
        region.setCode(object.optString("code"));
        region.setName(object.optString("name"));
        return region;
    }

    public static class RegionBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        // 选择器滚轮显示的文字
        @Override
        public String toString() {
            return name;
        }
    }

    public static class ProvinceBean {
        /**
         * The three lists are filled in step by parseJSON.
         */
        private List<RegionBean> provinceList = new ArrayList<>();
        private List<List<RegionBean>> cityList = new ArrayList<>();
        private List<List<List<RegionBean>>> districtList = new ArrayList<>();

        public List<RegionBean> getProvinceList() {
            return provinceList;
        }

        public List<List<RegionBean>> getCityList() {
            return cityList;
        }

        public List<List<List<RegionBean>>> getDistrictList() {
            return districtList;
        }
    }
}
