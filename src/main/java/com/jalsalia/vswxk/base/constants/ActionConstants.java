/*
 * Defines the action and key strings that senders and receivers must agree on. Most are the
 * running app's package name plus a dot, joined with a fixed suffix, so the same suffix yields a
 * different value in each app. Every value is computed once, when the class is first loaded, so
 * AdShareHelper must already hold a context by then.
 */
package com.jalsalia.vswxk.base.constants;

import app.share.AdShareHelper;

import text.TextJoiner;

public class ActionConstants {

    /**
     * The package name is read during class initialisation; if getContext returns null here, the
     * class fails to initialise and none of these constants can be read.
     */
    private static final String PREFIX = AdShareHelper.getContext().getPackageName() + ".";
    public static final String INTENT_ACTION_EXIT_APP = TextJoiner.join(PREFIX, "exitapp");
    public static final String APP_START_INFO_INIT_FAIL = TextJoiner.join(PREFIX, "APP_START_INFO_INIT_FAIL");
    /**
     * Ends with an underscore, unlike most suffixes; compare against this constant itself, since a
     * rebuilt string would have to repeat the text exactly.
     */
    public static final String ACTION_IGE_PUSH_CID = TextJoiner.join(PREFIX, "ACTION_IGE_PUSH_CID_");
    public static final String ACTION_ORDER_TOADY_POINT_CHANGE = TextJoiner.join(PREFIX, "ACTION_ORDER_TOADY_POINT_CHANGE");
    public static final String ACTION_FLOATVIEW_START = TextJoiner.join(PREFIX, "ACTION_FLOATVIEW_START");
    public static final String ACTION_FLOATVIEW_STOP = TextJoiner.join(PREFIX, "ACTION_FLOATVIEW_STOP");
    public static final String WITHDRAW_DIALOG_CLOSE = TextJoiner.join(PREFIX, "WITHDRAW_DIALOG_CLOSE");
    public static final String WITHDRAW_SUCCESS = TextJoiner.join(PREFIX, "WITHDRAW_SUCCESS");
    public static final String WITHDRAW_SUBMIT = TextJoiner.join(PREFIX, "WITHDRAW_SUBMIT");
    public static final String REFRESH_STATUS_INFO = TextJoiner.join(PREFIX, "REFRESH_STATUS_INFO");
    /**
     * Not joined with PREFIX, so this value is the same in every app; the same holds for the
     * search, tax status and origin id strings below.
     */
    public static final String SHARE_SUCESS_ACTION = "SHARE_SUCESS_ACTION";
    public static final String WITHDRAW_CHANGE_SUCCESS = TextJoiner.join(PREFIX, "WITHDRAW_CHANGE_SUCCESS");
    /**
     * This suffix and the next begin with a dot, on top of the dot PREFIX already ends with;
     * compare against the constants, not a hand-written copy.
     */
    public static final String DEEPLINK_JUMP = TextJoiner.join(PREFIX, ".DEEPLINK_JUMP");
    public static final String DEEPLINK_LOGIN_CANCEL = TextJoiner.join(PREFIX, ".DEEPLINK_LOGIN_CANCEL");
    /**
     * This value and the new-message count value put an underscore right after PREFIX's dot; keep
     * the suffixes as written.
     */
    public static final String MSG_READ_NOTICE = TextJoiner.join(PREFIX, "_MSG_READ_NOTICE");
    public static final String MSG_CLEAR_ALL_NOTICE = TextJoiner.join(PREFIX, "MSG_CLEAR_ALL_NOTICE");
    public static final String NEW_MESSAGE_COUNT_ACTION = TextJoiner.join(PREFIX, "_NEW_MESSAGE_COUNT_ACTION");
    public static final String ACTION_ADD_GOODS_TO_QD = TextJoiner.join(PREFIX, "ACTION_ADD_GOODS_TO_QD");
    public static final String ACTION_SEARCH_TEXT_SHOW = "action_search_text_show";
    public static final String ADD_GOODS_LISTID = TextJoiner.join(PREFIX, "ADD_GOODS_LISTID");

    public static final String ACTION_CREATE_QD_OK = TextJoiner.join(PREFIX, "CREATE_QD_OK");
    public static final String ACTION_QDDETAIL_EDIT_OK = TextJoiner.join(PREFIX, "QDDETAIL_EDIT_OK");
    public static final String ACTION_DELETE_QD_BY_TARGETID = TextJoiner.join(PREFIX, "ACTION_DELETE_QD_BY_TARGETID");
    public static final String ACTION_TOP_QD_BY_TARGETID = TextJoiner.join(PREFIX, "ACTION_TOP_QD_BY_TARGETID");
    public static final String ACTION_FACE_VERIFY_FAILED = TextJoiner.join(PREFIX, "ACTION_FACE_VERIFY_FAILED");
    public static final String ACTION_FACE_VERIFY_SUCCESS = TextJoiner.join(PREFIX, "ACTION_FACE_VERIFY_SUCCESS");
    public static final String ACTION_REFRESH_INCOME_DATA = TextJoiner.join(PREFIX, "ACTION_REFRESH_INCOME_DATA");

    public static final String USER_TAX_AUTHSTATUS = "USER_TAX_AUTHSTATUS";
    public static final String KEY_ORIGINID = "key_OriginId";
    public static final String ACTION_FACE_VERIFY_H5_SUCCESS = TextJoiner.join(PREFIX, "ACTION_FACE_VERIFY_H5_SUCCESS");
    public static final String WITHDRAW_BUTTON_CLICK = TextJoiner.join(PREFIX, "WITHDRAW_BUTTON_CLICK");
    public static final String ACTION_RELOAD_SWITCH_FROM_LOCAL = TextJoiner.join(PREFIX, "ACTION_RELOAD_SWITCH_FROM_LOCAL");


}
