/*
 * Holds the app's fixed settings as static fields, grouped into nested static classes: texts for
 * dialogs shown when storage or camera permission is missing, custom link prefixes recognised
 * inside web views, request and result codes, the image server base and the cache folder name, and
 * the API endpoint addresses. There is no behaviour here; other code only reads these fields.
 * Every field is a constant except LOG_ISDEBUG, which any class can reassign at runtime, and every
 * reader then sees the new value.
 */
package com.melvafen.bdhy.app.app;

public class Config {
    //permission管理
    public static final class PERMISSION{
        /**
         * Each *_TITLE pairs with the *_CONTEXT of the same prefix, one pair for storage and one
         * for the camera, so adding a permission means adding both strings.
         */
        public static final String STORAGE_CONTEXT = "可能导致无法正确显示图片，请在“设置-应用管理-派宝会-权限-存储“打开授权";
        public static final String STORAGE_TITLE = "未授权派宝会访问您的存储";
        public static final String PHOTO_CONTEXT = "可能导致无法正确上传图片，请在“设置-应用管理-派宝会-权限-相机“打开授权";
        public static final String PHOTO_TITLE = "未授权派宝会访问您的相机";
    }
    //图片 上传 选取的格式
    public static final String IMAGE_TYPE = "image/*";
    /**
     * Unlike BuildConfig.DEBUG, this field is not final, so its value is whatever code last
     * assigned and is not fixed by the build; it starts as false.
     */
    public static boolean LOG_ISDEBUG = false;
    public static final class WEBVIEW_TYPE {
        /**
         * Each value includes the trailing "://", so it is a complete scheme prefix rather than a
         * bare scheme name; all three differ, so no value is a prefix of another.
         */
        public static final String SHARE_GOTO = "paibhshare://"; //webview里按钮分享类型连接
        public static final String GUANGGAO_GOTO = "paibhgoto://"; //webview里广告跳转类型连接
        public static final String WEBVIEW_REFRESH = "paibhrefresh://"; //webView里需要刷新的分享链接
    }
    public static final class REQUEST {

        /**
         * Request codes run from 1000 upward, the two result codes sit at 2000 and the
         * image-browsing codes at 3000, keeping the three groups apart; each value must stay
         * unique, or two flows could not be told apart when their results come back. All values
         * are below 65536, which FragmentActivity requires of request codes started from
         * fragments.
         */
        public static final int REQUEST_NULL = 1000;//为null
        public static final int REQUEST_LOGIN = 1001;//登陆注册
        public static final int REQUEST_CAMERAOR_PHOTO = 1004;//认证信息页跳相机或相册
        public static final int REQUEST_WEBVIEW = 1005;//商品详情跳转webview页

        public static final int REQUEST_JUDGE = 1007;//鉴定申请跳转
        public static final int REQUEST_CLASSIFY = 1008;//跳转到home分类页
        /**
         * REQUEST_SYSTEM and REQUEST_SYSTEM1 serve the same purpose but carry different values, so
         * two image pickers on one screen can tell whose result arrived.
         */
        public static final int REQUEST_SYSTEM = 1009;//图片跳转系统相册或相机
        public static final int REQUEST_SYSTEM1 = 1010;//同图片
        public static final int REQUEST_CITY = 1011;//定位城市页

        public static final int REQUEST_PROFILE = 1012;//跳转个人资料修改页

        public static final int REQUEST_COLLECTION_ADD = 1013;// 加入收藏请求
        public static final int REQUEST_COLLECTION_CARRY = 1014;// 带参数加入收藏请求
        public static final int REQUEST_COLLECTION_CANCEL = 1015;// 取消收藏 请求

      public static final int REQUEST_DETAIL = 1016;//派币订单详情
      public static final int REQUEST_RECHARGE = 1017;//充值中心
      public static final int REQUEST_TAKE_CASH = 1018;//提取余额
      public static final int REQUEST_BALANCE = 1019;//余额管理

    public static final int REQUEST_NEWS = 1020;//文章

        public static final int REQUEST_RESERVE = 1021;

        public static final int REQUEST_WXPAY = 1022;

        /**
         * These are not Activity.RESULT_OK (-1) or RESULT_CANCELED (0); a result set with 2000
         * does not equal Activity.RESULT_OK, so senders and receivers must agree on which constant
         * they use.
         */
        public static final int RESULT_OK = 2000;
        public static final int RESULT_ERROR = 2001;

        /**
         * Request and result codes come in pairs, album 3000 with 3002 and camera 3001 with 3003,
         * so a result code can be matched to the request that caused it.
         */
        public final static int XIANGCE_REQUEST = 3000;//图片浏览时相册请求
        public final static int XIANGJI_REQUEST = 3001;//图片浏览时相机请求
        public final static int XIANGCE_RESULT = 3002;//图片浏览时相册返回结果
        public final static int XIANGJI_RESULT = 3003;//图片浏览时相机返回结果
    }

    /**
     * The value ends in "/", so an image key is appended directly; for a key "a.jpg" the full
     * address is DOMAIN + "a.jpg".
     */
    public static final String DOMAIN = "http://image.shop.example/";//图片服务器网址
    /**
     * Despite its name this holds a folder name, not a URL.
     */
    public static final String SD_CACHE_URL = "melvafen";//SD卡保存图片的文件夹名

    /**
     * Every endpoint except CHECK_NET_URL is SERVER plus a relative path. Since these are
     * compile-time constants, the joined strings are inlined into the classes that read them, so a
     * change to SERVER takes effect only after those classes are recompiled too.
     */
    public static final class URL {
        /**
         * SERVER ends in "/" and no path starts with one, so each join gives exactly one
         * separator, for example SERVER + "Api/App/Login/PostLogin". SERVER has package access, so
         * classes outside this package see only the joined addresses.
         */
        static final String SERVER = "http://app.shop.example/";
        //登录注册相关
        public static final String POST_SENDVCODE = SERVER + "Api/App/Login/PostSendVCode";//发送验证码
        public static final String POST_LOGIN = SERVER + "Api/App/Login/PostLogin";//登陆
        public static final String POST_LOGIN_OUT = SERVER + "Api/App/Login/PostLoginOut";//退出登录
        public static final String POST_UPDATE_SMS = SERVER + "Api/App/Login/PostUpdateSms";//修改短信版本
        public static final String POST_UPDATE_PHONE = SERVER + "Api/App/Login/PostUpdatePhone";//换绑新手机
        public static final String POST_VERIFICATION_PHONE = SERVER + "Api/App/Login/PostVerificationPhone";//验证旧手机信息
        //个人 我的 模块
        public static final String POST_MEMBER_DATA = SERVER + "Api/App/Member/PostMemberData";//获取个人设置
        public static final String POST_MEMBER_CENTER = SERVER + "Api/App/Member/PostMemberCenter";//个人中心界面
        public static final String POST_SHARE = SERVER + "Api/App/Share/PostShare";//分享
        public static final String POST_VERSION = SERVER + "Api/App/Version/PostVersion";//版本号
        /**
         * The path segment after "Api/App/" names the server module; this one is not under Member
         * even though it is grouped with the personal endpoints.
         */
        public static final String POST_UP_TOKEN = SERVER + "Api/App/Qiniu/PostUptoken";//传图凭证
        public static final String POST_MEMBER_AUTHENTICATION = SERVER + "Api/App/Member/PostMemberAuthentication";//个人信息认证
        public static final String POST_UPDATE_MEMBER = SERVER + "Api/App/Member/PostUpdateMember";//修改个人信息
        //派币
        public static final String POST_BUY_MESSAGE = SERVER + "Api/App/Collection/PostBuyMessage";//户中心-》派币-》查询购货方信息
        public static final String POST_PROFIT_LIST = SERVER + "Api/App/Member/PostProfitList";//个人中心-》派币-》查询提成列表
        public static final String POST_SHOP_MESSAGE = SERVER + "Api/App/Member/PostShopMessage";//个人中心》派币》查询店铺信息
        public static final String POST_SHOP_LIST  = SERVER + "Api/App/Shop/PostShopList";//店铺列表
        //余额
        public static final String POST_BALANCE_LIST = SERVER + "Api/App/Member/PostMyBalanceList";//个人中心》账户余额
        public static final String POST_FULL_MONEY = SERVER + "Api/App/Member/PostFullMoney";//个人中心》账户余额》会员月费信息
        //鉴定
        public static final String POST_EXAMINE_DETAIL = SERVER + "Api/App/Examine/PostExamineDetail";//鉴定详情
        public static final String POST_EXAMINE_LIST = SERVER + "Api/App/Examine/PostExamineList";//鉴定列表
        public static final String POST_DELETE_EXAMINE = SERVER + "Api/App/Examine/PostDeleteExamine";//删除鉴定
        public static final String POST_INSERT_EXAMINE = SERVER + "Api/App/Examine/PostInsertExamine";//提交鉴定
        //点评
        public static final String POST_APPRAISAL_DETAIL = SERVER + "Api/App/Appraisal/PostAppraisalDetail";//点评详情
        public static final String POST_APPRAISAL_LIST = SERVER + "Api/App/Appraisal/PostAppraisalList";//点评列表
        public static final String POST_DELETE_APPRAISAL = SERVER + "Api/App/Appraisal/PostDeleteAppraisal";//删除点评
        public static final String POST_INSERT_APPRAISAL = SERVER + "Api/App/Appraisal/PostInsertAppraisal";//提交点评
        //预约
        public static final String POST_RESERVATION_LIST = SERVER + "Api/App/BuyReservation/PostReservationList";//个人中心》卖到派宝会》预约买》预约买列表
        /**
         * This and POST_INSERT_RESERVE_BUY end in the same action name but sit under different
         * modules (Member and BuyReservation), so they are separate endpoints and cannot be
         * swapped for each other.
         */
        public static final String POST_INSERT_RESERVATION_BUY = SERVER + "Api/App/Member/PostInsertReservationBuy";//预约买
        /**
         * POST_DELETE_RESERVATION_BUY and POST_DELETE_RESERVATION likewise differ by module,
         * BuyReservation versus Member.
         */
        public static final String POST_DELETE_RESERVATION_BUY = SERVER + "Api/App/BuyReservation/PostDeleteReservationBuy";
        public static final String POST_RESERVE_BUY = SERVER + "Api/App/BuyReservation/PostReservationBuy";
        public static final String POST_INSERT_RESERVE_BUY = SERVER + "Api/App/BuyReservation/PostInsertReservationBuy";
        public static final String POST_HAS_RESERVE_BUY = SERVER + "Api/App/BuyReservation/PostHasReservationBuy";
        public static final String POST_DELETE_RESERVATION = SERVER + "Api/App/Member/PostDeleteReservation";//删除预约
        //收藏
        public static final String POST_INSERT_COLLECTION = SERVER + "Api/App/Member/PostInsertCollection";//收藏拍品
        public static final String POST_COLLECTION_LIST = SERVER + "Api/App/Member/PostMyCollectionList";//收藏列表 包括参拍，正在拍，已拍三个版块
        public static final String POST_MESSAGE_LIST = SERVER + "Api/App/Member/PostMessageList";//我的信息
        public static final String POST_INSERT_CASH = SERVER + "Api/App/Member/PostInsertCash";//个人中心-》收藏-》拍卖会收藏-》提取余额
        public static final String POST_INSERT_DELIVERY = SERVER + "Api/App/Member/PostInsertDelivery";//个人中心-》拍卖会拍品支付-》提货地址
        public static final String POST_COLLECTION_MESSAGE = SERVER + "Api/App/Member/PostCollectionMessage";//个人中心-》拍卖会-》赢币拍品支付详情-》查询购货方信息
        public static final String POST_CASH_MESSAGE = SERVER + "Api/App/Member/PostCashMessage";//个人中心-》拍卖会-》赢币拍品支付详情-》查询退方信息
        public static final String POST_DELETE_MESSAGE = SERVER + "Api/App/Member/PostDeleteMessage";//个人中心-》未读消息列表-》删除消息
        /**
         * It sits in the collection group but its path is under the Collection module, not Member;
         * the group headings follow screens, not server modules.
         */
        public static final String POST_TRANSACTION_LIST = SERVER +"Api/App/Collection/PostTransactionList";//个人中心-》拍卖会-》参拍记录列表
        //关注
        public static final String POST_FOLLOW_LIST = SERVER + "Api/App/Follow/PostFollowList";//关注列表
        public static final String POST_INSERT_FOLLOW = SERVER + "Api/App/Follow/PostInsertFollow";//添加关注
        public static final String POST_DELETE_FOLLOW = SERVER + "Api/App/Follow/PostDeleteFollow";//关注列表》我的关注》删除关注
        //卖
        public static final String POST_SALE_LIST = SERVER + "Api/App/Collection/PostSaleList";//个人中心-》拍卖会-》卖列表
        public static final String POST_TRADE_LIST = SERVER + "Api/App/Collection/PostTradeList";//个人中心-》拍卖会-》卖到派宝会列表
        public static final String POST_BUY_NOW = SERVER + "Api/App/Collection/PostBuyNow";//拍品支付-》生成订单
        public static final String POST_COLLECTION = SERVER + "Api/App/Collection/PostCollection";//拍品详情
        //分类、分分类
        public static final String POST_CATEGORY_LIST = SERVER + "Api/App/Home/PostCategoryList";//首页分类列表
        public static final String POST_AREA_LIST = SERVER + "Api/App/Area/PostAreaList";//首页城市切换
        //首页分类模块
        public static final String POST_HOME_INDEX = SERVER + "Api/App/Home/PostHomeIndex";//首页
        public static final String POST_HOT_SEARCH_LIST = SERVER + "Api/App/Home/PostHotSearchList";//首页热门搜索列表
        //名家天下
        public static final String POST_FAMOUS_LIST = SERVER + "Api/App/Famous/PostFamousList";//名家列表
        public static final String POST_FAMOUS_DETAIL = SERVER + "Api/App/Famous/PostFamousDetail";//名家详情
        //派宝舍
        public static final String POST_SHOP_CATEGORY_LIST = SERVER + "Api/App/Shop/PostShopCategoryList";//派宝舍分类列表>>地区分类列表
        public static final String POST_SHOP_DETAIL = SERVER + "Api/App/Shop/PostShopDetail";//店铺详情
        public static final String POST_SHOP_COMPANY = SERVER + "Api/App/Shop/PostShopCompany";//公司列表
        public static final String POST_UPDATE_SHOP = SERVER + "Api/App/Member/PostUpdateShop";//修改店铺信息
        public static final String POST_UPDATE_AUTH = SERVER + "Api/App/Member/PostUpdateAuth";//个人中心-》拍卖会-》个人认证-》修改个人认证信息
        //拍卖示
        public static final String POST_SHOW_LIST = SERVER + "Api/App/Show/PostShowList";
        public static final String POST_SHOW_DETAIL = SERVER + "Api/App/Show/PostShowDetail";
        //预展
        public static final String POST_PREVIEW_LIST = SERVER + "Api/App/Collection/PostPreviewList";
        //文章
        public static final String POST_ARTICLE_DETAIL = SERVER + "Api/App/Article/PostArticleDetail";
        //线路监测地址
        public static final String CHECK_NET_URL = "http://app.shop.example/error.txt";
    }
}
