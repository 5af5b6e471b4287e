/*
 * Static helpers for lists of ModuleInfo. They test a module's code against fixed codes, compare
 * the app version, and look up, de-duplicate or flatten module lists. Lookups return null instead
 * of throwing when the list or code is missing or the index is past the end. The depth variants
 * recurse into each module's children.
 */
package com.qualelin.server.kinclient.module;

import android.content.Context;
import android.text.TextUtils;

import com.velbelia.tools.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块辅助类
 */
public class ModuleUtil {

    private static boolean isCode(ModuleInfo moduleInfo, String code) {
        // Null-safe: a null module or an empty code gives false, and the match on the module's
        // code is exact and case-sensitive.
        return moduleInfo != null && !TextUtils.isEmpty(code) && code.equals(moduleInfo.getCode());
    }

    //首页
    public static boolean isHome(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M01");
    }

    //工单
    public static boolean isWorkorder(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M02");
    }

    //工作台
    public static boolean isWorkbench(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M03");
    }

    //报修
    public static boolean isRepair(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M04");
    }

    //我的
    public static boolean isMine(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M05");
    }

    //业主信息
    public static boolean isOwnerInfo(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M030101");
    }

    //业主详情
    public static boolean isOwnerDetail(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M03010102");
    }

    //建档审核
    public static boolean isCrmEntry(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M030102");
    }

    //猫管家
    public static boolean isMaoKeeper(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M030201");
    }

    //百科全书
    public static boolean isWiki(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M030301");
    }

    //项目资料
    public static boolean isProjectData(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M030302");
    }

    //工作轨迹
    public static boolean isWorkTrack(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M030303");
    }

    //工作流程-SOP
    public static boolean isWorkflow(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M030304");
    }

    //管家聊天
    public static boolean isSteward(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M030401");
    }

    //客户跟进提交
    public static boolean isCrmCommit(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M0501");
    }

    //工作统计
    public static boolean isWorkStat(ModuleInfo moduleInfo) {
        return isCode(moduleInfo, "M0502");
    }

    //检查版本支持：currentVersion >= versionCode
    public static boolean isSupportVersion(Context context, String versionCode) {
        // True when the installed version name equals or is newer than the given one, that is,
        // when compareVersionName returns zero or more.
        return AppUtil.compareVersionName(AppUtil.getVersionName(context), versionCode) >= 0;
    }

    //根据下标获取模块信息
    public static ModuleInfo getModule(List<ModuleInfo> list, int index) {
        // An index at or past the end of the list gives null instead of an exception.
        if (list != null && index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    //根据模块code获取模块信息：不遍历子模块列表
    public static ModuleInfo getModule(List<ModuleInfo> list, String code) {
        // Only the top level is searched, and the first module with the code wins, so later
        // duplicates are never reached.
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(code)) {
            for (int i = 0; i < list.size(); i++) {
                ModuleInfo module = list.get(i);
                if (module != null && code.equals(module.getCode())) {
                    return module;
                }
            }
        }
        return null;
    }

    //根据模块code获取模块信息：遍历子模块列表
    public static ModuleInfo getModuleDepth(List<ModuleInfo> list, String code) {
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(code)) {
            for (int i = 0; i < list.size(); i++) {
                ModuleInfo module = list.get(i);
                if (module != null) {
                    // Pre-order search: a module is checked before its children, and its children
                    // are searched before the next sibling. For a list of A (with child B)
                    // followed by C, where B and C share the code, B is returned.
                    if (code.equals(module.getCode())) {
                        return module;
                    }
                    List<ModuleInfo> childList = module.getChildren();
                    if (childList != null && childList.size() > 0) {
                        module = getModuleDepth(childList, code);
                        if (module != null) {
                            return module;
                        }
                    }
                }
            }
        }
        return null;
    }

    //移除模块数组中重复项（模块code）
    public static void removeDuplicateModule(List<ModuleInfo> list) {
        if (list != null && list.size() > 0) {
            List<String> moduleCodes = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ModuleInfo module = list.get(i);
                if (module != null && !TextUtils.isEmpty(module.getCode())) {
                    // Codes already seen are kept in a list, so each contains check is linear.
                    // Removing an item shifts later items down, and decrementing i stops the next
                    // item from being skipped. For codes X, X, Y: index 1 is removed, i goes back
                    // to 0 and then to 1, and Y is checked next.
                    if (moduleCodes.contains(module.getCode())) {
                        list.remove(i);
                        --i;
                    } else {
                        moduleCodes.add(module.getCode());
                    }
                } else {
                    // Null modules and modules with an empty code are removed too. Afterwards
                    // every top-level entry has a unique non-empty code, while children are left
                    // untouched.
                    list.remove(i);
                    --i;
                }
            }
        }
    }

    //遍历获取模块列表（包含子模块）
    public static void getModuleDepthList(List<ModuleInfo> list, List<ModuleInfo> moduleList) {
        // Appends in pre-order, each parent before its children, to moduleList without clearing it
        // first. A null target list makes the call do nothing.
        if (list != null && list.size() > 0 && moduleList != null) {
            for (int i = 0; i < list.size(); i++) {
                ModuleInfo module = list.get(i);
                if (module != null) {
                    moduleList.add(module);
                    if (module.getChildren() != null && module.getChildren().size() > 0) {
                        getModuleDepthList(module.getChildren(), moduleList);
                    }
                }
            }
        }
    }

}
