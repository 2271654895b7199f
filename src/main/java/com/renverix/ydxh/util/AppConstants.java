/*
 * Shared literals: service numbers and codes, activity request codes, preference keys for checkbox
 * and multi-number switches, call-log markers and plan-change codes. The only value that can
 * change at run time is the public featureFlags bitmask, which is read through hasFlag.
 */
package com.renverix.ydxh.util;

/**
 * 应用程序全局常量
 */
public class AppConstants {
    public static final String SERVICE_NUMBER_MAIN = "95096";
    public static final String SERVICE_NUMBER_951 = "950961";
    public static final String SERVICE_NUMBER_952 = "950962";
    public static final String SERVICE_NUMBER_953 = "950963";

    public static final String ZERO_PREFIX = "0";
    public static final String CHINA_MOBILE_SERVICE_NUMBER = "10086";
    public static final String SERVICE_CODE_103="103";
    public static final String SERVICE_CODE_101="101";
    
    public final static int REQUEST_CODE_23 = 23; 
    public final static int REQUEST_CODE_24 = 24;
    public final static int REQUEST_CODE_30 = 30; 
    public final static int REQUEST_CODE_31 = 31; 
    public final static int REQUEST_CODE_32 = 32; 
    public final static int REQUEST_CODE_33 = 33;    
    
    public final static String CHECKBOX_STATE_KEY = "checkboxState";
    public final static String CHECKBOX_STATE_KEY_2 = "checkboxState2";
    public final static String CHECKBOX_STATE_KEY_3 = "checkboxState3";
    
    // mulit_isopen
    public final static boolean FLAG_ENABLED = true;
    public final static String MULTI_OPEN_KEY_1 = "mulit_isopen_1";
    public final static String MULTI_OPEN_KEY_2 = "mulit_isopen_2";
    public final static String MULTI_OPEN_KEY_3 = "mulit_isopen_3";
    // mulit_recive_sms
    public final static String MULTI_RECEIVE_SMS_KEY_1 = "mulit_recive_sms_1";
    public final static String MULTI_RECEIVE_SMS_KEY_2 = "mulit_recive_sms_2";
    public final static String MULTI_RECEIVE_SMS_KEY_3 = "mulit_recive_sms_3";

    // 通话记录中的未知/隐藏号码
    public static final String DEFAULT_CODE = "-1";
    public static final String ERROR_CODE = "-2";
    // 套餐变更 inure_type / opr_code
    public static final String INURE_TYPE_3 = "3";
    public static final String OPR_CODE_1 = "1";
    public static final String OPR_CODE_3 = "3";

    // 功能开关（16：联系人与黄页名称合并、联系人搜索）
    public static int featureFlags = 16;

    /**
     * Tests bits against featureFlags, which starts at 16: hasFlag(16) is true and hasFlag(8)
     * false. An argument with several bits is true if any one of them is set. Because the field is
     * public and not final, any code can change the mask between calls.
     */
    public static boolean hasFlag(int flag) {
        return (featureFlags & flag) != 0;
    }

}
