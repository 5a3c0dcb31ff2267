/*
 * Shared constants and static state. It holds module and endpoint name strings for server
 * requests, rider work-status codes and paths under external storage. It also holds mutable static
 * fields for session values such as the user key, service phone, area, job status and last known
 * location.
 */
package com.norsalia.dispatch.base;

import android.os.Environment;

import com.amap.api.location.AMapLocation;

public class ContactUitls {
    /**
     * Module name strings, kept separate from the endpoint name constants below.
     */
    public static final String DISPATCH_DELIVERY_MODULAR = "dispatchdelivery";
    public static final String PICK_ORDER_MODULAR = "graporder";
    public static final String USER_INFO_MODULAR = "readqsmessage";
    public static final String READ_DFEEDBACK_MODULAR = "readDFeedback";
    public static final String WORK_MODULAR = "qsmessage";
    public static final String LOGIN_MODULAR = "login";
    public static final String ORDER_MODULAR = "logistics";
    public static final String MESSAGE_MODULAR = "readDMessage";
    public static final String DELIVERY_STAFF = "deliverystaff";
    public static final String VERSION_MODULAR = "version";
    public static final String HISTORY_MODULAR = "historyOrder";
    public static final String PASS_MODULAR = "feed";

    /**
     * 登录接口
     */
    public static final String USER_LOGIN = "dispatchLogin";

    /**
     * 修改骑手密码
     */
    public static final String UPDATE_PASS = "updateRiderPassword";

    /**
     * 待配送订单接口
     */
    public static final String WAIT_PICK_ORDER = "waitGrapOrder";

    /**
     * 修改配送状态接口
     */
    public static final String CHANGE_LOGISTICS_STATUS = "changeLogisticsStatus";

    /**
     * 查询智能配送接口
     */
    public static final String INTELLIGENT_DELIVERY = "intelligentDelivery";

    /**
     * 确认开启智能配送接口
     */
    public static final String JUDGE_INTELLIGENT = "judgeIntelligent";

    /**
     * 查询健康信息图片接口
     */
    public static final String HEATH_INFO = "queryHealthPic";

    /**
     * 订单详情接口
     */
    public static final String DISPATCH_DETAIL = "dispatchDetail";

    /**
     * 骑手经纬度请求接口
     */
    public static final String UPLOAD_RIDER_COORDINATE = "uploadRiderCoordinate";


    /**
     * 获取实时订单数
     */
    public static final String ORDER_COUNT = "waitGrapDeliveryCount";

    /**
     * 查询骑手个人信息接口
     */
    public static final String USER_INFO = "queryMyMessage";

    /**
     * 查询消息列表接口
     */
    public static final String MESSAGE_LIST = "queryMessageList";

    /**
     * 查询配送准则接口
     */
    public static final String NEW_GUIDE_LIST = "queryNewBieguide";

    /**
     * 骑手状态上下班提交接口
     */
    public static final String UPDATE_WORK_STATUS = "upMyStatus";

    /**
     * 查询订单按照状态和时间接口
     */
    public static final String HISTORY_ORDER = "queryHistoryOrderCount";

    /**
     * 查询订单明细接口
     */
    public static final String HISTORY_ORDER_LIST = "queryHistoryOrderList";

    /**
     * 收入明细接口
     */
    public static final String HISTORY_ORDER_DETAIL = "queryHistoryOrderDetail";

    /**
     * 智能配送统计接口
     */
    public static final String HISTORY_STATISTIC = "riderStatistic";

    /**
     * 历史免单查询接口
     */
    public static final String HISTORY_ORDER_DISTANCE = "queryHistoryByDistance";
    /**
     * 历史免单详情接口
     */
    public static final String DETAIL_DISTANCE = "detailDistance";

    /**
     * 获取配送订单异常上报code值
     */
    public static final String QUERY_ERROR_LIST = "queryErrorList";

    /**
     * 异常上报接口
     */

    public static final String LOGISTICS_OPE = "logisticsOpe";

    /**
     * 意见反馈接口
     */
    public static final String ADD_FEED_BACK = "addFeedBack";

    /**
     * 检测程序更新接口
     */
    public static final String CHECK_VERSION_UPDATE = "checkVersionUpdate";

    /**
     * 得到自动派发的订单
     *
     */

    public static final String CHECK_IS_INTELLIGENT = "checkIsIntelligent";


    /**
     * 在线
     */
    public static final int ON_WORK = 1;

    /**
     * Lies between ON_WORK (1) and OFF_WORK (3).
     */
    public static final int BUSY = 2;

    /**
     * 离线
     */
    public static final int OFF_WORK = 3;


    /**
     * 配送异常上报
     */
    public static final int OPETYPE_ERROR_REPORT = 4;


    public static final int ON_FAIL = 10001;
    /**
     * Static and mutable. It stays null until something assigns it.
     */
    public static AMapLocation baseLocation;
    //request state parameter
    public static final String SUCCESS_CODE = "0";


    /**
     * Worked out once when the class loads. The trailing slash lets the paths nest: FILES_DIR is
     * ROOT_DIR plus "FILES/", and TAB_IMG_DIR is FILES_DIR plus "TABIMG/".
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/XTWL_CITY1/";
    public static final String FILES_DIR = ROOT_DIR + "FILES/";
    /**
     * Mutable static session value with "0" as its starting value.
     */
    public static String USERKEY = "0";

    public static String SERVICETEL = "";

    public static String AREACODE = "";

    public static String areaName="";

    /**
     * Starts as OFF_WORK (3) until changed.
     */
    public static int JOB_STATUS = OFF_WORK;

    public static final String AMAP_GUIDE_DOWNLOAD = "http://wap.amap.com/?from=m&type=m";

    /**
     * Not created by CommonApplication.initDirs, which creates only FILES_DIR.
     */
    public static final String TAB_IMG_DIR = FILES_DIR + "TABIMG/";

    /**
     * Network type codes: none is -1, mobile is 0 and wifi is 1.
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;


}
