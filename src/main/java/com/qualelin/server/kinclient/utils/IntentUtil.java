/*
 * Declares fixed values and nothing else: integer request codes, all between 100 and 153, and
 * string keys whose text is, in all but one case, the constant name in lowercase. No field holds
 * state, so the only rule to keep is consistency of values: an int comparison cannot tell apart
 * two constants that hold the same number, and two keys with the same text would address the same
 * entry.
 */
package com.qualelin.server.kinclient.utils;

/**
 * Every member is a public static final primitive or String set from a literal, so Java treats it
 * as a compile-time constant and copies the value into each class that uses it; after changing a
 * value, every dependent class must be recompiled or it keeps the old number or text.
 */
public class IntentUtil {

    /**
     * Request codes start at 100 and, up to REQUEST_SETTING, rise by one per constant except where
     * two names share a value below.
     */
    public static final int REQUEST_REGISTER = 100;
    public static final int REQUEST_CHANGE_CITY = 101;
    public static final int REQUEST_CHOOSE_IDENTITY = 102;
    public static final int REQUEST_OWNER_VERIFY = 103;
    public static final int REQUEST_IDENTITY_RESULT = 104;
    public static final int REQUEST_INCIDENT_TYPE = 105;
    public static final int REQUEST_INCIDENT_ADDR = 106;
    public static final int REQUEST_INCIDENT_DETAIL = 107;
    public static final int REQUEST_INVITE_TENEMENT = 108;
    /**
     * Shares 108 with REQUEST_INVITE_TENEMENT, so a switch cannot list both as separate case
     * labels, because duplicate labels do not compile, and an equality test against either one
     * also accepts the other.
     */
    public static final int REQUEST_WO_ASSIGN_TURN = 108;
    public static final int REQUEST_MANAGE_TENEMENT = 109;
    /**
     * Same situation with 109, which REQUEST_MANAGE_TENEMENT also holds; an equality test against
     * either constant also accepts the other.
     */
    public static final int REQUEST_WORK_ORDER_LIST = 109;
    public static final int REQUEST_CHOOSE_PROJECT = 110;
    public static final int REQUEST_MANAGE_HOUSE = 111;
    public static final int REQUEST_USER_HOUSE = 112;
    public static final int REQUEST_CHOOSE_HOUSE = 113;
    public static final int REQUEST_INCIDENT_OPERATE = 114;
    public static final int REQUEST_SETTING = 115;
    /**
     * The sequence jumps from 115 to 122; no constant here uses 116 through 121.
     */
    public static final int REQUEST_PERSONAL = 122;
    public static final int REQUEST_CHOOSE_TENEMENT = 123;
    public static final int REQUEST_CHAT = 124;
    public static final int REQUEST_SEARCH_CHAT_USER = 125;
    public static final int REQUEST_SCAN_CODE = 126;
    public static final int REQUEST_PLAN_WORK_OPERATE = 127;
    public static final int REQUEST_TAKE_VIDEO = 128;
    public static final int REQUEST_SCAN_REPAIR = 129;
    public static final int REQUEST_EXPRESS_COMPANY = 130;
    public static final int REQUEST_CLASSIFY = 131;
    public static final int REQUEST_INSPECT = 132;
    public static final int REQUEST_RESPONSIBLE = 133;
    public static final int REQUEST_RECTIFY = 134;
    public static final int REQUEST_RECTIFY_FILTER = 135;
    public static final int REQUEST_RED_LINE = 136;
    public static final int REQUEST_RECTIFY_STATUS = 137;
    public static final int REQUEST_RECTIFY_DETAIL = 138;
    public static final int REQUEST_INSPECT_IMG = 139;
    public static final int REQUEST_CHOOSE_ROLE = 140;
    public static final int REQUEST_OWNER_LIST = 141;
    public static final int REQUEST_OWNER_DETAIL = 142;
    public static final int REQUEST_FILTER = 143;
    public static final int REQUEST_WIKI_LIST = 144;
    public static final int REQUEST_WIKI_DETAIL = 145;
    public static final int REQUEST_SUBMIT_APPEAL = 146;
    public static final int REQUEST_SUBMIT_CONSULT = 147;
    public static final int REQUEST_SUBMIT_INTERVIEW = 148;
    public static final int REQUEST_CHOOSE = 149;
    public static final int REQUEST_SCAN_SIGN = 150;
    public static final int REQUEST_WORKFLOW_APPROVAL = 151;
    public static final int REQUEST_WORK_HOURS_CATEGORY = 152;
    /**
     * Highest request code declared; the values from 122 up to here are consecutive and none
     * repeats.
     */
    public static final int REQUEST_WORK_HOURS_APPEAL = 153;


    /**
     * Keys follow. No two of them share a value, so storing data under two different key constants
     * in one string-keyed map never overwrites the earlier entry.
     */
    public static final String KEY_CONTENT = "key_content";

    public static final String KEY_TITLE = "key_title";

    public static final String KEY_CITY_NAME = "key_city_name";
    public static final String KEY_CITY_LIST = "key_city_list";
    public static final String KEY_CHOOSE_HOUSE = "key_choose_house";
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    public static final String KEY_INFO = "key_info";
    public static final String KEY_IDENTITY_RESULT = "key_identity_result";
    public static final String KEY_USER_INFO = "key_user_info";
    public static final String KEY_INCIDENT_ID = "key_incident_id";

    public static final String KEY_SCAN_RESULT= "key_scan_result";

    /**
     * KEY_INCIDENT_TYPE and KEY_INCIDENT_TYPE_INFO below are separate keys; a value stored under
     * one is not found under the other.
     */
    public static final String KEY_INCIDENT_TYPE="key_incident_type";
    public static final String KEY_HOUSE_INFO = "key_house_info";
    public static final String KEY_INCIDENT_INFO ="key_incident_info";
    /**
     * KEY_VIEW_SHOW_INDEX and KEY_VIEW_IMAGE_INDEX have different text, so they are not
     * interchangeable despite the similar names.
     */
    public static final String KEY_VIEW_SHOW_INDEX="key_view_show_index";
    /**
     * KEY_INSPECT_IMG and KEY_INSPECT_IMG_INFO are likewise two separate keys.
     */
    public static final String KEY_INSPECT_IMG="key_inspect_img";

    public static final String KEY_WO_TYPE="key_wo_type";
    public static final String KEY_WO_ID="key_wo_id";
    public static final String KEY_INCIDENT_TYPE_INFO="key_incident_type_info";
    public static final String KEY_PLAN_WORK_INFO="key_plan_work_info";
    public static final String KEY_CURRENT_HOUSE ="key_current_house";
    public static final String KEY_IDENTITY_TYPE="key_identity_type";
    public static final String KEY_HOUSE_NAME ="key_house_name";
    public static final String KEY_TURN_USER_INFO="key_turn_user_info";
    public static final String KEY_IS_FROM_CONTACTS="key_is_from_contacts";
    public static final String KEY_IS_PICK="key_is_pick";
    public static final String KEY_VIEW_IMAGE_INDEX ="key_view_image_index";
    public static final String KEY_VIEW_IMAGE_PATH ="key_view_image_path";
    public static final String KEY_IS_ROLE = "key_is_role";
    public static final String KEY_VIDEO_SOURCE  = "key_video_source";
    public static final String KEY_EXPRESS_COMPANY_INFO="key_express_company_info";
    public static final String KEY_CLASSIFY_INFO="key_classify_info";
    public static final String KEY_RESPONSIBLE_INFO = "key_responsible_info";
    public static final String KEY_IS_FROM_HOME = "key_is_from_home";
    public static final String KEY_RECTIFY_INFO = "key_rectify_info";
    public static final String KEY_MODULE_INFO = "key_module_info";
    public static final String KEY_IS_CASCADE ="key_is_cascade";
    public static final String KEY_BLOCK_INFO ="key_block_info";
    public static final String KEY_BUILDING_ID ="key_building_id";
    public static final String KEY_FLOOR_INFO ="key_floor_info";
    public static final String KEY_FILTER_INFO ="key_filter_info";

    /**
     * The three numbered classify keys and KEY_CLASSIFY_LEVEL are four independent strings;
     * nothing in this class ties a level value to one of them.
     */
    public static final String KEY_CLASSIFY_ONE = "key_classify_one";
    public static final String KEY_CLASSIFY_TWO = "key_classify_two";
    public static final String KEY_CLASSIFY_THREE = "key_classify_three";
    public static final String KEY_CLASSIFY_LEVEL = "key_classify_level";
    public static final String KEY_PLAN_WORK_MORE="key_plan_work_more";
    public static final String KEY_PLAN_WORK_MORE2="key_plan_work_more2";
    public static final String KEY_IS_LOCK="key_is_lock";
    public static final String KEY_IS_RED_LINE="key_is_red_line";
    public static final String KEY_RECTIFY_IMG="key_rectify_img";
    public static final String KEY_RECTIFY_CONTENT="key_rectify_content";
    public static final String KEY_RECTIFY_ID="key_rectify_id";
    public static final String KEY_RECTIFY_STATUS="key_rectify_status";
    public static final String KEY_IS_REGISTER="key_is_register";
    public static final String KEY_OWNER_INFO="key_owner_info";
    public static final String KEY_SEARCH_VAL="key_search_val";
    public static final String KEY_IS_HOME_AREA="key_is_home_area";
    public static final String KEY_CLASSIFY_TYPE="key_classify_type";
    public static final String KEY_NOTICE_ID="key_notice_id";
    /**
     * The plain key_id text is distinct from the specific id keys such as key_wo_id,
     * key_incident_id and key_rectify_id.
     */
    public static final String KEY_ID="key_id";
    public static final String KEY_PROJECT_INFO="key_project_info";
    public static final String KEY_CODE_GIVE_TYPE="key_code_give_type";
    public static final String KEY_IS_PLAN_WO ="key_is_plan_wo";
    public static final String KEY_IS_TURN_WO ="key_is_turn_wo";
    public static final String KEY_WO_STATUS ="key_wo_status";
    public static final String KEY_FIXED_OPERATE="key_fixed_operate";
    public static final String KEY_CLASSIFY_ID="key_classify_id";
    public static final String KEY_IS_SCAN_REPAIR="key_is_scan_repair";
    /**
     * This String key shares its stem with the int REQUEST_INCIDENT_OPERATE, but the two have
     * different types and are never compared with each other.
     */
    public static final String KEY_INCIDENT_OPERATE="key_incident_operate";
    public static final String KEY_IS_CACHE="key_is_cache";
    public static final String KEY_IS_OFFLINE_SUBMIT ="key_is_offline_submit";
    public static final String KEY_LIST="key_list";
    /**
     * The constant name is spelled PEOJECT while its text reads key_is_first_choose_project, so a
     * text search for the key value will not find the constant name.
     */
    public static final String KEY_IS_FIRST_CHOOSE_PEOJECT="key_is_first_choose_project";
    public static final String KEY_SCAN_URL="key_scan_url";
    public static final String KEY_IS_STANDARD_HOURS="key_is_standard_hours";
    public static final String KEY_WORK_HOURS_INFO="key_work_hours_info";
    public static final String KEY_INSPECT_IMG_INFO="key_inspect_img_info";
    public static final String KEY_IS_PLAN_WORK_FINISHED="key_is_plan_work_finished";
    public static final String KEY_SCAN_AUTO_JUMP="key_scan_auto_jump";
    public static final String KEY_IS_GOODS_ORDER="key_is_goods_order";
    public static final String KEY_CURRENT_USER_INFO="key_current_user_info";
    public static final String KEY_HOUSE_USER_INFO="key_house_user_info";
    /**
     * KEY_HOUSE_ID, KEY_HOUSE_INFO, KEY_HOUSE_NAME and KEY_HOUSE_USER_INFO are four distinct keys,
     * each reading its own entry.
     */
    public static final String KEY_HOUSE_ID="key_house_id";
}
