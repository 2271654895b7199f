/*
 * Holds a catalogue of event ID strings in the nested StatisticEvent interface, alongside static
 * logging methods that take a Context plus an event ID, a key or a count. Every one of those
 * methods has an empty body, so calling them records nothing and has no side effect whatever the
 * arguments, null included. The class cannot be instantiated because its only constructor is
 * private. The ID constants are tied to the methods only by their String type, so any of them can
 * be passed where an eventId is expected.
 */
package com.renverix.ydxh.util.sms;

import android.content.Context;

public class EventLogger {
	private final static String TAG = "StatisiticUtil";
	private static final boolean ENABLED = true;

    /**
     * Accepts a context and an event ID such as StatisticEvent.DIAL_NUMBER_CALL, but the empty
     * body ignores both and returns at once.
     */
    public static void logEvent(Context context, String eventId) {
	}

	/**
	 * Takes an event ID and a key string; the empty body reads neither, so no pairing between them
	 * is checked.
	 */
	public static void logEventWithValue(Context context, String eventId,
			String key) {
	}

	/**
	 * Like endSession it keeps no session state, so the two need no particular call order and an
	 * unmatched call does nothing.
	 */
	public static void startSession(Context context) {
	}

	public static void endSession(Context context) {
	}

	/**
	 * This class buffers nothing, so the empty flush has nothing to write out.
	 */
	public static void flush(Context context) {
	}

	private EventLogger() {
		// Private constructor to inhibit instantiation of the class
	}

	/**
	 * The count is ignored, so zero, negative or very large values are all accepted without
	 * effect.
	 */
	public static void logCount(Context context, int count) {
	}
	
	/**
	 * Fields declared in an interface are implicitly public, static and final, so the written
	 * modifiers change nothing; each value is a compile-time constant String, which Java copies
	 * into every class that reads it, so a changed value only reaches callers once they are
	 * recompiled.
	 */
	public interface StatisticEvent {
		/**
		 * The next twelve SCENE_ IDs each hold the constant's own name in lower case, for example
		 * SCENE_VOLUME holds scene_volume; keeping that pattern lets a name and its value be
		 * matched by eye.
		 */
		public static final String SCENE_CURRENT_SCENE = "scene_current_scene";
		public static final String SCENE_VOLUME = "scene_volume";
		public static final String SCENE_VIBRATION = "scene_vibration";//震动
		public static final String SCENE_SELECT_BELLRING_APP = "scene_select_bellring_app";
		public static final String SCENE_SELECT_BELLRING_SYSTEM = "scene_select_bellring_system";//系统来电铃声
		public static final String SCENE_BELLRING_PLAY = "scene_bellring_play";
		public static final String SCENE_SELECT_MSG_TING_APP = "scene_select_msg_ting_app";
		public static final String SCENE_SELECT_MSG_TING_SYSTEM = "scene_select_msg_ting_system";
		public static final String SCENE_MSG_TING_PLAY = "scene_msg_ting_play";
		public static final String SCENE_RINGTONE_LOGIN = "scene_ringtone_login";//手机号码铃声登录
		public static final String SCENE_RINGTONE_PLAY = "scene_ringtone_play";//手机号码铃声：播放
		public static final String SCENE_COLORPRINT_LOGIN = "scene_colorprint_login";//彩印登录
		/**
		 * Six MYRINGTONE_ IDs, each equal to its lower-cased name; MYRINGTONE_RINGTONE_PLAY and
		 * MYRINGTONE_RINGTONEBOX_PLAY differ only by the BOX part, so a slip between them silently
		 * gives the other ID.
		 */
		public static final String MYRINGTONE_RINGTONE_PLAY = "myringtone_ringtone_play";
		public static final String MYRINGTONE_RINGTONEBOX_PLAY = "myringtone_ringtonebox_play";
		public static final String MYRINGTONE_SET_DEFAULT = "myringtone_set_default";
		public static final String MYRINGTONE_LOGIN = "myringtone_login";//设置铃声——登录
		public static final String MYRINGTONE_REGISTER_RINGTONE = "myringtone_register_ringtone";//设置铃声——我的铃声盒：点击注册铃声
		public static final String MYRINGTONE_REFRESH = "myringtone_refresh";//我的铃声盒刷新

		/**
		 * Eight IDs, seven with the RINGTONELIB_ prefix plus QUERY_CLUBUSER, which sits among them
		 * without sharing the prefix; every value is the lower-cased name.
		 */
		public static final String RINGTONELIB_SELECT_TYPE = "ringtonelib_select_type";
		public static final String RINGTONELIB_SEARCH = "ringtonelib_search";//"铃声搜索"
		public static final String RINGTONELIB_VOICE_SEARCH = "ringtonelib_voice_search";//"语音搜索"
		public static final String RINGTONELIB_PLAY = "ringtonelib_play";//"播放"
		public static final String RINGTONELIB_CUSTOMIZE_ADD_DEFAULT = "ringtonelib_customize_add_default";//"去定制-添加默认"
		public static final String QUERY_CLUBUSER = "query_clubuser";//"查询集团用户"
		public static final String RINGTONELIB_ORDER_FJ = "ringtonelib_order_fj";
		public static final String RINGTONELIB_ORDER_QUAN_GUO = "ringtonelib_order_quan_guo";//"全国大清单短信订购"
		
		/**
		 * Five short IDs with no area prefix; values such as replace and only_box say nothing
		 * about their screen, and any other constant given the same string would be
		 * indistinguishable from them at runtime.
		 */
		public static final String REPLACE = "replace";
		public static final String REPLACE_BOX = "replace_box";
		public static final String ONLY = "only";
		public static final String ONLY_BOX = "only_box";
		public static final String GIVE = "give";

		/**
		 * Fifteen IDs, fourteen with the NETMONITOR_ prefix and MAIL_OPEN_SMS_ALERT placed between
		 * them; the REMING spelling appears in both names and values, so a search for a
		 * differently spelled word will not find them.
		 */
		public static final String NETMONITOR_STATISTICS_GPRS_WIFI = "netmonitor_statistics_gprs_wifi";
		public static final String NETMONITOR_BOSS_GPRS_WLAN = "netmonitor_boss_gprs_wlan";
		public static final String NETMONITOR_BOSS_GPRS_ORDER = "netmonitor_boss_gprs_order";
		public static final String MAIL_OPEN_SMS_ALERT = "mail_open_sms_alert";
		public static final String NETMONITOR_REGULATE_MESSAGE = "netmonitor_regulate_message";
		public static final String NETMONITOR_REGULATE_MANUAL = "netmonitor_regulate_manual";
		public static final String NETMONITOR_SET_TOTAL = "netmonitor_set_total";//设置月总流量
		public static final String NETMONITOR_APP_TRAFFIC_RANKING = "netmonitor_app_traffic_ranking";//月流量使用排行榜
		public static final String NETMONITOR_PRE_ORDER = "netmonitor_pre_order";
		public static final String NETMONITOR_REMING_SETTING = "netmonitor_reming_setting";//流量监控界面提醒设置 
		public static final String NETMONITOR_REMING_SETTING_DAY = "netmonitor_reming_setting_day";//提醒设置-天提醒
		public static final String NETMONITOR_REMING_SETTING_WEEK = "netmonitor_reming_setting_week";//提醒设置-周提醒 
		public static final String NETMONITOR_REMING_SETTING_MONTH = "netmonitor_reming_setting_month";//提醒设置-月提醒 
		public static final String NETMONITOR_QUERY_PRODETAIL = "netmonitor_query_prodetail";
		public static final String NETMONITOR_CLEAR_TRAFFIC = "netmonitor_clear_traffic";
		
		//拨号页面事件
		public static final String DIAL_NUMBER_CALL = "dial_number_call";//号码拨号 
		public static final String DIAL_IP_CALL = "dial_ip_call";//ip拨号 
		public static final String DIAL_MULTI_CALL = "dial_multi_call";//多方通话 
		public static final String DIAL_EXPAND_CALL = "dial_expand_call";//展开拨号键盘里的拨号 
		public static final String DIAL_CONTACT_CALL = "dial_contact_call";//点击联系人进行拨号 
		public static final String DIAL_DELETE_RECORD = "dial_delete_record";//删除拨号记录
		public static final String DIAL_ADD_TO_CONTACT = "dial_add_to_contact";//添加到联系人 
		public static final String DIAL_NEW_CONTACT = "dial_new_contact";//新建联系人 
		public static final String DIAL_EXPAND_NEW_CONTACT = "dial_expand_new_contact";//展开拨号键盘里新建联系人 
		public static final String DIAL_EXPAND_CONTACT_DETAIL = "dial_expand_contact_detail";//展开拨号键盘里点击联系人进入详情页面 
		public static final String DIAL_EXPAND_DELETE_GROUP_RECORD = "dial_expand_delete_group_record";//展开拨号键盘里删除通话记录 
		public static final String DIAL_SEND_MESSAGE = "dial_send_message";//发送信息 
		public static final String DIAL_EXPAND_DELETE_SINGLE_RECORD = "dial_expand_delete_single_record";//展开拨号键盘里单独删除某一个号码记录 
		public static final String DIAL_NEW_CONTACT_NULL = "dial_new_contact_null";//无联系人新建
		public static final String DIAL_UPDATE_CONTACT_WHEN_NULL = "dial_update_contact_when_null";//无联系人更新 
		public static final String DIAL_SEND_MESSAGE_WHEN_NULL = "dial_send_message_when_null";//无联系人发送信息 
		public static final String DIAL_CLEAR_RECORD = "dial_clear_record";//清空拨号记录
		

		/**
		 * Thirteen CONTACT_ IDs, from CONTACT_ADD_CONTACT to CONTACT_DETAIL_DELETE, each equal to
		 * its lower-cased name.
		 */
		public static final String CONTACT_ADD_CONTACT = "contact_add_contact";//添加联系人 
		public static final String CONTACT_QUERY_RINGTONE_COLORPRINT = "contact_query_ringtone_colorprint";
		public static final String CONTACT_SCROLLBAR_LETTER = "contact_scrollbar_letter";//快速滑动滚动条 
		public static final String CONTACT_GOTO_RINGTONE = "contact_goto_ringtone";
		public static final String CONTACT_GOTO_COLORPRINT = "contact_goto_colorprint";
		public static final String CONTACT_DETAIL_CALL = "contact_detail_call";//联系人详情页面打电话 
		public static final String CONTACT_DETAIL_SEND_MESSAGE = "contact_detail_send_message";//联系人详情页面发信息 
		public static final String CONTACT_DETAIL_RINGTONE_PLAY = "contact_detail_ringtone_play";//联系人详情页面铃声播放
		public static final String CONTACT_LIST_RINGTONE_PLAY = "contact_list_ringtone_play";//查询联系人界面播放列表铃声 
		public static final String CONTACT_SMS_RINGTONE_PLAY = "contact_sms_ringtone_play";//发信息的短信联系人页面铃声播放 
		public static final String CONTACT_DETAIL_COLORPRINT_DISPLAY = "contact_detail_colorprint_display";//联系人详情页面彩印展现 
		public static final String CONTACT_DETAIL_EDIT = "contact_detail_edit";//修改联系人 
		public static final String CONTACT_DETAIL_DELETE = "contact_detail_delete";//删除联系人
		/**
		 * Eleven COLORPRINT_ IDs; five more with the same prefix follow after the next block, so
		 * check both places before adding one to avoid a repeated value.
		 */
		public static final String COLORPRINT_ADD = "colorprint_add";//点击彩印编辑“+”号 
		public static final String COLORPRINT_DELETE = "colorprint_delete";//彩印编辑：删除一个界面元素 
		public static final String COLORPRINT_UPDATE = "colorprint_update";//更新一个界面元素
		public static final String COLORPRINT_REGISTER = "colorprint_register";//点击注册彩印 
		public static final String COLORPRINT_SET_FOR_CONTACT = "colorprint_set_for_contact";//给联系人设彩印（挂件） 
		public static final String COLORPRINT_SET_PLAY_TIME = "colorprint_set_play_time";//设定播放时间 
		public static final String COLORPRINT_SET_BY_CUSTOM = "colorprint_set_by_custom";//设定用户自定义图片 
		public static final String COLORPRINT_HISTORY = "colorprint_history";//历史界面编辑打开 
		public static final String COLORPRINT_FAVORITE = "colorprint_favorite";//收藏界面编辑打开 
		public static final String COLORPRINT_BINDING_FETION = "colorprint_binding_fetion";
		public static final String COLORPRINT_SWITCH_TYPE = "colorprint_switch_type";//切换设定类型 
		/**
		 * Five contact-related IDs without a shared prefix, from MERGE_CONTACT to BACKUPS_CONTACT,
		 * each equal to its lower-cased name.
		 */
		public static final String MERGE_CONTACT = "merge_contact";//启动合并功能
		public static final String LOAD_FETION_PHONE = "load_fetion_phone";//加载飞信好友手机
		public static final String SYN_CONTACT = "syn_contact";//点击同步通讯录按键
		public static final String RESTORE_CONTACT = "restore_contact";//恢复联系人
		public static final String BACKUPS_CONTACT = "backups_contact";//备份联系人

		/**
		 * The second COLORPRINT_ block of five, including the add and delete pair for favourites.
		 */
		public static final String COLORPRINT_ADD_TO_FAVORITE = "colorprint_add_to_favorite";//添加到收藏
		public static final String COLORPRINT_DEL_TO_FAVORITE = "colorprint_del_to_favorite";//从收藏删除
		public static final String COLORPRINT_BOX_COME_IN = "colorprint_box_come_in";
		public static final String COLORPRINT_COLORPRINTBOX_TYPE = "colorprint_colorprintbox_type";
		public static final String COLORPRINT_SET_FROM_RESOURCE = "colorprint_set_from_resource";//彩印来源
		
		/**
		 * Three YELLOWPAGE_ IDs whose values are their lower-cased names.
		 */
		public static final String YELLOWPAGE_SEARCH = "yellowpage_search";//查询
		public static final String YELLOWPAGE_EXPAND_SHRINK = "yellowpage_expand_shrink";//展开或收缩
		public static final String YELLOWPAGE_CALL = "yellowpage_call";//电话呼叫	
		
		/**
		 * Ten SETTING_ IDs: four start with SETTING_SWITCH_ and the other six name single actions
		 * such as SETTING_ABOUT and SETTING_LOGOUT.
		 */
		public static final String SETTING_SWITCH_IPCALL = "setting_switch_ipcall";//IP设置
		public static final String SETTING_SWITCH_PHONE_ATTRIBUTION = "setting_switch_phone_attribution";//归属地查询开关
		public static final String SETTING_SWITCH_VIBRATION_ANSWER_PHONE = "setting_switch_vibration_answer_phone";//来电摇一摇接听开关
		public static final String SETTING_SWITCH_VIBRATION_PRESS_BUTTON = "setting_switch_vibration_press_button";
		public static final String SETTING_CHECK_NEW_VERSION = "setting_check_new_version";//新版本检测
		public static final String SETTING_ABOUT = "setting_about";//关于
		public static final String SETTING_LOGOUT = "setting_logout";//退出登录
		public static final String SETTING_FEEDBACK = "setting_feedback";//反馈意见
		public static final String SETTING_UPDATE_VERSION = "setting_update_version";//版本更新
		public static final String SETTING_SHARE = "setting_share";//分享
		/**
		 * The largest block has thirty-seven IDs, thirty-six with the SMS_MMS_ prefix and
		 * DIAL_SAVE_STRANGE_NUMBER in the middle; many come in SMS and MMS pairs such as
		 * SMS_MMS_COLLECT_SMS and SMS_MMS_COLLECT_MMS, so pick the matching half.
		 */
		public static final String SMS_MMS_HOLD_CALL = "sms_mms_hold_call";//按住打电话 
		public static final String SMS_MMS_HOLD_DELETE_SESSION = "sms_mms_hold_delete_session";//按住删除会话 
		public static final String SMS_MMS_HOLD_NEW_CONTACT = "sms_mms_hold_new_contact";//按住新建联系人 
		public static final String SMS_MMS_HOLD_ADD_CONTACT = "sms_mms_hold_add_contact";//按住添加到联系人 
		public static final String SMS_MMS_CALL = "sms_mms_call";//打电话 
		public static final String SMS_MMS_SEND_SMS = "sms_mms_send_sms";//发短信 
		public static final String SMS_MMS_SEND_MMS = "sms_mms_send_mms";//发彩信 
		public static final String SMS_MMS_FORWARD_SMS = "sms_mms_forward_sms";//转发 
		public static final String SMS_MMS_DELETE_SMS = "sms_mms_delete_sms";//删除短信 
		public static final String SMS_MMS_SET_SIGNATURE = "sms_mms_set_signature";//设置签名 
		public static final String SMS_MMS_SEND_SIGNATURE = "sms_mms_send_signature";
		public static final String SMS_MMS_SEND_BUSINESSCARD = "sms_mms_send_businesscard";//发名片
		public static final String DIAL_SAVE_STRANGE_NUMBER = "dial_save_strange_number";//陌生号码存名片
		public static final String SMS_MMS_SEND_ZZL_2014 = "sms_mms_send_zzl_2014";
		public static final String SMS_MMS_SET_COLORPRINT = "sms_mms_set_colorprint";
		public static final String SMS_MMS_LINK_DIAL = "sms_mms_link_dial";//短信之连接电话 
		public static final String SMS_MMS_LINK_WEBSITE = "sms_mms_link_website";//短信之连接网址
		public static final String SMS_MMS_LINK_REMAND_APP = "sms_mms_link_remand_app";//短信之连接推荐应用
		public static final String SMS_MMS_NEW_SMS = "sms_mms_new_sms";//新建信息 
		public static final String SMS_MMS_SET_SMS_READ = "sms_mms_set_sms_read";//设置为已读 
		public static final String SMS_MMS_SET_MAILBOX_READ = "sms_mms_set_mailbox_read";//邮箱设置为已读 
		public static final String SMS_MMS_SEND_SMS_ALL = "sms_mms_send_sms_all";//群发信息 
		public static final String SMS_MMS_SEND_SMS_BY_VICENUMBER = "sms_mms_send_sms_by_vicenumber";
		public static final String SMS_MMS_SEND_MMS_BY_VICENUMBER = "sms_mms_send_mms_by_vicenumber";
		public static final String SMS_MMS_REPORT_SMS = "sms_mms_report_sms";//信息举报 
		public static final String SMS_MMS_REPORT_MMS = "sms_mms_report_mms";//彩信举报 
		public static final String SMS_MMS_ENLARGE_EDITING = "sms_mms_enlarge_editing";//放大编辑 
		public static final String SMS_MMS_COLLECT_SMS = "sms_mms_collect_sms";//短信收藏 
		public static final String SMS_MMS_COLLECT_MMS = "sms_mms_collect_mms";//彩信收藏 
		public static final String SMS_MMS_CANCEL_COLLECT_SMS = "sms_mms_cancel_collect_sms";//取消短信收藏 
		public static final String SMS_MMS_CANCEL_COLLECT_MMS = "sms_mms_cancel_collect_mms";//取消彩信收藏 
		public static final String SMS_MMS_SELECT_CONTACT = "sms_mms_select_contact";//选择联系人 
		public static final String SMS_MMS_FORWARD_MMS = "sms_mms_forward_mms";//转发彩信 
		public static final String SMS_MMS_DELETE_MMS = "sms_mms_delete_mms";//删除彩信 
		public static final String SMS_MMS_RETRY_SEND_MMS = "sms_mms_retry_send_mms";//彩信重发
		public static final String SMS_MMS_SHOW_MMS_DETAIL = "sms_mms_show_mms_detail";//显示彩信详情
		public static final String SMS_MMS_DOWN_MMS_DETAIL = "sms_mms_down_mms_detail";//下载彩信详情 
		
		/**
		 * Fifteen IDs sharing one prefix, covering chat entry points, group entry points, message
		 * actions, list refresh and download; each value is the lower-cased name.
		 */
		public static final String FETION_CHAT_FROM_RECENT = "fetion_chat_from_recent";
		public static final String FETION_CHAT_FROM_GROUP = "fetion_chat_from_group";
		public static final String FETION_CHAT_FROM_DIRECT = "fetion_chat_from_direct";
		public static final String FETION_GROUP_FROM_RECENT = "fetion_group_from_recent";
		public static final String FETION_GROUP_FROM_TITLE = "fetion_group_from_title";
		public static final String FETION_GROUP_FROM_CENTER = "fetion_group_from_center";
		public static final String FETION_CHAT_SEND_MSG = "fetion_chat_send_msg";
		public static final String FETION_CONTACT_SEARCH = "fetion_contact_search";
		public static final String FETION_ENLARGE_EDITING = "fetion_enlarge_editing";
		public static final String FETION_MSG_FORWARD = "fetion_msg_forward";
		public static final String FETION_MSG_COPY = "fetion_msg_copy";
		public static final String FETION_MSG_DELETED = "fetion_msg_deleted";
		public static final String FETION_MSG_RESEND = "fetion_msg_resend";
		public static final String FETION_LIST_REFRESH = "fetion_list_refresh";
		public static final String FETION_DOWNLOAD = "fetion_download";
		
		/**
		 * A single MCLOUD_ ID standing alone between blocks, its value the lower-cased name.
		 */
		public static final String MCLOUD_DOWNLOAD = "mcloud_download";//彩云下载
		
		
		//消息邮箱接口
		public static final String MAIL_ENTER_FROM_TITLE = "mail_enter_from_title";//专区入口：标题
		public static final String MAIL_ENTER_FROM_CENTER = "mail_enter_from_center";//专区入口：个人中心
		public static final String MAIL_ENTER_FROM_SMS_ITEM = "mail_enter_from_sms_item";//专区入口：短信item
		public static final String MAIL_SMS_DELETED = "mail_sms_deleted";//专区删除新消息触发次数
		public static final String MAIL_DOWNLOAD = "mail_download";//专区下载消息触发次数
		
		//系统消息接口
		public static final String SYS_MSG_FORWARD = "sys_msg_forward"; //转发
		public static final String SYS_MSG_COPY = "sys_msg_copy"; //复制
		public static final String SYS_MSG_DELETED = "sys_msg_deleted"; //删除
		public static final String SYS_MSG_LINK_DIAL = "sys_msg_link_dial"; //点击拨号触发次数
		public static final String SYS_MSG_LINK_WEBSITE = "sys_msg_link_website"; //点击链接触发次数
		
		//删除短信的事件
		public static final String SMS_DELETE_AI_ENTER = "sms_delete_ai__enter";
		public static final String SMS_DELETE_SORT_ENTER = "sms_delete_sort_enter";
		public static final String SMS_DELETE_PRE_ENTER = "sms_delete_pre_enter";
		public static final String SMS_DELETE_NEXT_ENTER = "sms_delete_next_enter";
		public static final String SMS_DELETE_SELCURRENT_ENTER = "sms_delete_selcurrent_enter";
		public static final String SMS_DELETE_SORT_DEL = "sms_delete_sort_del";
		public static final String SMS_DELETE_AI_SEL_ALL = "sms_delete_ai_sel_all";
		public static final String SMS_DELETE_DEL_LOCKED = "sms_delete_del_locked";
		
		//搜索
		public static final String SMS_SEARCH = "sms_search"; //搜索
		public static final String SMS_SEARCH_BY_VOICE = "sms_search_by_voice"; //声音搜索
		public static final String SMS_SEARCH_ENTER_CHAT = "sms_search_enter_chat"; //进入会话
		
		/**
		 * Seven IDs without a shared prefix, from ENTER_LAIDIANXIU to TWO_CITY_OPEN_SUCCESS; the
		 * four USER_ ones come in ENTER and START pairs, and the two TWO_CITY_ values differ only
		 * by the _success suffix.
		 */
		public static final String ENTER_LAIDIANXIU = "enter_laidianxiu";
		public static final String USER_ENTER_LOTTOR = "user_enter_lottor";
		public static final String USER_START_LOTTOR = "user_start_lottor";
		public static final String USER_ENTER_ACTION_LOTTOR = "user_enter_action_lottor";
		public static final String USER_START_ACTION_LOTTOR = "user_start_action_lottor";
		public static final String TWO_CITY_OPEN = "two_city_open";
		public static final String TWO_CITY_OPEN_SUCCESS = "two_city_open_success";
		
		/**
		 * Four DHT_ IDs; a fifth, DHT_ENTER, opens the next block instead of this one.
		 */
		public static final String DHT_FIRST_READ_OPEN = "dht_first_read_open";
		public static final String DHT_BUY_NUMBER = "dht_buy_number";
		public static final String DHT_BUY_NUMBER_ALREADY = "dht_buy_number_already";
		public static final String DHT_NEXT_NUMBER = "dht_next_number";
		
		/**
		 * DHT_ENTER followed by sixteen RINGTONE_ IDs, split by a blank gap after
		 * RINGTONE_SET_SMS; every value is the lower-cased name.
		 */
		public static final String DHT_ENTER = "dht_enter";
		public static final String RINGTONE_ENTER = "ringtone_enter";
		public static final String RINGTONE_AD = "ringtone_ad";
		public static final String RINGTONE_RANKING_ENTER = "ringtone_ranking_enter"; //铃声排行榜
		public static final String RINGTONE_DONGKU = "ringtone_dongku";
		public static final String RINGTONE_SHARK = "ringtone_shark"; //摇一摇使用次数
		public static final String RINGTONE_TRY = "ringtone_try"; //试听铃声
		public static final String RINGTONE_RING = "ringtone_ring";
		public static final String RINGTONE_SEARCH = "ringtone_search"; //铃声搜索使用次数
		public static final String RINGTONE_MY_ENTER = "ringtone_my_enter"; //进入我的铃声盒
		public static final String RINGTONE_ORDER_ENTER = "ringtone_order_enter"; //进入我的订单页面
		public static final String RINGTONE_SET_PHONE = "ringtone_set_phone";
		public static final String RINGTONE_SET_SMS = "ringtone_set_sms";
		
		
		public static final String RINGTONE_SET_TONE = "ringtone_set_tone";
		public static final String RINGTONE_BUY = "ringtone_buy";
		public static final String RINGTONE_SEND = "ringtone_send"; //铃声赠送受理
		public static final String RINGTONE_ASK = "ringtone_ask"; //铃声索要受理
		
		/**
		 * Five CAIYUN_ IDs, CAIYUN_ENTER then UP and DOWN pairs of COVER and MERGE, followed by
		 * eighteen CAIYIN_ IDs; the two prefixes differ by one letter, so check which one a caller
		 * needs.
		 */
		public static final String CAIYUN_ENTER = "caiyun_enter";
		public static final String CAIYUN_UP_COVER = "caiyun_up_cover";
		public static final String CAIYUN_UP_MERGE = "caiyun_up_merge";
		public static final String CAIYUN_DOWN_COVER = "caiyun_down_cover";
		public static final String CAIYUN_DOWN_MERGE = "caiyun_down_merge";
		public static final String CAIYIN_ENTER = "caiyin_enter"; //进入彩印盒
		public static final String CAIYIN_TAB_TEXT = "caiyin_tab_text"; //彩印盒文字tab
		public static final String CAIYIN_TAB_PHOTO = "caiyin_tab_photo"; //彩印盒照片tab
		public static final String CAIYIN_TAB_VIDEO = "caiyin_tab_video"; //彩印盒视频tab
		public static final String CAIYIN_SET = "caiyin_set"; //彩印盒设置彩印
		public static final String CAIYIN_SET_TARGET = "caiyin_set_target"; //彩印盒设置目标
		public static final String CAIYIN_BUY_LIST = "caiyin_buy_list"; //彩印盒购买列表——查看次数
		public static final String CAIYIN_DIY_LIST = "caiyin_diy_list"; //彩印盒DIY列表——查看次数
		public static final String CAIYIN_COLLECT_LIST = "caiyin_collect_list"; //彩印盒收藏列表——查看次数
		public static final String CAIYIN_BUY_LIST_DELETE = "caiyin_buy_list_delete"; //我的购买列表删除
		public static final String CAIYIN_DIY_LIST_DELETE = "caiyin_diy_list_delete"; //DIY列表删除
		public static final String CAIYIN_COLLECT_LIST_DELETE = "caiyin_collect_list_delete"; //我的收藏列表删除
		public static final String CAIYIN_BUY_TEXT_SELF = "caiyin_buy_text_self"; //购买列表文字自己的
		public static final String CAIYIN_BUY_PHOTO_SELF = "caiyin_buy_photo_self"; //购买列表图片自己的
		public static final String CAIYIN_BUY_VIDEO_SELF = "caiyin_buy_video_self"; //购买列表视频自己的
		public static final String CAIYIN_BUY_TEXT_PULL = "caiyin_buy_text_pull"; //购买列表文字下载
		public static final String CAIYIN_BUY_PHOTO_PULL = "caiyin_buy_photo_pull"; //购买列表图片下载
		public static final String CAIYIN_BUY_VIDEO_PULL = "caiyin_buy_video_pull"; //购买列表视频下载
		
	};
}
