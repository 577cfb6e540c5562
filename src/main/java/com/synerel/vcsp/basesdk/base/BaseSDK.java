/*
 * Starts the SDK once per process and then hands out service objects. start and startAuto store
 * the application context and app info in VCSPCommonsConfig, then load key values through
 * KeyInfoFetcher. They ask VcspToken to check for a local token, with a callback, and send a
 * startup statistics event. The static flags are set only inside the token callback, so a second
 * start that runs before that callback fires repeats the whole startup. Callers learn the token
 * result as a Handler message whose what is 1 when a local token exists and 0 otherwise. The
 * getters below read the context stored during start, so start must run first.
 */
package com.synerel.vcsp.basesdk.base;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synerel.vcsp.basesdk.base.keyinfo.KeyInfoFetcher;
import com.synerel.vcsp.basesdk.base.servicemanager.IService;
import com.synerel.vcsp.basesdk.base.servicemanager.ServiceManager;
import com.synerel.vcsp.basesdk.base.token.VcspToken;
import com.synerel.vcsp.basesdk.config.network.SdkNetworkServiceConfig;
import com.synerel.vcsp.basesdk.config.security.SecurityServiceConfigProxy;
import com.synerel.vcsp.basesdk.config.statistics.SdkStatisticsServiceConfig;
import com.synerel.vcsp.common.utils.VCSPCommonsConfig;
import com.synerel.vcsp.common.utils.VCSPCommonsUtils;
import com.synerel.vcsp.common.utils.VCSPIAppInfo;
import com.synerel.vcsp.image.api.VCSPImageService;
import com.synerel.vcsp.network.VCSPDefaultNetworkParam;
import com.synerel.vcsp.network.VCSPNetworkServiceConfig;
import com.synerel.vcsp.network.api.VCSPDefaultNetworkServiceConfig;
import com.synerel.vcsp.network.api.VCSPNetworkService;
import com.synerel.vcsp.security.api.VCSPSecurityBasicService;
import com.synerel.vcsp.security.api.VCSPSecurityServiceConfig;
import com.synerel.vcsp.statistics.api.VCSPStatisticsService;
import com.synerel.vcsp.statistics.logger.VCSPCpProperty;
import com.synerel.vcsp.statistics.logger.VCSPEventStatistics;
import com.synerel.vcsp.storage.api.VCSPStorageService;

/**
 *
 * VIP Channel Secure Plugin BaseSDK Class
 *
 * You should pass in an Activity or Application Context as the mContext parameter
 * The mContext parameter is used to start the BaseSDK, and obtain various necessary resources, only once for the application
 * @see VCSPIAppInfo
 *
 */
public class BaseSDK {
    /**
     * Becomes true only inside the token-check callback, and then makes later start calls return
     * early.
     */
    private static boolean isStarted = false;
    /**
     * Holds the result of the first token check, so it can be given again to callers that start
     * later.
     */
    private static boolean globalIsExisting = false;
    // 开始使用，初始化config，读取token缓存
    public static boolean start(Context context, VCSPIAppInfo appInfo, Handler callbackHandler) {
        return startInner(context, appInfo, callbackHandler, false);
    }
    /**
     * 自动生成did，lvid等
     * @param context
     * @param appInfo
     * @param callbackHandler
     * @return
     */
    public static boolean startAuto(Context context, VCSPIAppInfo appInfo, Handler callbackHandler) {
        return startInner(context, appInfo, callbackHandler, true);
    }
    /**
     * Returns true on both paths, so the return value carries no success information. The token
     * result arrives only through callbackHandler. context must be non-null because
     * getApplicationContext is called on it.
     */
    private static boolean startInner(Context context, @NonNull VCSPIAppInfo appInfo, Handler callbackHandler, boolean isAuto) {
        if (isStarted) {
            if (null != callbackHandler) {
                // For example, if the first start found a token, each later caller gets message 1
                // at once and no key loading, token check or startup log runs again.
                callbackHandler.sendEmptyMessage(globalIsExisting ? 1 : 0);
            }
            return true;
        }
        // This must come first because initKeyInfo, initToken, sendStartupLog and every getter
        // read the context from VCSPCommonsConfig. The application context is kept rather than the
        // passed one, which may be an Activity.
        VCSPCommonsConfig.setContext(context.getApplicationContext());
        VCSPCommonsConfig.setAppInfo(appInfo);
        // 初始化key
        initKeyInfo(appInfo.loadKeyInfoSoPath());
        // 初始化token
        initToken(new VcspToken.ICallback() {
            @Override
            public void checkLocalTokenFinished(boolean isExisting) {
                // The flags are set here and not before initToken, so the cached token result is
                // known before any later call is short-circuited.
                isStarted = true;
                globalIsExisting = isExisting;
                if (null != callbackHandler) {
                    // DID and LVID generation sits inside the handler null check, so startAuto
                    // with a null handler skips it.
                    if (isAuto) {//自动生成did和lvid等值
                        // Null is passed for the trailing arguments, so any DID or LVID result is
                        // not handed back here.
                        getSecurityBasicService().getDID(context, VCSPCommonsConfig.getMid(), null, null);
                        getSecurityBasicService().getLVID(VCSPCommonsConfig.getMid(), null);
                    }
                    callbackHandler.sendEmptyMessage(isExisting ? 1 : 0);
                }
            }
        });
        // 上传启动日志
        sendStartupLog();
        return true;
    }

    /**
     * 注册服务,在使用某项服务之前，需要向服务管理器注册服务模块
     * @param service
     * @param impl
     */
    public static void registerService(IService service, IService.IImpCallback impl) {
        ServiceManager.registerService(service, impl);
    }
    /**
     * 从服务管理器获取服务
     * @param service
     * @param <T>
     * @return
     */
    public static <T> T getService(IService<T> service) {
        return ServiceManager.getService(service);
    }

    /**
     * 初始化token
     * @param callback
     */
    private static void initToken(VcspToken.ICallback callback) {
        // This uses the stored application context, which is why the context setup in startInner
        // must come before this call.
        VcspToken.checkLocalToken(VCSPCommonsConfig.getContext(), callback);
    }

    /**
     * 启动，发送启动日志
     */
    private static void sendStartupLog() {
        VCSPStatisticsService service = getStatisticsService();
        // The event name identifies the startup event. The calls go in the order eventStart,
        // eventProperty, eventEnd so the property is attached while the event is open.
        VCSPEventStatistics event = service.getEventStatistics("m_vcsp_start");
        // 开始统计
        service.eventStart(event);
        JsonObject jsonObject = new JsonObject();
        // 手机厂商(oppo xiaomi …)
        jsonObject.addProperty("factory", Build.BRAND);
        // 手机型号(oppo r9s vivo y7…)
        jsonObject.addProperty("model", VCSPCommonsUtils.getModel());
        // os
        jsonObject.addProperty("os", "android");
        // os_version
        jsonObject.addProperty("os_version", VCSPCommonsUtils.getOsVersion());
        // app_name comes from the value initKeyInfo stored, so the order in startInner matters:
        // initKeyInfo runs before sendStartupLog.
        jsonObject.addProperty("mid", VCSPCommonsConfig.getMid());
        jsonObject.addProperty("app_name", VCSPCommonsConfig.getAppName());
        jsonObject.addProperty("app_version", VCSPCommonsConfig.getAppVersion());
        // The array built by getAllSDKVersion is nested under sdk_info.
        jsonObject.add("sdk_info", getAllSDKVersion());
        VCSPCpProperty property = new VCSPCpProperty(jsonObject);
        service.eventProperty(event, property);
        service.eventEnd(event);
    }
    /**
     * Pairs index i of both arrays, so they must stay the same length. For i = 0 this gives an
     * object with name CaptchaService and a version read from the manifest meta-data key
     * CaptchaServiceVersion.
     */
    private static JsonArray getAllSDKVersion() {
        String[] sdkNameArr = new String[] { "CaptchaService", "SecurityService"};
        String[] sdkVersionKeyArr = new String[] { "CaptchaServiceVersion", "SecurityServiceVersion"};
        JsonArray arr = new JsonArray();
        for (int i = 0; i < sdkNameArr.length; i++) {
            JsonObject obj = new JsonObject();
            obj.addProperty("name", sdkNameArr[i]);
            obj.addProperty("version", VCSPCommonsUtils.getAppMetaDataValue(VCSPCommonsConfig.getContext(), sdkVersionKeyArr[i]));
            arr.add(obj);
        }
        return arr;
    }
    // 初始化各种key信息，全sdk只初始化一次
    private static void initKeyInfo(String soPath) {
        // The library at soPath is loaded before the getInfo calls below, which read the app name,
        // the raw key, the api key and the skey into VCSPCommonsConfig.
        KeyInfoFetcher.loadKeyInfoSoWarp(soPath);
        // 读取appName
        VCSPCommonsConfig.setAppName(KeyInfoFetcher.getInfo(VCSPCommonsConfig.getContext(), "app_name"));
        // 读取原始key
        VCSPCommonsConfig.setAppKey(KeyInfoFetcher.getInfo(VCSPCommonsConfig.getContext(), "vcsp_key"));
        // 获取apikey
        VCSPCommonsConfig.setApi_Key(KeyInfoFetcher.getInfo(VCSPCommonsConfig.getContext(), "api_key"));
        // 获取skey
        VCSPCommonsConfig.setSKey(KeyInfoFetcher.getInfo(VCSPCommonsConfig.getContext(), "skey"));
    }


    /**
     * 获得统计service
     *
     * @return
     */
    public static VCSPStatisticsService getStatisticsService() {
        // The service and its config are both requested with the stored context on every call to
        // this getter.
        VCSPStatisticsService statisticsService = VCSPStatisticsService.getInstance(VCSPCommonsConfig.getContext(), SdkStatisticsServiceConfig.getInstance(VCSPCommonsConfig.getContext()));
        return statisticsService;
    }

    /**
     * 获取安全service
     * @return
     */
    public static VCSPSecurityBasicService getSecurityBasicService() {
        // Uses the shared SecurityServiceConfigProxy. The overload below takes a caller-supplied
        // config instead.
        VCSPSecurityBasicService service = VCSPSecurityBasicService.getInstance(SecurityServiceConfigProxy.getInstance());
        return service;
    }

    /**
     * 获取安全service
     * @param config
     * @return
     */
    public static VCSPSecurityBasicService getSecurityBasicService(VCSPSecurityServiceConfig config) {
        // Passes the caller's config straight to getInstance.
        VCSPSecurityBasicService service = VCSPSecurityBasicService.getInstance(config);
        return service;
    }


    /**
     * 获取存储service
     * @return
     */
    public static VCSPStorageService getStorageService(){
        // Obtains the service through the makeStorageService factory each time this getter is
        // called.
        VCSPStorageService service = VCSPStorageService.makeStorageService();
        return service;
    }
    //网络请求Service，使用传入的配置
    public static VCSPNetworkService getNetworkService(VCSPNetworkServiceConfig config){
        // A new network service is built on each call, using the caller's config.
        VCSPNetworkService service = new VCSPNetworkService(VCSPCommonsConfig.getContext(),config);
        return service;
    }



    //网络请求Service，使用MAPI的网络请求配置
    public static VCSPNetworkService getMapiNetworkService(){
        // A new network service is built on each call, configured with a new
        // SdkNetworkServiceConfig for MAPI requests.
        VCSPNetworkService service = new VCSPNetworkService(VCSPCommonsConfig.getContext(),new SdkNetworkServiceConfig(VCSPCommonsConfig.getContext()));
        return service;
    }

    //获取默认网络请求配置
    public static VCSPNetworkServiceConfig getDefaultNetworkServiceConfig(){
        // Builds a new default config around a new VCSPDefaultNetworkParam. It can be passed to
        // getNetworkService.
        VCSPNetworkServiceConfig config = new VCSPDefaultNetworkServiceConfig(
                VCSPCommonsConfig.getContext(),
                new VCSPDefaultNetworkParam());
        return config;
    }
//    图片请求Service
    public static VCSPImageService getImageService() {
        // A new image service is created on each call, bound to the stored context.
        VCSPImageService service = new VCSPImageService(VCSPCommonsConfig.getContext());
        return service;
    }


}
