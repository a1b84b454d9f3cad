/*
 * Collects the shared constants of this SDK in one interface with no logic: API result codes,
 * server endpoint names, JSON, preference and properties keys, intent actions, view-type and
 * HTTP-method numbers, and a few numeric defaults. Every field is implicitly public, static and
 * final, and each one initialised from a literal is a compile-time constant that the compiler
 * copies into the classes that read it, so changing a value takes effect only after those classes
 * are recompiled. Several groups reuse a literal from another group ("d", "N", "P", "app_key" and
 * the int 1), so a value alone does not always show which constant produced it.
 */
package com.tms.sdk;

/**
 * Turns off unused-symbol warnings for the whole interface, so a constant that nothing references
 * raises no warning and can stay in place without notice.
 */
@SuppressWarnings("unused")
public interface ITMSConsts
{

    String NO_TOKEN = "noToken";
    /**
     * Held as a string, so ordering versions needs each dot-separated part parsed as a number; a
     * plain String.compareTo puts "3.9.35" before "3.9.4", because the character '3' sorts before
     * '4'.
     */
    String TMS_VERSION = "3.9.35";                   // ●[TMS Version]
    /**
     * A twelve-digit string in the pattern given beside it, kept as text rather than a number so
     * it can be compared or sent exactly as written.
     */
    String TMS_VERSION_UPDATE_DATE = "202307101325"; // YYYYMMDDhhmm

    /**
     * Declared long even though the literal would fit in an int, so arithmetic that mixes it with
     * long values does not overflow in int.
     */
    long EXPIRE_RETAINED_TIME = 1800000;
    int TITLE_TEXT_DEFAULT_SIZE = 25;
    int TEXT_DEFAULT_SIZE = 15;

    long JOB_SCHEDULER_INTERVAL = 1000;

    String DB_LICENSE_YESTERDAY = "license_yesterday";

    /**
     * GET and POST share the int range used by the view-type constants below: POST and TEXTVIEW
     * are both 1. A bare int cannot tell which family it came from, and one switch cannot hold
     * both as case labels because Java rejects duplicate case values.
     */
    int GET = 0;
    int POST = 1;
    /**
     * The view types run from 1 to 8 with no gaps and none uses 0, so 0 never matches any of them.
     */
    int TEXTVIEW = 1;
    int LINEARLAYOUT = 2;
    int WEBVIEW = 3;
    int PROGRESSBAR = 4;
    int IMAGEVIEW = 5;
    int BUTTON_VIEW = 6;
    int IMAGE_BUTTON = 7;
    int RELATIVELAYOUT = 8;

    /**
     * Result codes are three-character strings rather than ints, which keeps the leading zeros of
     * "000". An int 0 would print as "0", so compare these with equals, not with == and not after
     * numeric parsing.
     */
    String CODE_SUCCESS = "000";
    String CODE_NULL_PARAM = "100";
    String CODE_WRONG_SIZE_PARAM = "101";
    String CODE_WRONG_PARAM = "102";
    /**
     * The 1xx codes cover bad parameters, decryption, JSON parsing, sessions and encryption, the
     * 2xx codes cover inner and extra errors, and the 9xx codes cover session expiry, connection,
     * missing response, null URL or params and license state.
     */
    String CODE_DECRPYT_FAIL = "103";
    String CODE_PARSING_JSON_ERROR = "104";
    String CODE_WRONG_SESSION = "105";
    String CODE_ENCRYPT_ERROR = "106";
    String CODE_API_INVALID = "109";
    String CODE_INNER_ERROR = "200";
    String CODE_EXTRA_ERROR = "201";
    String CODE_SESSION_EXPIRED = "901";
    String CODE_CONNECTION_ERROR = "902";
    String CODE_NOT_RESPONSE = "903";
    String CODE_URL_IS_NULL = "904";
    String CODE_PARAMS_IS_NULL = "905";
    String CODE_LICENSE_PENDING = "906";
    String CODE_LICENSE_EXPIRED = "907";

    /**
     * Endpoint names all end in ".m" and are relative names, not full URLs, so a base address has
     * to be joined in front of them before a request can be sent.
     */
    String API_LOGIN = "login.m";
    String API_LOGOUT = "logout.m";
    String API_JOIN_NEW_USER = "joinNewUser.m";
    String API_NEW_MSG = "newMsg.m";
    String API_READ_MSG = "readMsg.m";
    String API_DELETE_MSG = "delMsg.m";
    String API_CONFIG_AUTH_MSG = "confAuthMsg.m";
    String API_SEND_AUTH_MSG = "sendAuthMsg.m";
    String API_AUTH_CHECK_INFO = "authChkInfo.m";
    String API_AUTH_LOGIN_INFO = "authLoginInfo.m";
    String API_SET_CONFIG = "setConfig.m";
    String API_CLICK_MSG = "clickMsg.m";
    String API_DEVICE_CERT = "deviceCert.m";
    String API_GET_SIGNKEY = "getSignKey.m";
    String API_COLLECT_LOG = "collectLog.m";

    int INTERVAL_COUNT_16 = 16;

    String API_KEY_USER_ID = "userId";

    // 커스텀 회원 정보 연동 - KEY 값
    String API_KEY_CUSTOMER_ID = "custId";
    String API_KEY_CUSTOMER_NAME = "custName";
    String API_KEY_CUSTOMER_PHONE = "custPhone";
    String API_KEY_CUSTOM_SUCCESS = "successYn";
    String API_KEY_CUSTOM_ERROR_CD = "errorCode";
    String API_KEY_CUSTOM_ERROR_MSG = "errorMsg";

    int JOB_SCHEDULER_ID = 4096;
    int JOB_SCHEDULER_ID_NETWORK_CHANGED = 4097;
    String PREF_FILE_NAME = "pref_tms";
    String KEY_ENC_PARAM = "data";
    String KEY_API_CODE = "code";
    String KEY_API_MSG = "msg";
    /**
     * KEY_API_DEFAULT and KEY_DATA below both hold "d". Code that reads "d" from a map or JSON
     * object receives the same entry whichever of the two names it uses.
     */
    String KEY_API_DEFAULT = "d";
    String KEY_CHANNEL_TYPE = "channel";
    String KEY_DARK_MODE_ON = "darkModeOn";

    // 노티피케이션 정보
    String KEY_APP_USER_ID = "id";
    /**
     * Notification payload keys are single letters, so each must stay distinct within one payload:
     * "i", "t" and "c" here do not collide with each other.
     */
    String KEY_MSG_ID = "i";
    String KEY_MSG_TYPE = "t";
    String KEY_CONTENTS = "c";

    // 인터널 데이터 정보
    String KEY_MSG = "message";
    String KEY_DATA = "d";

    // 노티피케이션 카테고리
    String KEY_CATEGORY = "category";
    /**
     * Category codes are single letters and distinct from each other, so a parser can branch on
     * the first character or on equals without ambiguity.
     */
    String NOTIFICATION_CATEGORY_SLIDE = "S";
    String NOTIFICATION_CATEGORY_ANIMATED = "A";

    // 디폴트 설정
    String TMS_PROPERY_NAME = "tms.properties";
    String TMS_JS_NAME = "tms-sdk.js";

    // 푸시 메시지 타입
    String KEY_NOTI_TITLE = "notiTitle";
    String KEY_NOTI_MSG = "notiMsg";
    String KEY_NOTI_IMG = "notiImg";

    String KEY_NOTIFICATION_ID = "notificationId";
    /**
     * A negative marker, distinct from the 0 held by NOTIFICATION_DEFAULT_SOUND and
     * NOTIFICATION_DEFAULT_COLOR, so a check against it cannot be confused with those defaults.
     */
    int NOTIFICATION_NO_LARGE_ICON = -1;

    // MQTT
    String KEY_PAYLOAD = "org.mosquitto.android.mqtt.MSG";

    // 이미지 관련 정보
    String KEY_IMG = "img";
    String KEY_FRAME_DELAY_TIME = "ft";

    /**
     * These receiver identifiers are matched as exact strings, so the sender and the receiver must
     * both use the same constant for a broadcast to arrive.
     */
    String RECEIVER_PUSH = "com.tms.sdk.push";
    String RECEIVER_CHANGE_POPUP = "receiver_popup_change";

    // 레이아웃 및 뷰 정보
    String XML_AND_DEFAULT_FLAG = "xml_and_default_flag";
    String XML_LAYOUT_TEXT_RES_ID = "layout_text_res_id";
    String XML_LAYOUT_RICH_RES_ID = "layout_rich_res_id";
    String XML_RICH_BUTTON_TAG_NAME = "xml_rich_button_tag_name";
    String XML_RICH_BUTTON_TYPE = "xml_rich_button_type";
    String XML_TEXT_BUTTON_TAG_NAME = "xml_text_button_tag_name";
    String XML_TEXT_BUTTON_TYPE = "xml_text_button_type";
    String POPUP_BACKGROUND_COLOR = "popup_background_color";
    String POPUP_BACKGROUND_RES_ID = "popup_background_res_id";
    String TOP_LAYOUT_FLAG = "top_layout_flag";
    String TOP_BACKGROUND_COLOR = "top_background_color";
    String TOP_BACKGROUND_RES_ID = "top_background_res_id";
    String TOP_TITLE_RES_ID = "top_title_res_id";
    String TOP_TITLE_SIZE = "top_text_size";
    String TOP_TITLE_TEXT_COLOR = "top_text_color";
    String TOP_TITLE_TEXT_DATA = "top_title_text_data";
    String TOP_TITLE_TEXT = "text";
    String TOP_TITLE_IMAGE = "image";
    String TOP_TITLE_TYEP = "top_title_type";
    String CONTENT_TEXT_COLOR = "content_text_color";
    String CONTENT_BACKGROUND_RES_ID = "content_background_res_id";
    String CONTENT_TEXT_SIZE = "content_text_size";
    String CONTENT_BACKGROUND_COLOR = "content_background_color";
    String BOTTOM_BTN_RICH_CLICKLISTENER = "bottom_btn_rich_clickListener";
    String BOTTOM_BTN_TEXT_CLICKLISTENER = "bottom_btn_text_clickListener";
    String WEB_LINK_RICH_TOUCHLISTENER = "web_link_rich_touchListener";
    String POPUP_ACTIVITY = "popup_activity";
    String DB_ISPOPUP_ACTIVITY = "ispopup_activity";
    String BOTTOM_BACKGROUND_COLOR = "bottom_Background_color";
    String BOTTOM_BACKGROUND_RES_ID = "bottom_Background_res_id";
    String BOTTOM_TEXT_BTN_COUNT = "bottom_text_btn_count";
    String BOTTOM_RICH_BTN_COUNT = "bottom_rich_btn_count";
    String BOTTOM_BTN_RES_ID = "bottom_btn_res_id";
    String BOTTOM_BTN_TEXT_NAME = "bottom_btn_text_name";
    String BOTTOM_BTN_TEXT_COLOR = "bottom_btn_text_color";
    String BOTTOM_BTN_TEXT_SIZE = "bottom_btn_text_size";
    String BOTTOM_BTN_TEXT_STATE = "bottom_btn_text_state";

    // 기타 사용되는 값들
    String KEY_REMOTE_MESSAGE = "remoteMessage";
    String KEY_RICH_PUSH_TYPE = "richPushType";
    String KEY_EXTRA_THUMBNAIL = "thumbnail";
    String KEY_STYLE = "style";

    /**
     * The five style codes D, C, Y, M and F are distinct single letters. A new style needs a
     * letter not already used here, or two styles would become indistinguishable.
     */
    String NOTIFICATION_STYLE_DEFAULT = "D";
    String NOTIFICATION_STYLE_CONVERSATION = "C";
    String NOTIFICATION_STYLE_YOUTUBE = "Y";
    String NOTIFICATION_STYLE_MEDIA = "M";
    String NOTIFICATION_STYLE_FULL_IMAGE = "F";

    String KEY_COLORIZE = "colorize";

    /**
     * The enum is nested in an interface and is therefore implicitly static. Reordering its values
     * changes ordinal() and renaming them changes name(), which breaks any stored value or
     * comparison that relies on either.
     */
    enum IMAGE_PADDING_TYPE
    {
        HAS_PADDING, NO_PADDING
    }

    /**
     * Follows the same rules as IMAGE_PADDING_TYPE: two values, implicitly static, and sensitive
     * to reordering or renaming wherever ordinal() or name() is kept.
     */
    enum IMAGE_RATIO_TYPE
    {
        FIXED, DEPEND_ON_IMAGE
    }

    String RING_TYPE_NAME_1 = "normal";
    String RING_TYPE_NAME_2 = "voc";

    // FCM
    String KEY_SOUND = "sound";
    int NOTIFICATION_DEFAULT_SOUND = 0;
    int NOTIFICATION_DEFAULT_COLOR = 0;
    /**
     * Android matches intent actions by exact string equality, so these values must stay
     * byte-for-byte identical to the actions that the messaging service and the platform send.
     */
    String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    String ACTION_RECEIVE = "com.google.android.fcm.intent.RECEIVE";

    // TMS 시스템에서 필요한 broadcast Receiver
    String ACTION_REFRESH = "com.tms.sdk.push.REFRESH";

    // SDK 자동 구성 시 필요한 인텐트
    String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    String ACTION_ACTION_PACKAGE_RESTARTED = "android.intent.action.ACTION_PACKAGE_RESTARTED";
    String ACTION_POWER_CONNECTED = "android.intent.action.ACTION_POWER_CONNECTED";
    String ACTION_POWER_DISCONNECTED = "android.intent.action.ACTION_POWER_DISCONNECTED";
    String ACTION_USER_PRESENT = "android.intent.action.USER_PRESENT";

    // 서비스 용 액션들
    String ACTION_START = "MQTT.START";
    String ACTION_STOP = "MQTT.STOP";
    String ACTION_RESTART = "MQTT.RESTART";
    String ACTION_RECONNECT = "MQTT.RECONNECT";
    String ACTION_CHANGERECONNECT = "MQTT.CHANGERECONNECT";
    String ACTION_POLLING = "MQTTBinder.POLLING";
    String ACTION_FORCE_START = "MQTT.FORCE_START";
    String ACTION_MQTT_BUNDLE = "MQTT_BUNDLE";


    // DB KEYS
    String DB_UUID = "uuid";
    String DB_APP_KEY = "app_key";

    String DB_MKT_FLAG = "mkt_flag";
    String DB_NOTI_FLAG = "noti_flag";
    String DB_LICENSE_FLAG = "license_flag";
    String DB_SDK_LOCK_FLAG = "sdk_lock_flag";

    String DB_RING_FLAG = "ring_flag";
    String DB_VIBE_FLAG = "vibe_flag";

    String DB_API_SERVER_CHECK = "api_server_check";
    String DB_API_LOG_FLAG = "api_log_flag";
    String DB_MQTT_SERVER_CHECK = "mqtt_server_check";
    String DB_PRIVATE_LOG_FLAG = "private_log_flag";
    String DB_APP_KEY_CHECK = "app_key_check";
    String DB_ONEDAY_LOG = "oneday_log";
    String DB_YESTERDAY = "yesterday";
    String DB_ALERT_FLAG = "alert_flag";
    /**
     * The field name and its stored key differ ("registration_id"); what is persisted is the
     * string, so renaming the field is harmless but editing the value is not.
     */
    String DB_GCM_TOKEN = "registration_id";
    String DB_ENC_KEY = "enc_key";
    String DB_PRIVATE_FLAG = "private_flag";
    String DB_PRIVATE_PROTOCOL = "private_protocol";
    String DB_SERVER_URL = "server_url";
    String DB_UPDATE_URL = "update_url";
    String PRE_DOWNLOAD_SERVER_URL = "download_server_url";
    String DB_MQTT_SERVER_SSL_URL = "mqtt_server_ssl_url";
    String DB_MQTT_SERVER_TCP_URL = "mqtt_server_tcp_url";
    String DB_MAX_USER_MSG_ID = "max_user_msg_id";
    String DB_LAST_APP_VERSION = "last_app_version";
    String DB_SSL_SIGN_KEY = "ssl_sign_key";
    String DB_SSL_SIGN_PASS = "ssl_sign_pass";

    String DB_LOGINED_STATE = "logined_state";
    String DB_LOGINED_CUST_ID = "logined_cust_id";
    String DB_DO_NOT_DISTURB_FLAG = "do_not_disturb_flag";
    String DB_DO_NOT_DISTURB_TIME = "do_not_disturb_time";

    String DB_APP_USER_ID = "app_user_id";
    String DB_PREV_APP_USER_ID = "prev_app_user_id";
    String DB_CUST_ID = "cust_id";
    String DB_NOTIORPOPUP_SETTING = "notiorpopup_setting";

    /**
     * Dialog settings use camelCase keys, unlike the snake_case keys above. Each value must still
     * stay unique among the keys kept in the same store.
     */
    String DB_DEFAULT_DIALOG_BACKGROUND_COLOR = "backgroundColor";
    String DB_DEFAULT_DIALOG_CORNER_STYLE = "cornerStyle";
    String DB_DEFAULT_DIALOG_HAS_SHADOW = "hasShadow";
    String DB_DEFAULT_DIALOG_HAS_TRANSITION = "hasTransition";
    String DB_DEFAULT_DIALOG_IS_CANCELLABLE = "isCancellable";
    String DB_DEFAULT_DIALOG_IS_DIM_ON_OUTSIDE = "isDimOnOutside";

    String DB_DEFAULT_DIALOG_TITLE_TEXT_COLOR = "titleTextColor";
    String DB_DEFAULT_DIALOG_TITLE_TEXT_SIZE = "titleTextSize";
    String DB_DEFAULT_DIALOG_CONTENT_TEXT_COLOR = "contentTextColor";
    String DB_DEFAULT_DIALOG_CONTENT_TEXT_SIZE = "contentTextSize";

    String DB_DEFAULT_DIALOG_LEFT_BUTTON_TEXT = "leftButtonText";
    String DB_DEFAULT_DIALOG_LEFT_BUTTON_TEXT_COLOR = "leftButtonTextColor";
    String DB_DEFAULT_DIALOG_LEFT_BUTTON_TEXT_SIZE = "leftButtonTextSize";
    String DB_DEFAULT_DIALOG_LEFT_BUTTON_BACKGROUND_COLOR = "leftButtonBackgroundColor";

    String DB_DEFAULT_DIALOG_RIGHT_BUTTON_TEXT = "rightButtonText";
    String DB_DEFAULT_DIALOG_RIGHT_BUTTON_TEXT_COLOR = "rightButtonTextColor";
    String DB_DEFAULT_DIALOG_RIGHT_BUTTON_TEXT_SIZE = "rightButtonTextSize";
    String DB_DEFAULT_DIALOG_RIGHT_BUTTON_BACKGROUND_COLOR = "rightButtonBackgroundColor";

    String DB_DEFAULT_DIALOG_LEFT_BUTTON_CLICK_LISTENER_ACTION = "leftButtonClickListenerAction";
    String DB_DEFAULT_DIALOG_LEFT_BUTTON_CLICK_LISTENER_RECEIVER = "leftButtonClickListenerReceiver";

    String DB_DEFAULT_DIALOG_RIGHT_BUTTON_CLICK_LISTENER_ACTION = "rightButtonClickListenerAction";
    String DB_DEFAULT_DIALOG_RIGHT_BUTTON_CLICK_LISTENER_RECEIVER = "rightButtonClickListenerReceiver";

    String DB_DEFAULT_DIALOG_SHOW_ON_LOCK_SCREEN = "showOnLockScreen";

    String DB_NOTIFICATION_PRIORITY = "notification_priority";
    String DB_NOTIFICATION_STACKABLE = "notification_stackable";
    String DB_NOTIFICATION_COLORIZED = "notification_colorized";
    String DB_NOTIFICATION_INTERCEPTOR_ACTION = "notificationInterceptorAction";
    String DB_NOTIFICATION_INTERCEPTOR_RECEIVER = "notificationInterceptorReceiver";
    String DB_NOTIFICATION_CLICK_ACTIVITY_ACTION = "NotificationClickActivityAction";
    String DB_NOTIFICATION_CLICK_ACTIVITY_USE_BACKSTACK = "NotificationClickActivityUseBackStack";
    String DB_NOTIFICATION_CLICK_ACTIVITY_CLASS = "NotificationClickActivityClass";
    String DB_NOTIFICATION_CLICK_ACTIVITY_FLAGS = "NotificationClickActivityFlags";
    String DB_NOTIFICATION_CLICK_ACTIVITY_FLAGS_ENABLE = "NotificationClickActivityFlagsEnable";

    String DB_NOTIFICATION_USE_CUSTOM_LAYOUT = "notification_use_custom_layout";
    String DB_NOTIFICATION_SHOW_LARGE_ICON_WHEN_EXPANDED = "notification_show_large_icon_when_expanded";
    String DB_NOTIFICATION_SHOW_THUMBNAIL = "notification_show_thumbnail";
    String DB_NOTIFICATION_SHOW_THUMBNAIL_WHEN_EXPANDED = "notification_show_thumbnail_when_expanded";
    String DB_NOTIFICATION_EXPANDED_IMAGE_PADDING_TYPE = "notification_expanded_padding_type";
    String DB_NOTIFICATION_EXPANDED_IMAGE_RATIO_TYPE = "notification_expanded_ratio_type";
    String DB_NOTIFICATION_EXPANDED_IMAGE_SCALE_TYPE = "notification_expanded_image_scale_type";
    String DB_LARGE_ICON_BITMAP = "largeIconBitmap";

    String DB_NOTIFICATION_CHANNEL_ID_SET_BY_FORCED = "notification_channel_id_set_by_forced";
    /**
     * The stored key name differs from the field name; the value that persists is
     * "noti_channel_id".
     */
    String DB_NOTIFICATION_CHANNEL_ID_AUTOINCREMENT = "noti_channel_id";
    /**
     * The value ends in an underscore, so text appended to it stays separated from the prefix when
     * read back.
     */
    String DB_NOTIFICATION_CHANNEL_ID_AUTOINCREMENT_DEFAULT_KEY = "channel_";

    String DB_NOTIFICATION_CHANNEL_NAME = "notification_channel_name";
    String DB_NOTIFICATION_CHANNEL_DESCRIPTION = "notification_channel_description";
    String DB_CAN_MODIFY_NOTIFICATION_CHANNEL_BY_USER = "can_modify_notification_channel_by_user"; // Notification Channel을 사용자 설정에 의해 수정할 수 있는지 여부
    String DB_NOTIFICATION_IMPORTANCE = "notification_importance";

    String DB_NOTIFICATION_CHANNEL_MUTED_NAME = "notification_channel_muted_name";
    String DB_NOTIFICATION_CHANNEL_MUTED_DESCRIPTION = "notification_channel_muted_description";


    String DB_LAUNCHER_BADGE_ENABLED = "launcher_badge_enabled";
    String DB_LAUNCHER_BADGE_AUTO_UPDATE_ENABLED = "launcher_badge_auto_update_enabled";
    String DB_LAUNCHER_BADGE_AUTO_CLEAR_ENABLED = "launcher_badge_auto_clear_enabled";

    /**
     * These network keys are camelCase, while the properties-file counterparts
     * PRO_NETWORK_TIME_OUT and related keys use snake_case, so the two sets never share a key
     * name.
     */
    String DB_NETWORK_TIMEOUT = "networkTimeout";
    String DB_NETWORK_RETRY_COUNT = "networkRetryCount";
    String DB_NETWORK_BACKOFF_MULTIPLIER = "networkBackoffMultiplier";

    String DB_NETWORK_PREVENT_DUPLICATED_REQUEST_ENABLED = "networkPreventDuplicatedRequestEnabled";

    String DB_NETWORK_PREVENT_DUPLICATED_REQUEST_MINIMUM_INTERVAL = "networkPreventDuplicatedRequestMinimumInterval";

    String PREF_APP_USER_ID = "pref_app_user_id";
    String PREF_LAST_API_TIME = "pref_last_api_time";
    String PREF_LAUNCHER_BADGE_COUNT = "pref_badge_count";
    String PREF_NOTIFICATION_BADGE_COUNT = "pref_notification_badge_count";
    String PREF_DEVICECERT_STATUS = "pref_devicecert_status";
    String PREF_POPUP_SETTING = "pref_popup_setting";
    /**
     * A format pattern, not a finished key: String.format(PREF_TEMP_NOTIFICATION_ID, 3) yields
     * "temp_notification_id_3". Passing no argument throws MissingFormatArgumentException, and
     * passing a non-integer throws IllegalFormatConversionException.
     */
    String PREF_TEMP_NOTIFICATION_ID = "temp_notification_id_%d";
    String PREF_CLICK_LIST = "click_list";
    String PREF_READ_LIST = "read_list";
    String PREF_LAST_NOTIFICATION_INDEX = "last_notification_index";


    String PREF_WEB_LINK_URL = "pref_web_link_url";

    /**
     * License states are single letters. LICENSE_PENDING shares "P" with TYPE_PREV, so a "P" read
     * on its own cannot show which meaning applies.
     */
    String LICENSE_ACTIVITY = "A";
    String LICENSE_PENDING = "P";
    String LICENSE_EXPIRED = "E";
    /**
     * TYPE_NEXT holds the same "N" as FLAG_N below, so a switch on these strings cannot list both
     * as separate cases.
     */
    String TYPE_NEXT = "N";
    String DEFAULT_TEMP_GROUP_CODE = "999999";
    String SELECT_ALL_MSG_GRP_CD = "-1";
    /**
     * Flags are the strings "Y" and "N", not booleans. Test them with equals; any other value,
     * including null, matches neither.
     */
    String FLAG_Y = "Y";
    String FLAG_N = "N";
    /**
     * Protocol codes: "S" for SSL and "T" for TCP, distinct from each other but reused elsewhere
     * as single-letter codes in other groups.
     */
    String PROTOCOL_SSL = "S";
    String PROTOCOL_TCP = "T";
    String TYPE_PREV = "P";
    String DEVICECERT_PROGRESS = "devicecert_progress";
    String DEVICECERT_COMPLETE = "devicecert_complete";
    String DEVICECERT_PENDING = "devicecert_pending";
    String DEVICECERT_FAIL = "devicecert_fail";

    // Properties KEYS
    String PRO_API_SERVER_URL = "api_server_url";
    String PRO_APP_KEY = "app_key";
    String PRO_DEBUG_FLAG = "debug_flag";
    String PRO_MQTT_FLAG = "mqtt_flag";
    String PRO_SCREEN_WAKEUP_FLAG = "screen_wakeup_flag";
    String PRO_BIG_TEXT_MODE = "big_text_mode";
    String PRO_MQTT_TIME_OUT_FLAG = "mqtt_time_out_flag";
    String PRO_DEBUG_LOG_FLAG = "debug_log_falg";
    String PRO_DEBUG_TAG = "debug_tag";
    String PRO_MQTT_SERVER_URL_SSL = "mqtt_server_url_ssl";
    String PRO_MQTT_SERVER_URL_TCP = "mqtt_server_url_tcp";
    String PRO_MQTT_SERVER_KEEPALIVE = "mqtt_server_keepalive";
    String PRO_GCM_PROJECT_ID = "gcm_project_id";
    String PRO_ENABLE_TMS_UUID = "enable_TmsUUID";

    String PRO_NETWORK_TIME_OUT = "network_time_out";
    String PRO_NETWORK_RETRY_COUNT = "network_retry_count";
    String PRO_NETWORK_BACKOFF_MULTIPLIER = "network_back_off_multiplier";
    /**
     * The only numeric default whose name carries a unit; 15000 milliseconds is fifteen seconds.
     */
    int NETWORK_TIME_OUT_MS = 15000;
    int NETWORK_RETRY_COUNT = 0;
    /**
     * A float literal, so arithmetic with it is done in float unless a double operand is present.
     */
    float NETWORK_BACKOFF_MULTIPLIER = 2.0f;

    /**
     * The name marks this as milliseconds: 500 is half a second.
     */
    int NETWORK_PREVENT_DUPLICATED_REQUEST_DEFAULT_INTERVAL_MS = 500;

    String PRO_NOTI_RECEIVER_ACTION = "noti_receiver_action";
    String PRO_NOTI_RECEIVER_CLASS = "noti_receiver_class";
    String PRO_NOTI_GROUP_FLAG = "noti_group_flag";
    String PRO_NOTI_O_BADGE = "noti_o_badge";

    String PRO_PUSH_RECEIVER_ACTION = "push_receiver_action";
    String PRO_PUSH_RECEIVER_CLASS = "push_receiver_class";
    String PRO_PUSH_POPUP_ACTIVITY = "push_popup_activity";
    String PRO_PUSH_POPUP_SHOWING_TIME = "push_popup_showing_time";
    String PRO_PUSH_POPUP_SHOWINT_FLAG = "push_popup_showing_flag";

    /**
     * The click-activity properties keys use "push_click_activity_" as a prefix, while the
     * matching stored keys use "NotificationClickActivity", so each group must be read with its
     * own constants.
     */
    String PRO_NOTIFICATION_CLICK_ACTIVITY_USE_BACKSTACK = "push_click_activity_backstack";
    String PRO_NOTIFICATION_CLICK_ACTIVITY_ACTION = "push_click_activity_action";
    String PRO_NOTIFICATION_CLICK_ACTIVITY_CLASS = "push_click_activity_class";
    String PRO_NOTIFICATION_CLICK_ACTIVITY_FLAGS = "push_click_activity_flag";
    String PRO_NOTIFICATION_CLICK_ACTIVITY_FLAGS_ENABLE = "push_click_activity_flag_enable";

    /**
     * Polling and wake-up settings are read under these exact property names; their values come
     * from properties text and must be parsed before use as numbers or flags.
     */
    String PRO_MQTT_WAKEUP_TIME = "mqtt_wakeup_time";
    String PRO_MQTT_POLLING_FLAG = "mqtt_polling_flag";
    String PRO_MQTT_POLLING_INTERVAL = "mqtt_polling_interval";

}
