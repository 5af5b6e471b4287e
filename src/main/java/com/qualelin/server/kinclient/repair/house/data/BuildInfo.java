/*
 * Holds the project's house tree as data that Gson fills from the download elements. BlockInfo
 * lists BuildInfo, which lists UnitInfo, then FloorInfo, then HouseInfo, and each level carries an
 * id, a name, a child list and a select flag. The four tree levels have setters only for the flag,
 * so apart from selection they are read as parsed. HouseInfo has a setter for every field, so code
 * can fill it in by hand. It alone implements Serializable, so it can be passed as a Serializable
 * extra. getFullName joins its non-empty level names into one label.
 */
package com.qualelin.server.kinclient.repair.house.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The house tree of a project: block, building, unit, floor and house. Each level keeps the
 * picker select flag; HouseInfo is what the pickers return as key_house_info.
 */
public class BuildInfo {

    private String buildId;
    private String buildName;
    /**
     * Gson leaves this null when the JSON has no such key, so code that iterates it has to allow
     * for null.
     */
    private List<UnitInfo> unitInfoVos;
    /**
     * False after parsing unless the JSON carries a select key; only setSelect changes it.
     */
    private boolean select;

    public String getBuildId() {
        return buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public List<UnitInfo> getUnitInfoVos() {
        return unitInfoVos;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A block (plot) of the project.
     */
    public static class BlockInfo {

        private String blockId;
        private String blockName;
        /**
         * BlockInfo is the parse target of both the block-and-building request and the public-area
         * request, so this list is filled from either answer.
         */
        private List<BuildInfo> buildInfoVos;
        private boolean select;

        public String getBlockId() {
            return blockId;
        }

        public String getBlockName() {
            return blockName;
        }

        public List<BuildInfo> getBuildInfoVos() {
            return buildInfoVos;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A unit of a building.
     */
    public static class UnitInfo {

        private String unitId;
        private String unitName;
        /**
         * Like the other child lists, this is null when the reply does not nest the next level.
         */
        private List<FloorInfo> floorInfoVos;
        private boolean select;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public List<FloorInfo> getFloorInfoVos() {
            return floorInfoVos;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A floor of a unit.
     */
    public static class FloorInfo {

        private String floorId;
        private String floorName;
        private List<HouseInfo> houseInfoVos;
        private boolean select;

        public String getFloorId() {
            return floorId;
        }

        public String getFloorName() {
            return floorName;
        }

        public List<HouseInfo> getHouseInfoVos() {
            return houseInfoVos;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A picked place: the house, or the deepest level picked (its id is then in houseId and
     * houseName is ""). homeArea tells a home from a public area; jumpLevel is the level a picker
     * opens at again.
     */
    public static class HouseInfo implements Serializable {

        /**
         * Not final and not checked, so any caller can overwrite it with setHouseId.
         */
        private String houseId;
        private String houseName;
        private String blockId;
        private String blockName;
        private String buildId;
        private String buildName;
        private String unitId;
        private String unitName;
        private String floorId;
        private String floorName;
        private String cityName;
        private String projectName;
        /**
         * Kept as set and separate from getFullName, which builds its label from the five level
         * names and ignores allName, cityName and projectName.
         */
        private String allName;
        /**
         * Defaults to false, both for a new object and for JSON without the key.
         */
        private boolean homeArea;
        /**
         * Defaults to 0 when never set or absent from the JSON; this class gives no meaning to any
         * value.
         */
        private int jumpLevel;
        /**
         * Unlike the tree levels, HouseInfo keeps its select flag when serialized, because the
         * field is not transient.
         */
        private boolean select;

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getBlockId() {
            return blockId;
        }

        public void setBlockId(String blockId) {
            this.blockId = blockId;
        }

        public String getBlockName() {
            return blockName;
        }

        public void setBlockName(String blockName) {
            this.blockName = blockName;
        }

        public String getBuildId() {
            return buildId;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public String getBuildName() {
            return buildName;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getFloorId() {
            return floorId;
        }

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getAllName() {
            return allName;
        }

        public void setAllName(String allName) {
            this.allName = allName;
        }

        public boolean isHomeArea() {
            return homeArea;
        }

        public void setHomeArea(boolean homeArea) {
            this.homeArea = homeArea;
        }

        public int getJumpLevel() {
            return jumpLevel;
        }

        public void setJumpLevel(int jumpLevel) {
            this.jumpLevel = jumpLevel;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * The picked levels that have a name, from block to house, e.g. "1栋2单元101".
         */
        public String getFullName() {
            // Names are joined with no separator, in the fixed order block, building, unit, floor,
            // house. For example, with only blockName "A区" and buildName "3栋" set, the result is
            // "A区3栋"; with every name null or empty it is "".
            StringBuilder builder = new StringBuilder();
            String[] names = {blockName, buildName, unitName, floorName, houseName};
            for (String name : names) {
                // TextUtils.isEmpty skips both null and "", so unset levels add nothing to the
                // label.
                if (!TextUtils.isEmpty(name)) {
                    builder.append(name);
                }
            }
            return builder.toString();
        }
    }
}
