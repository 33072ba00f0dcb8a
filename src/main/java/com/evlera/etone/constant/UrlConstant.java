/*
 * Holds the app's server endpoints and some mutable session values as statics. baseUrl and
 * serverHost come from system properties, with built-in defaults used when a property is unset.
 * Every endpoint URL and the XMPP server user are joined from them once, when the class is
 * initialized. xmppClient holds the client last stored by EtoneChatImpl.login, whether or not that
 * login connected.
 */
package com.evlera.etone.constant;

import tigase.jaxmpp.j2se.Jaxmpp;

public class UrlConstant {

	/**
	 * etone.baseUrl must be set before this class first loads; reassigning baseUrl later leaves
	 * every final URL below unchanged, because each was concatenated at initialization.
	 */
	public static String baseUrl = System.getProperty("etone.baseUrl", "http://i.backend.example:91/MARS-INTERFACE/");
	/**
	 * serverHost is read the same way from etone.serverHost, while serverIp below is a fixed value
	 * that does not follow either property.
	 */
	public static String serverHost = System.getProperty("etone.serverHost", "t.backend.example");

	/**
	 * 服务器IP
	 */
	public static String serverIp = "203.0.113.1";

	public static Jaxmpp xmppClient = null;
	public static int serverMode = 0;
	/**
	 * This is built from serverHost at class initialization, so a later change to serverHost does
	 * not reach it.
	 */
	public static final String xmppServerUser = "99999@" + serverHost;

	public static int connectRetryLimit = 8;

	/**
	 * These fields are non-final and start empty or zero; unlike the final URLs, they can be
	 * changed at run time and nothing here bounds them.
	 */
	public static String imageUrlPrefix = "";
	public static String userId = "";

	public static int pageIndex = 0;
	public static int pageSize = 0;
	public static int showAgeCount = 0;

	public static boolean debugEnabled = false;

	/**
	 * Static initializers run in textual order, so baseUrl must stay above this line; if it were
	 * moved below, memberUrl would be built from null and begin with the text null.
	 */
	public static final String memberUrl = baseUrl + "member/";
	public static final String recommendUrl = memberUrl + "recommend";
	/**
	 * For example, loginUrl is baseUrl followed by member/login, since memberUrl already ends with
	 * a slash; starting the app with a different etone.baseUrl changes every such URL together.
	 */
	public static final String loginUrl = memberUrl + "login";
	public static final String signupUrl = memberUrl + "signup";
	public static final String mainInitUrl = baseUrl + "main/init";
	public static final String viewUrl = memberUrl + "view";
	public static final String nearbyUrl = memberUrl + "nearby";
	public static final String searchUrl = memberUrl + "search";

	public static String account = "";
	public static String password = "";
	
	public static final String selfUrl = memberUrl + "self";
	/**
	 * Payment, chat, visitor and activity endpoints hang directly off baseUrl, while member
	 * actions go through memberUrl.
	 */
	public static final String iappPayUrl = baseUrl + "iappPay/pay";

	public static final String alipayParamUrl = baseUrl + "alipay/requestParam";

	public static final String modifyHobbyUrl = memberUrl + "modifyHobby";
	public static final String modifyDetailUrl = memberUrl + "modifyDetail";
	public static final String declarationUrl = memberUrl + "declaration";
	public static final String bindMobileUrl = memberUrl + "bindMobile";
	public static final String retrieveMobileUrl = memberUrl
			+ "retrieveMobile";
	public static final String authCodeUrl = memberUrl + "authCode";
	public static final String heartPersonGetUrl = baseUrl + "heartPerson/get";
	public static final String visitorsListUrl = baseUrl + "visitors/list";
	public static final String modifyBaseUrl = memberUrl + "modifyBase";
	public static final String visitorsSaveContactUrl = baseUrl
			+ "visitors/saveContact";
	public static final String visitorsGetContactUrl = baseUrl
			+ "visitors/getContact";
	public static final String sayHiUrl = memberUrl + "sayhi";
	public static final String heartPersonSaveUrl = baseUrl
			+ "heartPerson/save";
	public static final String heartPersonRemoveUrl = baseUrl
			+ "heartPerson/remove";
	public static final String isModifyPwdUrl = memberUrl + "isModifyPwd";
	public static final String validPwdUrl = memberUrl + "validPwd";
	public static final String modifyPwdUrl = memberUrl + "modifyPwd";
	public static final String saveConditionUrl = memberUrl + "saveCondition";
	public static final String chatSaveUrl = baseUrl + "chat/save";
	public static final String chatListUrl = baseUrl + "chat/list";
	public static final String upGradeCheckUrl = baseUrl
			+ "/upGrade/isUpGrade";
	public static final String stockStocksUrl = baseUrl + "stock/getStocks";
	public static final String getPhotoUrl = memberUrl + "getPhoto";
	public static final String removePhotoUrl = memberUrl + "removePhoto";

	public static final String mainUploadUrl = baseUrl + "main/upload";
	public static final String saveQaUrl = memberUrl + "saveQa";

	public static final String wxPayUrl = baseUrl + "wxpay/pay";

	// 微信渠道支付URL
	public static final String wxKuaiboPayUrl = baseUrl + "wxpay/kuaiboPay";

	// 微信渠道支付URL
	public static final String wxEvleraPayUrl = baseUrl + "wxpay/evleraPay";

	public static final String getConditionUrl = memberUrl + "getCondition";
	public static final String noBotherConditionUrl = memberUrl + "noBotherCondi";
	public static final String nextQuestionUrl = baseUrl + "question/nextQuestion";
	public static final String nextMemberUrl = memberUrl + "nextMember";
	public static final String recommendDailyUrl = memberUrl
			+ "recommendDaily";
	public static final String sayHiToManyUrl = memberUrl + "sayhiToMany";
	public static final String getNoBotherUrl = memberUrl + "getNoBother";
	// 首掌付支付url
	public static final String szfPayUrl = baseUrl + "pay/szf";
	// 银联支付URL
	public static final String ylPayUrl = baseUrl + "ylpay/pay";
	public static final String nextMemberAltUrl = memberUrl + "nextMember";
	public static final String payReportUrl = baseUrl + "log/payReport";
	public static final String accountUrl = memberUrl + "account";
	public static final String visitorsDelContactUrl = baseUrl
			+ "visitors/delContact";
	public static final String activityListUrl = baseUrl + "activity/list";
	public static final String activityMyGiftsUrl = baseUrl
			+ "activity/myGifts";
	public static final String activityGetGiftUrl = baseUrl
			+ "activity/getGift";
	public static final String messageReportUrl = baseUrl
			+ "main/messagereport";
	public static final String clientReportUrl = baseUrl + "debug/creport";
	public static final String uploadReportUrl = baseUrl
			+ "log/uploadReport";
	public static final String consumeFriendUrl = baseUrl + "consume/friend";
	// 聊天拦截接口
	public static final String chatInterceptUrl = baseUrl + "chat/intercept";

	/**
	 * 底部弹出的问题
	 */
	public static final String underPopupQaUrl = baseUrl + "question/getUnderPopupQA";
}
