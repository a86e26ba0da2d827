/*
 * Collects the server addresses the app calls, in three forms. Some are complete URLs, either
 * written out or built by joining BASE_URL or BASE_URL_H5. Others are relative paths that must be
 * joined to a base before a request. Several are templates: "{id}"-style segments must be filled
 * with a value, and %d/%s entries must be filled through String.format.
 */
package com.renlelin.rentalhouse.app;

public class HttpUrls
{
    public static final String BASE_URL="https://api.housing.example/";
    public static final String BASE_URL_H5= "https://h5.housing.example/";
    /**
     * A complete URL with its own path, used as written rather than joined to BASE_URL.
     */
    public static final String AREA_JSON="https://api.housing.example/storage/area/410000.json";
    //小区列表
    public static final String PROJECT_LIST = BASE_URL+"communities";//获取小区列表
    public static final String PROJECT_LIST_SUMMAR = BASE_URL+"communities/summary";//获取小区分类汇总信息
    /**
     * Relative path whose "{id}" segment must be replaced with the community id; the other "{...}"
     * paths below follow the same form.
     */
    public static final String PROJECT_DETAIL = "communities/{id}";//获取小区详情信息
    /**
     * Same path as BUSINESS_LIST below, so both names reach the same resource.
     */
    public static final String RESERVATION = "business-reservations";
    public static final String UP_LOAD_IMAGE="upload/image";//公共上传图片
    public static final String CHOICE_LEASE_LIST="https://api.housing.example/repair/choice-lease";
    /**
     * Filled with String.format and an integer status, e.g. String.format(HOUSE_SUBSCRIBE_LIST, 1)
     * gives "...invitations?finish_status=1".
     */
    public static String HOUSE_SUBSCRIBE_LIST="https://api.housing.example/invitations?finish_status=%d";//获取个人有关的邀请列表
    public static final String HOME_HOUSE_RECOMMEND=BASE_URL+"house/recommend";//首页房源推荐列表
    public static final String HOUSE_SUBSCRIBE_DETAIL="invitations/{id}";//获取邀请详情
    public static final String MESSAGE_LIST = "msg/{type}";//获取用户消息列表
    /**
     * Starts with a slash, unlike most relative paths here; the wallet and h5-control paths below
     * share that form, so joining code must handle both shapes.
     */
    public static final String HOUSE_FAVORITE="/house/collections";//添加房源收藏
    public static final String HOUSE_LIST="houses";//获取各房源列表
    public static final String HOUSE_FAVORITE_FALSE="house/collections/{house_id}";//取消房源收藏
    public static final String ONLINE_BOOKING = "invitation";//在线预约 （预约看房）
    public static final String HOUSE_DETAIL="houses/{id}";//获取各房源详情
    public static final String BUSINESS_LIST="business-reservations";//房管员服务列表
    public static final String BUSINESS_SER="business-reservations/{id}";//房管员服务详情
    //问答列表
    public static final String CONSULTATIONS_LIST="consultations";
    public static final String CONSULTATIONS_DETAIL_LIST="consultations/{id}";
    /**
     * 登录模块
     */
    public static final String AGREE_PROTOCOL="/h5-control/agreement";//协议
    public static final String LOGIN = "auth/login";//登录
    public static final String LOGIN_CODE = "verification-code";//获取验证码
    public static final String REGISTER = "auth/register";//注册
    public static final String THIRD_LOGIN = "auth/third-login";//第三方登录授权
    public static final String BIND_PHONE = "auth/login-cellphone";//绑定手机号


    //我的， 公用
    //个人资料
    public static final String  CHANGE_MEMBER = "member";//修改个人信息(头像)

    /**
     * Absolute URL, while the batch-cancel path on the next line is relative.
     */
    public static final String HOUSE_FAVORITE_LIST=BASE_URL+"house/collections";//获取收藏的房源列表
    public static final String HOUSE_FAVORITE_LIST_CANCEL="house/collections/batch-delete";//批量取消房源收藏
    public static final String HOME_DATA="app/init";//获取首页轮播图列表





    //房屋租赁
    public static final String RENT_LIST="leases";
    //房屋报修
    public static final String REPAIRS_COMMIT="repairs/store";//提交维修
    public static final String REPAIRS_LIST="repairs";//维修回访列表
    //维权/投诉建议
    public static final String FEED_BACK_LIST="feedback";
    /**
     * Same path as FEED_BACK_LIST; the two names are kept apart for listing and for submitting.
     */
    public static final String FEEDBACK_COMMIT="feedback";
    public static final String FEEDBACK_ITEM_CHOOSE = "https://api.housing.example/storage/data/matters.json";
    /**
     * 行业资讯，政策规则
     */
    public static final String NEWS_RULE="https://api.housing.example/news?category_id=%s&search=%s";
    public static final String NEWS_RULE_DETAIL="news/{id}";

    //签约协议列表
    public static final String USER_PROTOCOL_LIST = "member-wallet-agreement/index";
    //我的房租列表
    public static final String USER_RENT_LIST = "/wallet/fund/index";
    //获取钱包跳转URL
    public static final String  WALLET_H5_URL="/h5-control/get-url";
    //钱包跳转链接状态
    public static final String  WALLET_H5_SWITCH="/h5-control/status";
    //钱包实名验证
    public static final String  WALLET_H5_VERIFICATION_IDENTITY="/h5-control/member";
    //钱包个人实名信息
    public static final String  GET_H5_WALLET_INFO="/wallet/h5-control/member";
    //钱包绑定银行卡
    public static final String  BANK_H5_URL="/wallet/h5-control/get-url";
    //获取房租各种状态刷新接口
    public static final String CHECK_RENT_STATUS="/wallet/fund/check";
    //获取预签约合同ID
    public static final String RENT_CODE_URL="/wallet/fund/contract-pre";
    //预授权签约
    public static final String  RENT_WITHHOLDING="/wallet/fund/contract-sms-verify";
    //预授权签约状态
    public static final String  SIGN_RENT_INFO="/wallet/fund/contract-info";
    //房租预授权撤销
    public static final String CANCEL_CONTRACT="/wallet/fund/cancel-contract";
    //H5内容管理接口 协议
    public static final String CHECK_PROTOCOL_AGREE="/h5-control/agreement-check";

    /**
     * Built on BASE_URL_H5, not on BASE_URL.
     */
    public static final String SPECIALMANAGER_URL_H5=BASE_URL_H5+"collector/login";


    /**
     * A complete URL on its own host, independent of both base URLs.
     */
    public static String LOGIN_AGREEMENT="http://agreement.housing.example/agreement?from=zzapp";


}
