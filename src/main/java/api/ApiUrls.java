/*
 * Builds every service endpoint URL as a static string from one base host, which the api.base.url
 * system property can override; the SDK endpoints further nest under the sdk path prefix.
 */
package api;

public class ApiUrls {
    
    /**
     * Read once when the class initialises, so setting the property afterwards leaves all these
     * constants unchanged.
     */
    public static final String hostUrl = System.getProperty("api.base.url", "https://api.shop-service.example");
    
    public static final String sdkUrl = hostUrl + "/vsp/sdk";
    
    //转链，生成CPS链接
    public static final String genCpsUrl = sdkUrl + "/genCpsUrl";
    
    //对sdk所在的app进行授权
    public static final String authorizeUrl = sdkUrl + "/authorize";

	//获取广告列表
	public static final String adListUrl = sdkUrl + "/ad/list";

	//获取服务配置相关的信息
    public static final String configDetailUrl = sdkUrl + "/config/detail";

    //日志上报
    public static final String logServiceUrl = hostUrl + "/mobile-tracker/router.do?service=mobile.activityinfo.logger";

    //开放平台（校验appKey和appSecret）
    public static final String vopUrl = hostUrl + "/vop/router";
}
