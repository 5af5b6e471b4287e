/*
 * Holds three lists of CacheInfo entries, one each for devices, areas and device categories,
 * behind plain getters and setters with no other logic.
 */
package com.qualelin.server.kinclient.workorder.data;

import java.util.List;

/**
 * @Describe 缓存详情列表
 */
public class CacheDetailInfo {

    private List<CacheInfo> eqCacheVos; // 设备缓存列表
    private List<CacheInfo> roomCacheVos; // 区域缓存列表
    private List<CacheInfo> classifyCacheVos; // 设备分类缓存列表

    /**
     * Each getter returns the stored list itself, which is null until the matching setter runs, so
     * callers must handle null.
     */
    public List<CacheInfo> getEqCacheVos() {
        return eqCacheVos;
    }

    public void setEqCacheVos(List<CacheInfo> eqCacheVos) {
        this.eqCacheVos = eqCacheVos;
    }

    public List<CacheInfo> getRoomCacheVos() {
        return roomCacheVos;
    }

    public void setRoomCacheVos(List<CacheInfo> roomCacheVos) {
        this.roomCacheVos = roomCacheVos;
    }

    public List<CacheInfo> getClassifyCacheVos() {
        return classifyCacheVos;
    }

    public void setClassifyCacheVos(List<CacheInfo> classifyCacheVos) {
        this.classifyCacheVos = classifyCacheVos;
    }
}
