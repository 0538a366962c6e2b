/*
 * Holds the integer result codes for account login, binding, passport, verification and related
 * flows as public static final constants, with no methods or state. Callers compare a received
 * code against these fields. Zero means success and most failures are negative, but a few codes
 * are positive, so a sign test alone does not separate success from failure. Several names share
 * one value, so matching by value cannot tell those names apart, and a switch cannot list two of
 * them as case labels because Java rejects duplicate case constants.
 */
package com.bytedance.ttgame.module.account.toutiao.account.utils;

public class LoginErrorCode {
    /**
     * This is the only zero-valued code, and 1039 and 7 below are positive, so a check like code
     * != 0 counts them as failures and a check like code < 0 misses them.
     */
    public static final int SUCCESS = 0;
    
    public static final int SERVER_ERROR = -5000;
    public static final int NETWORK_ERROR_CODE = -3000;
    public static final int NETWORK_ERROR_CODE_WITH_NO_NETWORK = -3011;
    public static final int SECURITY_ERROR_CODE = -4001;
    public static final int KICK = -4002;

    /**
     * Codes from -1001 through -1024 form the block used by the session, token, binding and
     * visitor errors; -1011 is defined again later as errcode_1011.
     */
    public static final int NOT_SET_MULTI_VISITOR_MODE = -1024;//未设置账号视图，游客接口调用错误
    public static final int BIND_CONFLICT_ACCOUNT_CREATED = -1020;
    public static final int USE_VERIFICATION_CODE_LOGIN = 1039;//验证码登录
    public static final int BIND_LIMIT = -1022;//绑定数量超上限
    /**
     * Same value, -100000, as PASSPORT_SWITCH_ERROR, so a received -100000 matches both names.
     */
    public static final int SWITCH_ACCOUNT = -100000;//切换账号
    public static final int ERROR_ALREADY_VERIFY= -1202;
    public static final int REALNAME_ERROR = -1201;//可能需要实名了
    public static final int CHANGE_NUMBER_HAS_BOUND_ERROR = -1401; //该手机号已经绑定其他账号
    public static final int NEED_BIND_VISITOR = -1011;//需要绑定游客
    /**
     * NOT_LOING (-1) and NOT_LOGIN (-109800) are different values, so comparing against one never
     * matches the other.
     */
    public static final int NOT_LOING = -1;
    public static final int NOT_LOGIN = -109800;//尚未登陆或登录失败
    public static final int SESSION_EXPIRED_ERROR = -1002;
    public static final int TOKEN_EXPIRED_ERROR = -1003;
    public static final int TOKEN_NOTMATCH_ERROR = -1004;
    public static final int BIND_ERROR = -1005;
    public static final int BIND_CONFLICT = -1014;
    public static final int BIND_NOTMATCH_WITH_AUTH_ERROR = -1010;
    public static final int DEVICEID_ERROR = -1008;
    public static final int PARAMS_ERROR = -1001;
    public static final int GUEST_ERROR = -1007;
    public static final int MULTI_LOGIN_TOUCHMAX = -1012;
    public static final int CREATE_VISITOR_EXCEED_LIMIT = -1013;
    /**
     * Positive 7, outside the negative ranges used around it.
     */
    public static final int FREQUENT_VISITS = 7;//频繁创建

    /**
     * Shares -100999 with PASSPORT_OTHER.
     */
    public static final int QRCODE_AUTHORIZATION_FAILED = -100999; // 授权失败
    public static final int BSDK_SERVER_HAS_VISITOR = -32006;
    public static final int ACCOUNT_NETWORK_ERROR_CODE = -103001;

    public static final int SWITCH_LOGIN_ERROR_CODE = -16002;
    public static final int NO_HISTORY_ACCOUNT_CODE = -16001;
    public static final int AUTH_BIND_ERROR_CODE = -16003; // 授权绑定失败
    public static final int AccountThirdAleardyBindError = -101006 ;    //已经被绑定

    /**
     * GSDK_OAUTH_CANCEL and PASSPORT_AUTH_ERROR also hold -100001, so these three names cannot be
     * told apart at runtime.
     */
    public static final int AUTH_AUTHORIZATION = -100001;

    public static final int SHARK_DIALOG_DISMISS= -105062; // 点击关闭或点击返回键等dismiss行为
    public static final int SUCCESSION_CODE_SHARK_SLIDER = -30001;
    public static final int SUCCESSION_CODE_SHARK_CLICK = -30002;

    /* GSDK 错误码 */
    public static final int GSDK_CLIENT_OTHER = -105999;//客户端其他错误
    public static final int GSDK_CLIENT_OTHER_ = -10599901;
    public static final int GSDK_REALNAME_CANCEL = -475001; // 取消实名认证
    public static final int GSDK_APPLE_LOGIN_NOT_SUPPORT = -105024; // apple登录在这个平台不支持
    public static final int GSDK_PANEL_CLOSED = -102801;//取消登录
    /**
     * Shares -100011 with PASSPORT_CHANGEPHONE_CHECKUSABLE_ERROR.
     */
    public static final int GSDK_RISK_PASSPORT_FREQUENT_VISITS = -100011;// 当前操作ip过于频繁
    public static final int GSDK_HS_VERSION_LOW = -105027;// H5中台版本低，无法唤起原生页面
    public static final int GSDK_NOT_INSTALL_APP_ERROR = -105021;
    public static final int GSDK_REALNAME_LEVEL_LOW = -105000 ;//实名等级不够
    public static final int PASS_BIND_CANCEL = -105052 ; // 绑定操作取消
    public static final int GSDK_OAUTH_CANCEL = -100001;//平台取消登录
    /**
     * Shares -100002 with PASSPORT_GETVERIFYCODE_ERROR.
     */
    public static final int GSDK_OAUTH_FAIL = -100002;//平台授权失败
    public static final int GSDK_LOCAL_CONFIG_ERROR = -105020; //获取配置失败
    public static final int GSDK_NOT_INSTALL_PLATFORM_PLUGIN_ERROR = -105022;
    public static final int GSDK_NO_HISTORY_ACCOUNT = -105030;
    public static final int GSDK_SERVER_OTHER = -104999;//服务端其他错误
    public static final int GUEST_NO_AUTHORIZATION = -105080 ; //参数错误,登录无可用授权方
    public static final int PASSPORT_AUTH_ERROR = -100001 ;
    public static final int PASSPORT_PERMIT_BINDTHIRD_ERROR = -100016 ;
    public static final int PASSPORT_PERMIT_BINDPHONE_ERROR = -100017;
    public static final int PASSPORT_PERMIT_BINDGUSET_ERROR = -100018;
    public static final int errcode_1011 = -1011;

    /**
     * The passport codes run from -100000 to -100024, with no constant for -100007, -100012 or
     * -100023, and several of them reuse values already named in the GSDK block above.
     */
    public static final int PASSPORT_OTHER = -100999;//passport其他错误
    public static final int PASSPORT_SWITCH_ERROR = -100000;//切换账号失败
    public static final int PASSPORT_GETVERIFYCODE_ERROR = -100002;//获取验证码失败
    public static final int PASSPORT_PHONELOGIN_ERROR = -100003;
    public static final int PASSPORT_PHONEPWD_ERROR = -100004;
    public static final int PASSPORT_SETPWD_ERROR = -100005;
    public static final int PASSPORT_RESETPWD_ERROR = -100006;
    public static final int PASSPORT_CHANGEPHONE_VERIFYCODE_ERROR = -100008;
    public static final int PASSPORT_CHANGEPHONE_VERIFYPWD_ERROR = -100009;
    public static final int PASSPORT_CHANGEPHONE_CHECKOTHERWAY_ERROR = -100010;
    public static final int PASSPORT_CHANGEPHONE_CHECKUSABLE_ERROR = -100011;
    public static final int PASSPORT_ONEKEY_GETPHONE_ERROR = -100013;
    public static final int PASSPORT_ONEKEY_LOGIN_ERROR = -100014;
    public static final int PASSPORT_CHECKPWDSET_ERROR = -100015;
    public static final int PASSPORT_PERMIT_UNBIND_ERROR = -100020 ;
    public static final int PASSPORT_VISITORLOGIN_ERROR = -100021;
    public static final int PASSPORT_RETRIEVE_PASSWORD_ERROR = -100022 ;
    public static final int GSDK_ACCOUNT_REFUSE_CANCEL_LOGOFF = -105031 ; // 拒绝取消注销账号
    public static final int PASSPORT_CHANGEPHONE_FINAL_ERROR = -100019;
    public static final int PASSPORT_AUTOLOGIN_GETINFO_ERROR = -100024;

    public static final int SUCCESSION_CODE_LENGTH_ERROR = -105060;
    public static final int CHANGE_SUCCESSION_CODE_ACTIVITY_NULL = -102603;
    public static final int LOGIN_SUCCESSION_CODE_ACTIVITY_NULL = -102701;//没有取到弹窗Activity
    public static final int PARAM_NULL = -105063;
    public static final int SUCCESSION_CODE_FORMAT_ERROR = -105061 ; // 输入非数字符号
    /**
     * VISITOR_LOGIN_CANCEL and PASSPORT_AUTHLOGIN_CANCEL are both -2, so either name matches a -2
     * result.
     */
    public static final int VISITOR_LOGIN_CANCEL = -2 ;
    public static final int PASSPORT_AUTHLOGIN_CANCEL = -2 ;
    public static final int INVALID_QRCODE = -105081;

    public final static int ERR_CERT_DATE_INVALID= -100030;//https证书校验失败

    /**
     * Equal to PASSPORT_VISITORLOGIN_ERROR, both -100021.
     */
    public static final int VISITOR_LOGIN_ERROR_G_CODE = -100021 ;


    /**
     * The verification and mailbox codes fill -1303 through -1309, and -1302 and -1301 are defined
     * just below, so the block spans -1301 to -1309.
     */
    public static final int VERIFICATION_CODE_EXPIRED = -1303;
    public static final int VERIFICATION_CODE_ERROR = -1304;
    public static final int CAPTCHA_INPUT_REACHES_UPPER_LIMIT = -1305;
    public static final int MAILBOX_HAS_BOUND = -1306;
    public static final int EMAIL_ADDRESS_INVALID = -1307;
    public static final int CAPTCHA_INPUT_MAXIMUM_DEGREE = -1308;
    public static final int MAXIMUM_NUMBER_OF_ASSOCIATIONS_REACHED = -1309;


    public static final int REQUEST_CODE_NOT_COOLED = -1302; //请求验证码过于频繁
    public static final int USER_TYPE_ERROR = -1301;

    /**
     * Seven consecutive codes from -1511 to -1517, each value distinct.
     */
    public static final int RISK_NOBALANCE_NOTHIRD = -1511;
    public static final int RISK_BALANCE_NOTHIRD = -1512;
    public static final int RISK_NOBALANCE_THIRD = -1513;
    public static final int RISK_BALANCE_THIRD = -1514;
    public static final int NORISK_BALANCE_NOTHIRD = -1515;
    public static final int NORISK_BALANCE_THIRD = -1516;
    public static final int NORISK_NOBALANCE_THIRD = -1517;
    /**
     * The -2000xx codes sit apart from the -1000xx passport range above.
     */
    public static final int NO_INPUT_PHONE_VERIFY_ORIGIN_PHONE = -200002;
    public static final int SET_PWD_FAIL_NOT_BIND_PHONE = -200001;
    public static final int PHONE_NUMBER_ERROR = -200003 ;// 输入手机号格式错误

    /**
     * The change-number codes -1401 to -1404 are split up: -1401 is defined earlier as
     * CHANGE_NUMBER_HAS_BOUND_ERROR.
     */
    public static final int NEW_NUMBER_TICKET_ERROR = -1404; // 用于更换手机号第2步操作的Ticket错误
    public static final int ORIGIN_NUMBER_NOT_MATCH_ERROR = -1402; // 输入原手机号和当前绑定手机号不一致
    public static final int ORIGIN_NUMBER_TICKET_ERROR = -1403; // 用于更换手机号第1步操作的Ticket错误

}
