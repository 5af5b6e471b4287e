/*
 * Copies the first selected entry of a picker list into a HouseInfo, so the house target reflects
 * the level the user chose. The list may hold blocks, buildings, units, floors or houses. The type
 * of the selected entry decides which HouseInfo fields are written and which deeper-level fields
 * are reset to null.
 */
package com.qualelin.server.kinclient.repair.house.utils;

import com.qualelin.server.kinclient.repair.house.data.BuildInfo;

import java.util.List;

public class AreaHelper {

    /**
     * Returns true as soon as a selected entry is found and copied. Returns false and leaves
     * houseInfo unchanged when the list is null or empty, when houseInfo is null, or when no entry
     * of a handled type reports isSelect().
     */
    public static boolean pickArea(List<?> dataList, BuildInfo.HouseInfo houseInfo) {
        if (dataList != null && dataList.size() > 0 && houseInfo !=null) {
            for (int i = 0; i < dataList.size(); i++) {
                Object object = dataList.get(i);
                if (object instanceof BuildInfo.BlockInfo) {
                    BuildInfo.BlockInfo selectItem = (BuildInfo.BlockInfo) object;
                    if (selectItem.isSelect()) {
                        houseInfo.setBlockId(selectItem.getBlockId());
                        houseInfo.setBlockName(selectItem.getBlockName());
                        // Picking a block makes any building, unit and floor chosen earlier
                        // meaningless, so those fields are cleared. The block id also serves as
                        // the house id, with an empty house name.
                        houseInfo.setBuildId(null);
                        houseInfo.setBuildName(null);
                        houseInfo.setUnitId(null);
                        houseInfo.setUnitName(null);
                        houseInfo.setFloorId(null);
                        houseInfo.setFloorName(null);
                        houseInfo.setHouseId(selectItem.getBlockId());
                        houseInfo.setHouseName("");
                        return true;
                    }
                } else if (object instanceof BuildInfo) {
                    BuildInfo selectItem = (BuildInfo) object;
                    if (selectItem.isSelect()) {
                        houseInfo.setBuildId(selectItem.getBuildId());
                        houseInfo.setBuildName(selectItem.getBuildName());
                        houseInfo.setUnitId(null);
                        houseInfo.setUnitName(null);
                        houseInfo.setFloorId(null);
                        houseInfo.setFloorName(null);
                        houseInfo.setHouseId(selectItem.getBuildId());
                        houseInfo.setHouseName("");
                        return true;
                    }
                } else if (object instanceof BuildInfo.UnitInfo) {
                    BuildInfo.UnitInfo selectItem = (BuildInfo.UnitInfo) object;
                    if (selectItem.isSelect()) {
                        houseInfo.setUnitId(selectItem.getUnitId());
                        houseInfo.setUnitName(selectItem.getUnitName());
                        houseInfo.setFloorId(null);
                        houseInfo.setFloorName(null);
                        // Example: in a list of three units where only the second is selected,
                        // unit id and name come from that second entry and floor is cleared.
                        // houseId becomes that unit id, while block and building fields keep
                        // whatever they held.
                        houseInfo.setHouseId(selectItem.getUnitId());
                        houseInfo.setHouseName("");
                        return true;
                    }
                } else if (object instanceof BuildInfo.FloorInfo) {
                    BuildInfo.FloorInfo selectItem = (BuildInfo.FloorInfo) object;
                    if (selectItem.isSelect()) {
                        houseInfo.setFloorId(selectItem.getFloorId());
                        houseInfo.setFloorName(selectItem.getFloorName());
                        houseInfo.setHouseId(selectItem.getFloorId());
                        houseInfo.setHouseName("");
                        return true;
                    }
                } else if (object instanceof BuildInfo.HouseInfo) {
                    BuildInfo.HouseInfo selectItem = (BuildInfo.HouseInfo) object;
                    if (selectItem.isSelect()) {
                        // A house is the finest level, so only house id and name change and every
                        // other field is left as it was.
                        houseInfo.setHouseId(selectItem.getHouseId());
                        houseInfo.setHouseName(selectItem.getHouseName());
                        return true;
                    }
                }

            }
        }
        return false;
    }
}
