/*
 * Stores per-user app state in Android SharedPreferences, mostly as Gson JSON, and keeps an
 * in-memory copy of the login, user, project, role and work-order-count records. All disk access
 * goes through the private helpers at the bottom of the class. Each helper opens a preferences
 * file named from a fixed base name plus the current user name, so each user gets separate files.
 * init must supply a Context before any call that reaches storage. Most put/get/remove groups pair
 * one base name with one kind of record, keyed by a work-order or record id; rectify and
 * inspect-submit data instead go into per-project files listed in a shared project index.
 */
package com.qualelin.server.kinclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.qualelin.server.kinclient.repair.data.ScanRepairInfo;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.wiki.data.WikiInfo;
import com.qualelin.server.kinclient.workorder.data.CacheInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.data.WoCompleteCountInfo;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.qualelin.server.kinclient.workorder.utils.WoOperateInfo;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the cached fields and the Context are shared by every caller in the
 * process.
 */
public class UserCacheUtil {

    /**
     * In-memory copies of records kept in the user file. Each getter reads the disk only while its
     * field is null. Each setter replaces the field and writes it back when the new value is
     * non-null; for project and role, both parts must be non-null.
     */
    private static UserInfo mUserInfo;
    private static LoginInfo mLoginInfo;
    private static LoginInfo mVRobotLoginInfo;
    private static String mProjectId;
    private static String mProjectName;
    private static String mRoleId;
    private static String mRoleName;
    private static WoCompleteCountInfo mWoCountInfo;

    /**
     * Set by init and handed to every storage helper; until then any call that reaches storage
     * throws NullPointerException from context.getSharedPreferences.
     */
    private static Context mContext;
    /**
     * Suffix added to every preferences file name. It is filled from
     * SharedPreferencesUtil.getLoginUsername when null or empty, or set directly by setUserName.
     */
    private static String mUserName;

    /**
     * Base names of the preference files; getUserFilename appends the user name, so NAME_USER with
     * user u01 becomes the file useru01.
     */
    private static final String NAME_USER = "user";
    private static final String NAME_WORK_LIST = "work_list";
    private static final String NAME_WORK_DETAIL = "work_detail";
    private static final String NAME_WORK_PLAN = "work_plan";
    private static final String NAME_WORK_HOURS_CATEGORY = "work_hours_category";
    private static final String NAME_WORK_OPERATE = "work_operate";
    private static final String NAME_WORK_OPERATE_NEXT = "work_operate_next";
    /**
     * work_cache and work_cache_download use keys of the form type.projectId, while
     * work_cache_classify is keyed by work-order id.
     */
    private static final String NAME_WORK_CACHE = "work_cache";
    private static final String NAME_WORK_CACHE_DOWNLOAD = "work_cache_download";
    private static final String NAME_WORK_CACHE_CLASSIFY = "work_cache_classify";
    private static final String NAME_WORK_SCAN = "work_scan";
    private static final String NAME_INSPECT_CONTENT = "inspect_content";
    private static final String NAME_INSPECT_ADDR = "inspect_addr";
    private static final String NAME_INSPECT_RESPONSIBLE = "inspect_responsible";
    private static final String NAME_INSPECT_IMG = "inspect_img";
    private static final String NAME_INSPECT_SUBMIT = "inspect_submit";
    /**
     * These names are prefixes: methods build names like rectify_base_p9_, which getUserFilename
     * then extends with the user name. rectify_project is a single index file whose keys are
     * project ids.
     */
    private static final String NAME_RECTIFY_BASE = "rectify_base";
    private static final String NAME_RECTIFY_BUSINESS = "rectify_business";
    private static final String NAME_RECTIFY_PROJECT = "rectify_project";
    private static final String NAME_RECTIFY_SUBMIT = "rectify_submit";
    /**
     * owner_history holds both owner lists keyed by work-order id and the wiki history under the
     * fixed key history_wiki.
     */
    private static final String NAME_OWNER_HISTORY = "owner_history";
    private static final String NAME_CRM_ENTRY = "crm_entry";
    private static final String NAME_SIGN = "code_sign";

    /**
     * Must run before any storage call; the Context stays in a static field until init is called
     * again.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Updates the cache and, for a non-null value, writes its JSON under vrobotLoginInfo in the
     * user file. Passing null clears only the in-memory copy, so a later getVRobotLoginInfo reads
     * the stored JSON back.
     */
    public static void setVRobotLoginInfo(LoginInfo vRobotLoginInfo) {
        mVRobotLoginInfo = vRobotLoginInfo;
        if (mVRobotLoginInfo != null) {
            String loginString = new Gson().toJson(mVRobotLoginInfo);
            LogUtil.e("UserCacheUtil", "set vrobot login info: " + loginString);
            saveSharedValue(mContext, NAME_USER, "vrobotLoginInfo", loginString);
        }
    }

    /**
     * Reads from disk only while the cached field is null. An empty stored value or a JSON parse
     * failure leaves it null, so the next call tries the disk again.
     */
    public static LoginInfo getVRobotLoginInfo() {
        if (mVRobotLoginInfo == null) {
            String loginString = loadSharedValue(mContext, NAME_USER, "vrobotLoginInfo");
            LogUtil.e("UserCacheUtil", "get vrobot login info: " + loginString);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    mVRobotLoginInfo = new Gson().fromJson(loginString, LoginInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mVRobotLoginInfo;
    }

    /**
     * Same pattern as setVRobotLoginInfo, under key loginInfo in the same user file.
     */
    public static void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        if (mLoginInfo != null) {
            String loginString = new Gson().toJson(mLoginInfo);
            LogUtil.e("UserCacheUtil", "set login info: " + loginString);
            saveSharedValue(mContext, NAME_USER, "loginInfo", loginString);
        }
    }

    /**
     * Lazy load as in getVRobotLoginInfo; once a parse succeeds, the object is served from memory
     * until setLoginInfo replaces it.
     */
    public static LoginInfo getLoginInfo() {
        if (mLoginInfo == null) {
            String loginString = loadSharedValue(mContext, NAME_USER, "loginInfo");
            LogUtil.e("UserCacheUtil", "get login info: " + loginString);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    mLoginInfo = new Gson().fromJson(loginString, LoginInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mLoginInfo;
    }

    /**
     * Lazy load from key userInfo. The cached instance itself is returned, so changes a caller
     * makes to it are seen by later callers without being written to disk.
     */
    public static UserInfo getUserInfo() {
        if (mUserInfo == null) {
            String userString = loadSharedValue(mContext, NAME_USER, "userInfo");
            LogUtil.e("UserCacheUtil", "get user info: " + userString);
            if (!TextUtils.isEmpty(userString)) {
                try {
                    mUserInfo = new Gson().fromJson(userString, UserInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mUserInfo;
    }

    /**
     * Writes under userInfo only when non-null; null resets the cache without deleting the stored
     * copy.
     */
    public static void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        if (mUserInfo != null) {
            String userString = new Gson().toJson(mUserInfo);
            LogUtil.e("UserCacheUtil", "set user info: " + userString);
            saveSharedValue(mContext, NAME_USER, "userInfo", userString);
        }
    }

    /**
     * Both fields always update in memory, but saveProjectInfo writes them in one commit only when
     * both are non-null.
     */
    public static void setProjectInfo(String projectId, String projectName) {
        mProjectId = projectId;
        mProjectName = projectName;
        if (mProjectId != null && mProjectName != null) {
            saveProjectInfo(mContext, mProjectId, mProjectName);
        }
    }

    /**
     * When nothing is stored, loadProjectId gives an empty string, which is non-null. The field
     * then stays empty and the file is not read again until setProjectInfo changes it.
     */
    public static String getProjectId() {
        if (mProjectId == null)
            mProjectId = loadProjectId(mContext);
        return mProjectId;
    }

    /**
     * Same lazy rule as getProjectId: a missing name becomes an empty string and is then cached.
     */
    public static String getProjectName() {
        if (mProjectName == null)
            mProjectName = loadProjectName(mContext);
        return mProjectName;
    }

    /**
     * Like setProjectInfo: both fields update in memory, and the user file is written only when
     * both are non-null.
     */
    public static void setRoleInfo(String roleId, String roleName) {
        mRoleId = roleId;
        mRoleName = roleName;
        if (mRoleId != null && mRoleName != null) {
            saveRoleInfo(mContext, mRoleId, mRoleName);
        }
    }

    /**
     * A missing role id loads as an empty string, which stops further disk reads until setRoleInfo
     * replaces it.
     */
    public static String getRoleId() {
        if (mRoleId == null)
            mRoleId = loadRoleId(mContext);
        return mRoleId;
    }

    /**
     * Same lazy rule as getRoleId, reading key roleName.
     */
    public static String getRoleName() {
        if (mRoleName == null)
            mRoleName = loadRoleName(mContext);
        return mRoleName;
    }

    /**
     * Stores the count record's JSON under woCountInfo in the user file when non-null; null resets
     * only the cache.
     */
    public static void setWoCountInfo(WoCompleteCountInfo woCountInfo) {
        mWoCountInfo = woCountInfo;
        if (mWoCountInfo != null) {
            String infoString = new Gson().toJson(mWoCountInfo);
            LogUtil.e("UserCacheUtil", "set woCountInfo: " + infoString);
            saveSharedValue(mContext, NAME_USER, "woCountInfo", infoString);
        }
    }

    /**
     * Reads woCountInfo only while the cache is null; a missing or unparseable value leaves it
     * null for the next call to retry.
     */
    public static WoCompleteCountInfo getWoCountInfo() {
        if (mWoCountInfo == null) {
            String loginString = loadSharedValue(mContext, NAME_USER, "woCountInfo");
            LogUtil.e("UserCacheUtil", "get woCountInfo: " + loginString);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    mWoCountInfo = new Gson().fromJson(loginString, WoCompleteCountInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mWoCountInfo;
    }

    /**
     * Returns true only when an entry for this id already exists; nothing is then written and the
     * stored copy is kept. Returns false both for a null info or empty id and after a first-time
     * save. Example: the first call with id w1 stores it and returns false; a second call with id
     * w1 returns true and leaves the first JSON unchanged.
     */
    public static boolean putWorkList(WorkOrderInfo info) {
        if (info == null || TextUtils.isEmpty(info.getId()))
            return false;
        String str = loadSharedValue(mContext, NAME_WORK_LIST, info.getId());
        // A non-empty stored value means the id was cached before; the new info is not merged into
        // it.
        if (!TextUtils.isEmpty(str))
            return true;
        String infoString = new Gson().toJson(info);
        saveSharedValue(mContext, NAME_WORK_LIST, info.getId(), infoString);
        return false;
    }

    /**
     * Parses every value in the work_list file as WorkOrderInfo and drops entries that fail to
     * parse, so the result can be shorter than the file. An empty file, or a read that throws,
     * gives null rather than an empty list.
     */
    public static List<WorkOrderInfo> getWorkList() {
        List<String> list = loadSharedValues(mContext, NAME_WORK_LIST);
        if (list != null && list.size() > 0) {
            List<WorkOrderInfo> workList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    WorkOrderInfo info = new Gson().fromJson(list.get(i), WorkOrderInfo.class);
                    workList.add(info);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return workList;
        }
        return null;
    }

    /**
     * A null or empty id is ignored; removing an absent id still commits and changes nothing.
     */
    public static void removeWorkList(String woId) {
        if (!TextUtils.isEmpty(woId))
            removeSharedValue(mContext, NAME_WORK_LIST, woId);
    }

    /**
     * True only for a non-empty id whose stored JSON is non-empty; the content is not parsed, so
     * corrupt JSON still counts as present.
     */
    public static boolean hasWorkDetail(String woId) {
        if (!TextUtils.isEmpty(woId)) {
            String str = loadSharedValue(mContext, NAME_WORK_DETAIL, woId);
            if (!TextUtils.isEmpty(str))
                return true;
        }
        return false;
    }

    /**
     * The key comes from the nested detail object's id, so getWorkDetail must be called with that
     * same id. Nothing is written when the outer info, the nested info or its id is missing.
     */
    public static void putWorkDetail(IncidentDetailInfo detailInfo) {
        if (detailInfo != null && detailInfo.getDetailInfo() != null && !TextUtils.isEmpty(detailInfo.getDetailInfo().getId())) {
            String infoString = new Gson().toJson(detailInfo);
            saveSharedValue(mContext, NAME_WORK_DETAIL, detailInfo.getDetailInfo().getId(), infoString);
        }
    }

    /**
     * Returns null for an empty id, a missing entry or JSON that Gson cannot parse as
     * IncidentDetailInfo.
     */
    public static IncidentDetailInfo getWorkDetail(String woId) {
        if (!TextUtils.isEmpty(woId)) {
            String loginString = loadSharedValue(mContext, NAME_WORK_DETAIL, woId);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    return new Gson().fromJson(loginString, IncidentDetailInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void removeWorkDetail(String woId) {
        if (!TextUtils.isEmpty(woId))
            removeSharedValue(mContext, NAME_WORK_DETAIL, woId);
    }

    /**
     * Existence check only, as in hasWorkDetail; the stored list is not parsed.
     */
    public static boolean hasWorkPlan(String woId) {
        if (!TextUtils.isEmpty(woId)) {
            String str = loadSharedValue(mContext, NAME_WORK_PLAN, woId);
            if (!TextUtils.isEmpty(str))
                return true;
        }
        return false;
    }

    /**
     * The whole list is stored under the woId of its first element; other elements' woIds are not
     * checked. An empty list, a null first element or an empty first woId writes nothing, so any
     * earlier plan for that id stays.
     */
    public static void putWorkPlan(List<PlanWorkDetailInfo> list) {
        if (list != null && list.size() > 0 && list.get(0) != null && !TextUtils.isEmpty(list.get(0).getWoId())) {
            String infoString = new Gson().toJson(list);
            saveSharedValue(mContext, NAME_WORK_PLAN, list.get(0).getWoId(), infoString);
        }
    }

    public static List<PlanWorkDetailInfo> getWorkPlan(String woId) {
        if (!TextUtils.isEmpty(woId)) {
            String loginString = loadSharedValue(mContext, NAME_WORK_PLAN, woId);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    // The anonymous TypeToken subclass keeps the List<PlanWorkDetailInfo> element
                    // type past erasure, so Gson builds PlanWorkDetailInfo objects rather than
                    // maps.
                    return new Gson().fromJson(loginString, new TypeToken<List<PlanWorkDetailInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void removeWorkPlan(String woId) {
        if (!TextUtils.isEmpty(woId))
            removeSharedValue(mContext, NAME_WORK_PLAN, woId);
    }

    /**
     * Stores the list under a key equal to the file's own base name, so the file holds one slot. A
     * null or empty list leaves the previous value in place.
     */
    public static void putWorkHoursCategory(List<IncidentTypeInfo> list) {
        if (list != null && list.size() > 0) {
            String infoString = new Gson().toJson(list);
            saveSharedValue(mContext, NAME_WORK_HOURS_CATEGORY, NAME_WORK_HOURS_CATEGORY, infoString);
        }
    }

    /**
     * Reads that single slot; null when nothing was stored or parsing fails.
     */
    public static List<IncidentTypeInfo> getWorkHoursCategory() {
        String loginString = loadSharedValue(mContext, NAME_WORK_HOURS_CATEGORY, NAME_WORK_HOURS_CATEGORY);
        if (!TextUtils.isEmpty(loginString)) {
            try {
                return new Gson().fromJson(loginString, new TypeToken<List<IncidentTypeInfo>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Keyed by the operation's own id, so storing again with the same id overwrites the earlier
     * record.
     */
    public static void putWorkOperate(WoOperateInfo woOperateInfo) {
        if (woOperateInfo != null && !TextUtils.isEmpty(woOperateInfo.getId())) {
            String infoString = new Gson().toJson(woOperateInfo);
            saveSharedValue(mContext, NAME_WORK_OPERATE, woOperateInfo.getId(), infoString);
        }
    }

    public static WoOperateInfo getWorkOperate(String id) {
        if (!TextUtils.isEmpty(id)) {
            String loginString = loadSharedValue(mContext, NAME_WORK_OPERATE, id);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    return new Gson().fromJson(loginString, WoOperateInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same scan-and-parse rule as getWorkList: unparseable entries are dropped, and an empty file
     * returns null.
     */
    public static List<WoOperateInfo> getWorkOperateList() {
        List<String> list = loadSharedValues(mContext, NAME_WORK_OPERATE);
        if (list != null && list.size() > 0) {
            List<WoOperateInfo> woList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    WoOperateInfo info = new Gson().fromJson(list.get(i), WoOperateInfo.class);
                    woList.add(info);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return woList;
        }
        return null;
    }

    public static void removeWorkOperate(String id) {
        if (!TextUtils.isEmpty(id))
            removeSharedValue(mContext, NAME_WORK_OPERATE, id);
    }

    /**
     * Uses a file separate from work_operate, so the same id can exist in both. The stored key is
     * the info's id; getWorkOperateNext must be passed that same value.
     */
    public static void putWorkOperateNext(WoOperateInfo woOperateInfo) {
        if (woOperateInfo != null && !TextUtils.isEmpty(woOperateInfo.getId())) {
            String infoString = new Gson().toJson(woOperateInfo);
            saveSharedValue(mContext, NAME_WORK_OPERATE_NEXT, woOperateInfo.getId(), infoString);
        }
    }

    public static WoOperateInfo getWorkOperateNext(String woId) {
        if (!TextUtils.isEmpty(woId)) {
            String loginString = loadSharedValue(mContext, NAME_WORK_OPERATE_NEXT, woId);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    return new Gson().fromJson(loginString, WoOperateInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Removes the entry only from work_operate_next; a work_operate entry with the same id is
     * kept.
     */
    public static void removeWorkOperateNext(String id) {
        if (!TextUtils.isEmpty(id))
            removeSharedValue(mContext, NAME_WORK_OPERATE_NEXT, id);
    }

    /**
     * Joins type and projectId with a dot: type 1 and project p9 give key 1.p9. There is one entry
     * per type and project pair, and a later put overwrites it. A null type is still formatted, as
     * the text null.
     */
    public static void putWorkCache(CacheInfo cacheInfo) {
        if (cacheInfo != null && !TextUtils.isEmpty(cacheInfo.getProjectId())) {
            String key = String.format("%s.%s", cacheInfo.getType(), cacheInfo.getProjectId());
            String infoString = new Gson().toJson(cacheInfo);
            saveSharedValue(mContext, NAME_WORK_CACHE, key, infoString);
            LogUtil.e("putWorkCache", infoString);
        }
    }

    /**
     * Parses every entry in work_cache, skipping unparseable ones, and logs the result as JSON
     * before returning it; an empty file returns null.
     */
    public static List<CacheInfo> getWorkCacheList() {
        List<String> list = loadSharedValues(mContext, NAME_WORK_CACHE);
        if (list != null && list.size() > 0) {
            List<CacheInfo> cacheList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    CacheInfo info = new Gson().fromJson(list.get(i), CacheInfo.class);
                    cacheList.add(info);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            LogUtil.e("getWorkCacheList", new Gson().toJson(cacheList));
            return cacheList;
        }
        return null;
    }

    /**
     * Needs the same type and projectId used in putWorkCache so the composed key matches; only an
     * empty projectId is rejected.
     */
    public static void removeWorkCache(String type, String projectId) {
        if (!TextUtils.isEmpty(projectId)) {
            String key = String.format("%s.%s", type, projectId);
            removeSharedValue(mContext, NAME_WORK_CACHE, key);
        }
    }

    /**
     * Same type.projectId key as putWorkCache, but in a separate file. An empty list is still
     * stored; only a null list is skipped.
     */
    public static void putWorkCacheDownload(String type, String projectId, List<ScanInfo> downloadItems) {
        if (downloadItems != null && !TextUtils.isEmpty(projectId)) {
            String key = String.format("%s.%s", type, projectId);
            String infoString = new Gson().toJson(downloadItems);
            saveSharedValue(mContext, NAME_WORK_CACHE_DOWNLOAD, key, infoString);
        }
    }

    /**
     * Takes the already composed key, such as one returned by getWorkCacheDownloadList, rather
     * than type and projectId.
     */
    public static List<ScanInfo> getWorkCacheDownload(String key) {
        if (!TextUtils.isEmpty(key)) {
            String loginString = loadSharedValue(mContext, NAME_WORK_CACHE_DOWNLOAD, key);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    return new Gson().fromJson(loginString, new TypeToken<List<ScanInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the type.projectId keys, not the values, and each can be passed to
     * getWorkCacheDownload; null if reading the file throws.
     */
    public static List<String> getWorkCacheDownloadList() {
        return loadSharedKeys(mContext, NAME_WORK_CACHE_DOWNLOAD);
    }

    /**
     * An empty category list is stored as an empty JSON array, which later parses to an empty list
     * rather than null.
     */
    public static void putWorkCacheClassify(String woId, List<IncidentTypeInfo> categoryList) {
        if (categoryList != null && !TextUtils.isEmpty(woId)) {
            String infoString = new Gson().toJson(categoryList);
            saveSharedValue(mContext, NAME_WORK_CACHE_CLASSIFY, woId, infoString);
        }
    }

    /**
     * Gives the stored list, possibly empty, or null for an empty id, a missing entry or a parse
     * failure.
     */
    public static List<IncidentTypeInfo> getWorkCacheClassify(String woId) {
        if (!TextUtils.isEmpty(woId)) {
            String loginString = loadSharedValue(mContext, NAME_WORK_CACHE_CLASSIFY, woId);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    return new Gson().fromJson(loginString, new TypeToken<List<IncidentTypeInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Keyed by the scan record's own id; a null info or empty id writes nothing.
     */
    public static void putWorkScan(ScanRepairInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            String infoString = new Gson().toJson(info);
            saveSharedValue(mContext, NAME_WORK_SCAN, info.getId(), infoString);
        }
    }

    public static ScanRepairInfo getWorkScan(String id) {
        if (!TextUtils.isEmpty(id)) {
            String loginString = loadSharedValue(mContext, NAME_WORK_SCAN, id);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    return new Gson().fromJson(loginString, ScanRepairInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same scan-and-parse rule as getWorkList: failed entries are skipped, and an empty file
     * returns null.
     */
    public static List<ScanRepairInfo> getWorkScanList() {
        List<String> list = loadSharedValues(mContext, NAME_WORK_SCAN);
        if (list != null && list.size() > 0) {
            List<ScanRepairInfo> repairList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    ScanRepairInfo info = new Gson().fromJson(list.get(i), ScanRepairInfo.class);
                    repairList.add(info);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return repairList;
        }
        return null;
    }

    public static void removeWorkScan(String id) {
        if (!TextUtils.isEmpty(id))
            removeSharedValue(mContext, NAME_WORK_SCAN, id);
    }

    /**
     * Requires a non-empty id and at least one string. An empty list writes nothing, so an earlier
     * list for that id stays until removeInspectContent.
     */
    public static void putInspectContent(String woId, List<String> content) {
        if (!TextUtils.isEmpty(woId) && content != null && content.size() > 0) {
            String infoString = new Gson().toJson(content);
            saveSharedValue(mContext, NAME_INSPECT_CONTENT, woId, infoString);
        }
    }

    public static List<String> getInspectContent(String woId) {
        if (!TextUtils.isEmpty(woId)) {
            String loginString = loadSharedValue(mContext, NAME_INSPECT_CONTENT, woId);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    return new Gson().fromJson(loginString, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void removeInspectContent(String woId) {
        if (!TextUtils.isEmpty(woId))
            removeSharedValue(mContext, NAME_INSPECT_CONTENT, woId);
    }

    /**
     * Single fixed slot addr: each new address replaces the previous one whatever the work order,
     * and an address without a house id is not saved.
     */
    public static void putInspectAddr(BuildInfo.HouseInfo addr) {
        if (addr != null && !TextUtils.isEmpty(addr.getHouseId())) {
            String infoString = new Gson().toJson(addr);
            saveSharedValue(mContext, NAME_INSPECT_ADDR, "addr", infoString);
        }
    }

    /**
     * Returns the one stored address, or null when absent or unparseable.
     */
    public static BuildInfo.HouseInfo getInspectAddr() {
        String str = loadSharedValue(mContext, NAME_INSPECT_ADDR, "addr");
        if (!TextUtils.isEmpty(str)) {
            try {
                BuildInfo.HouseInfo addr = new Gson().fromJson(str, BuildInfo.HouseInfo.class);
                return addr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Single fixed slot responsible, overwritten on each call with any non-null value.
     */
    public static void putInspectResponsible(ResponsibleInfo responsibleInfo) {
        if (responsibleInfo != null) {
            String infoString = new Gson().toJson(responsibleInfo);
            saveSharedValue(mContext, NAME_INSPECT_RESPONSIBLE, "responsible", infoString);
        }
    }

    public static ResponsibleInfo getInspectResponsible() {
        String str = loadSharedValue(mContext, NAME_INSPECT_RESPONSIBLE, "responsible");
        if (!TextUtils.isEmpty(str)) {
            try {
                ResponsibleInfo responsibleInfo = new Gson().fromJson(str, ResponsibleInfo.class);
                return responsibleInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same rules as putInspectContent, but in the inspect_img file.
     */
    public static void putInspectImg(String woId, List<String> img) {
        if (!TextUtils.isEmpty(woId) && img != null && img.size() > 0) {
            String infoString = new Gson().toJson(img);
            saveSharedValue(mContext, NAME_INSPECT_IMG, woId, infoString);
        }
    }

    public static List<String> getInspectImg(String woId) {
        if (!TextUtils.isEmpty(woId)) {
            String loginString = loadSharedValue(mContext, NAME_INSPECT_IMG, woId);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    return new Gson().fromJson(loginString, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void removeInspectImg(String woId) {
        if (!TextUtils.isEmpty(woId))
            removeSharedValue(mContext, NAME_INSPECT_IMG, woId);
    }

    /**
     * Makes three separate commits, in order: the current time as yyyy-MM-dd HH:mm:ss under
     * update_date, the value under key, then a marker 1 for projectId in the rectify_project
     * index. For project p9 and user u01 the data file is rectify_base_p9_u01. update_date shares
     * the file with caller keys, so a caller key named update_date would overwrite it.
     */
    public static void putRectifyBase(String projectId, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_RECTIFY_BASE + "_" + projectId + "_";
            //时间注入
            saveSharedValue(mContext, name, "update_date", DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            saveSharedValue(mContext, name, key, value);
            //项目
            saveSharedValue(mContext, NAME_RECTIFY_PROJECT, projectId, "1");
        }
    }

    /**
     * Returns the stored string as is, with no JSON parsing. A missing key gives an empty string;
     * only an empty key gives null.
     */
    public static String getRectifyBase(String projectId, String key) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_RECTIFY_BASE + "_" + projectId + "_";
            return loadSharedValue(mContext, name, key);
        }
        return null;
    }

    /**
     * Same three-step write as putRectifyBase, into the project's rectify_business file.
     */
    public static void putRectifyBusiness(String projectId, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_RECTIFY_BUSINESS + "_" + projectId + "_";
            //时间注入
            saveSharedValue(mContext, name, "update_date", DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            saveSharedValue(mContext, name, key, value);
            //项目
            saveSharedValue(mContext, NAME_RECTIFY_PROJECT, projectId, "1");
        }
    }

    /**
     * A missing key returns an empty string, as in getRectifyBase.
     */
    public static String getRectifyBusiness(String projectId, String key) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_RECTIFY_BUSINESS + "_" + projectId + "_";
            return loadSharedValue(mContext, name, key);
        }
        return null;
    }

    /**
     * Deletes one key; the update_date entry and the project's index marker are left in place.
     */
    public static void removeRectifyBusiness(String projectId, String key) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_RECTIFY_BUSINESS + "_" + projectId + "_";
            removeSharedValue(mContext, name, key);
        }
    }

    /**
     * Unlike the base and business puts, no update_date is written, so this file holds only caller
     * keys; the project is still marked in rectify_project.
     */
    public static void putRectifySubmit(String projectId, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_RECTIFY_SUBMIT + "_" + projectId + "_";
            saveSharedValue(mContext, name, key, value);
            //项目
            saveSharedValue(mContext, NAME_RECTIFY_PROJECT, projectId, "1");
        }
    }

    /**
     * Returns every stored value for the project without its key, in whatever order the map
     * iterates; a read that throws gives null.
     */
    public static List<String> getRectifySubmit(String projectId) {
        String name = NAME_RECTIFY_SUBMIT + "_" + projectId + "_";
        return loadSharedValues(mContext, name);
    }

    /**
     * Single-key read: an empty string when absent, null only for an empty key.
     */
    public static String getRectifySubmit(String projectId, String key) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_RECTIFY_SUBMIT + "_" + projectId + "_";
            return loadSharedValue(mContext, name, key);
        }
        return null;
    }

    public static void removeRectifySubmit(String projectId, String key) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_RECTIFY_SUBMIT + "_" + projectId + "_";
            removeSharedValue(mContext, name, key);
        }
    }

    /**
     * Inspect submissions are also marked in rectify_project, so getRectifyProject lists projects
     * that hold only inspect data and clearRectifyProject removes them too.
     */
    public static void putInspectSubmit(String projectId, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_INSPECT_SUBMIT + "_" + projectId + "_";
            saveSharedValue(mContext, name, key, value);
            //项目
            saveSharedValue(mContext, NAME_RECTIFY_PROJECT, projectId, "1");
        }
    }

    /**
     * All values in the project's inspect_submit file, keys dropped.
     */
    public static List<String> getInspectSubmit(String projectId) {
        String name = NAME_INSPECT_SUBMIT + "_" + projectId + "_";
        return loadSharedValues(mContext, name);
    }

    /**
     * Removing the last key leaves the project's rectify_project marker in place;
     * clearRectifyProject removes that marker.
     */
    public static void removeInspectSubmit(String projectId, String key) {
        if (!TextUtils.isEmpty(key)) {
            String name = NAME_INSPECT_SUBMIT + "_" + projectId + "_";
            removeSharedValue(mContext, name, key);
        }
    }

    /**
     * Returns the project ids marked by any rectify or inspect put, read as the keys of the index
     * file; null if reading throws.
     */
    public static List<String> getRectifyProject() {
        return loadSharedKeys(mContext, NAME_RECTIFY_PROJECT);
    }

    /**
     * The four per-project files are emptied first. The last step then removes only this
     * projectId's marker from the project index, so other projects stay listed.
     */
    public static void clearRectifyProject(String projectId) {
        String name = NAME_RECTIFY_BASE + "_" + projectId + "_";
        clearSharedValue(mContext, name);
        name = NAME_RECTIFY_BUSINESS + "_" + projectId + "_";
        clearSharedValue(mContext, name);
        name = NAME_RECTIFY_SUBMIT + "_" + projectId + "_";
        clearSharedValue(mContext, name);
        name = NAME_INSPECT_SUBMIT + "_" + projectId + "_";
        clearSharedValue(mContext, name);
        removeSharedValue(mContext, NAME_RECTIFY_PROJECT, projectId);
    }

    /**
     * Stores the owner list under the work-order id; an empty list writes nothing. clearCache
     * wipes this file.
     */
    public static void putOwnerHistory(String woId, List<OwnerInfo> history) {
        if (!TextUtils.isEmpty(woId) && history != null && history.size() > 0) {
            String infoString = new Gson().toJson(history);
            saveSharedValue(mContext, NAME_OWNER_HISTORY, woId, infoString);
        }
    }

    /**
     * Null for an empty id, a missing entry or JSON that does not parse as a list of OwnerInfo.
     */
    public static List<OwnerInfo> getOwnerHistory(String woId) {
        if (!TextUtils.isEmpty(woId)) {
            String loginString = loadSharedValue(mContext, NAME_OWNER_HISTORY, woId);
            if (!TextUtils.isEmpty(loginString)) {
                try {
                    return new Gson().fromJson(loginString, new TypeToken<List<OwnerInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Shares the owner_history file under the fixed key history_wiki, so clearCache removes the
     * wiki history too.
     */
    public static void putWikiHistory(List<WikiInfo> history) {
        if (history != null && history.size() > 0) {
            String infoString = new Gson().toJson(history);
            saveSharedValue(mContext, NAME_OWNER_HISTORY, "history_wiki", infoString);
        }
    }

    public static List<WikiInfo> getWikiHistory() {
        String loginString = loadSharedValue(mContext, NAME_OWNER_HISTORY, "history_wiki");
        if (!TextUtils.isEmpty(loginString)) {
            try {
                return new Gson().fromJson(loginString, new TypeToken<List<WikiInfo>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null value is stored as an empty string, which getCrmCache treats as missing. Example:
     * putCrmCache(k, null) followed by getCrmCache(k, X.class) returns null. Any other value is
     * stored as its Gson JSON.
     */
    public static void putCrmCache(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            String str = "";
            if (value != null) {
                str = new Gson().toJson(value);
            }
            saveSharedValue(mContext, NAME_CRM_ENTRY, key, str);
        }
    }

    /**
     * Parses to the given class; returns null on an empty key, a missing or empty entry, or a
     * parse failure.
     */
    public static <T> T getCrmCache(String key, Class<T> clsType) {
        if (!TextUtils.isEmpty(key)) {
            String str = loadSharedValue(mContext, NAME_CRM_ENTRY, key);
            if (!TextUtils.isEmpty(str)) {
                try {
                    return new Gson().fromJson(str, clsType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * List overload: the TypeToken carries the element type, so Gson builds the elements as T
     * instead of maps.
     */
    public static <T> List<T> getCrmCache(String key, TypeToken<List<T>> typeToken) {
        if (!TextUtils.isEmpty(key)) {
            String str = loadSharedValue(mContext, NAME_CRM_ENTRY, key);
            if (!TextUtils.isEmpty(str)) {
                try {
                    return new Gson().fromJson(str, typeToken.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    //清空缓存
    public static void clearCache() {
        // Empties only the owner_history, crm_entry and code_sign files for the current user;
        // login, work-order, inspect and rectify files are left as they are.
        clearSharedValue(mContext, NAME_OWNER_HISTORY);
        clearSharedValue(mContext, NAME_CRM_ENTRY);
        clearSharedValue(mContext, NAME_SIGN);
    }

    /**
     * Same null-to-empty-string rule as putCrmCache, but in the code_sign file.
     */
    public static void putSignCache(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            String str = "";
            if (value != null) {
                str = new Gson().toJson(value);
            }
            saveSharedValue(mContext, NAME_SIGN, key, str);
        }
    }

    /**
     * Returns null for an empty key, a missing entry or JSON that does not parse as the token's
     * list type.
     */
    public static <T> List<T> getSignCache(String key, TypeToken<List<T>> typeToken) {
        if (!TextUtils.isEmpty(key)) {
            String str = loadSharedValue(mContext, NAME_SIGN, key);
            if (!TextUtils.isEmpty(str)) {
                try {
                    return new Gson().fromJson(str, typeToken.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Changes the suffix for all later file names. Cached fields such as mLoginInfo are not
     * cleared, so values loaded earlier are still returned until replaced.
     */
    public static void setUserName(String userName) {
        mUserName = userName;
    }

    /**
     * Joins the parts with no separator: base user and name u01 give useru01. The looked-up name
     * is stored in the static field, so later calls skip SharedPreferencesUtil until setUserName
     * sets null or an empty string.
     */
    private static String getUserFilename(Context mContext, String baseName) {
        if (mUserName == null || mUserName.equals("")) {
            mUserName = SharedPreferencesUtil.getLoginUsername(mContext);
        }

        return baseName + mUserName;
    }

    /**
     * Uses commit, which writes synchronously on the calling thread and returns whether it
     * succeeded; the public put methods ignore that result.
     */
    private static boolean saveSharedValue(Context context, String baseName, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, baseName),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Returns an empty string when the key is absent, which is why callers test with
     * TextUtils.isEmpty rather than for null.
     */
    private static String loadSharedValue(Context context, String baseName, String key) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, baseName),
                Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * Casts every value to String, since every writer here uses putString; a non-string value
     * would throw ClassCastException, which is caught and gives null. The list follows the map's
     * iteration, and Map gives no order guarantee.
     */
    private static List<String> loadSharedValues(Context context, String baseName) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, baseName),
                Context.MODE_PRIVATE);
        try {
            Map<String, ?> resMap = sp.getAll();
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, ?> one : resMap.entrySet()) {
                list.add((String) one.getValue());
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same as loadSharedValues but collects the keys; null if reading throws.
     */
    private static List<String> loadSharedKeys(Context context, String baseName) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, baseName),
                Context.MODE_PRIVATE);
        try {
            Map<String, ?> resMap = sp.getAll();
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, ?> one : resMap.entrySet()) {
                list.add(one.getKey());
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Removes one key with a synchronous commit; the other keys in the file stay.
     */
    private static boolean removeSharedValue(Context context, String baseName, String key) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, baseName),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * clear drops every key in this user's file for the base name; other users' files have
     * different names and are not touched.
     */
    private static boolean clearSharedValue(Context context, String baseName) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, baseName),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * Both fields go through one editor, so they are committed together into the user file.
     */
    private static boolean saveProjectInfo(Context context, String projectId, String projectName) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_USER),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("projectId", projectId);
        editor.putString("projectName", projectName);
        return editor.commit();
    }

    /**
     * Reads projectId with an empty-string default; getProjectId caches whatever comes back.
     */
    private static String loadProjectId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_USER),
                Context.MODE_PRIVATE);
        return sp.getString("projectId", "");
    }

    private static String loadProjectName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_USER),
                Context.MODE_PRIVATE);
        return sp.getString("projectName", "");
    }

    /**
     * Role id and name are committed together, as for project info.
     */
    private static boolean saveRoleInfo(Context context, String roleId, String roleName) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_USER),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("roleId", roleId);
        editor.putString("roleName", roleName);
        return editor.commit();
    }

    private static String loadRoleId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_USER),
                Context.MODE_PRIVATE);
        return sp.getString("roleId", "");
    }

    private static String loadRoleName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_USER),
                Context.MODE_PRIVATE);
        return sp.getString("roleName", "");
    }

    /**
     * Writes directly to the work_list file under woId, the same file and keys putWorkList reaches
     * through saveSharedValue, but without its existing-entry check.
     */
    private static boolean saveWorkList(Context context, String woId, String workString) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_WORK_LIST),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(woId, workString);
        return editor.commit();
    }

    /**
     * Reads one work_list entry with an empty-string default, as loadSharedValue does on
     * NAME_WORK_LIST.
     */
    private static String loadWorkList(Context context, String woId) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_WORK_LIST),
                Context.MODE_PRIVATE);
        return sp.getString(woId, "");
    }

    /**
     * Overload without an id: returns all work_list values, as loadSharedValues does, or null if
     * reading throws.
     */
    private static List<String> loadWorkList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_WORK_LIST),
                Context.MODE_PRIVATE);
        try {
            Map<String, ?> resMap = sp.getAll();
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, ?> one : resMap.entrySet()) {
                list.add((String) one.getValue());
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Removes one work_list key, the same effect as removeWorkList(String) without its empty-id
     * guard.
     */
    private static boolean removeWorkList(Context context, String woId) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_WORK_LIST),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(woId);
        return editor.commit();
    }

    /**
     * Writes one work_detail entry under woId, in the file putWorkDetail uses.
     */
    private static boolean saveWorkDetail(Context context, String woId, String workString) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_WORK_DETAIL),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(woId, workString);
        return editor.commit();
    }

    /**
     * Gives an empty string when the id has no detail entry.
     */
    private static String loadWorkDetail(Context context, String woId) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_WORK_DETAIL),
                Context.MODE_PRIVATE);
        return sp.getString(woId, "");
    }

    /**
     * Writes one work_plan entry under woId, in the file putWorkPlan uses.
     */
    private static boolean saveWorkPlan(Context context, String woId, String workString) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_WORK_PLAN),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(woId, workString);
        return editor.commit();
    }

    /**
     * Gives an empty string when the id has no plan entry.
     */
    private static String loadWorkPlan(Context context, String woId) {
        SharedPreferences sp = context.getSharedPreferences(
                getUserFilename(context, NAME_WORK_PLAN),
                Context.MODE_PRIVATE);
        return sp.getString(woId, "");
    }
}
