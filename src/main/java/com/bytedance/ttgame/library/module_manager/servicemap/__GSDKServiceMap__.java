/*
 * Holds a fixed registry that maps each service interface, given by its fully qualified class
 * name, to the fully qualified names of the classes that implement it. The static initializer
 * fills the one shared map when the JVM first initializes the class, so the table is complete
 * before any code can read it through the field. Keys and values are plain strings: nothing here
 * loads or checks the named classes, so a misspelt name only surfaces wherever the names are later
 * resolved. The class has no instance state and cannot be constructed; it is used only through its
 * static map.
 */
package com.bytedance.ttgame.library.module_manager.servicemap;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 服务列表
 **/
public class __GSDKServiceMap__ {

    /**
     * Keys are interface names and values are arrays of implementation class names; every array
     * below has at least one element, and exactly one entry has more than one. The field is final,
     * but the HashMap itself is not wrapped, so a put or remove from outside changes what every
     * reader sees. Asking for an interface that is not listed gets null from get, not an empty
     * array, so callers must check before indexing. HashMap iteration order is unspecified and
     * does not follow the order of the put calls below.
     */
    public static final Map<String, String[]> serviceMap = new HashMap<>();

    static {
        // Each put call registers one interface. Since put replaces any earlier value for the same
        // key, a second line with an already listed interface name would silently drop the first
        // line's implementations; in the list as shown, every key appears once. Example: get on
        // the IEventService key below returns a one-element array whose element 0 is the
        // Proxy__EventService name.
        serviceMap.put("com.bytedance.ttgame.main.event.IEventService", new String[] { "com.bytedance.ttgame.core.event.Proxy__EventService" });
        serviceMap.put("com.bytedance.ttgame.main.internal.applog.IAppLogService", new String[] { "com.bytedance.ttgame.core.applog.Proxy__ApplogService" });
        serviceMap.put("com.bytedance.ttgame.main.internal.cache.ICacheService", new String[] { "com.bytedance.ttgame.core.cache.Proxy__CacheService" });
        serviceMap.put("com.bytedance.ttgame.main.internal.ICoreInternalService", new String[] { "com.bytedance.ttgame.core.coreservice.Proxy__CoreInternalService" });
        serviceMap.put("com.bytedance.ttgame.main.internal.IGameSdkConfigService", new String[] { "com.bytedance.ttgame.core.gamesdkconfig.Proxy__GameSdkConfigService" });
        // The implementation need not sit in the same package tree as its interface: here both lie
        // under main.internal, while most neighbouring main.internal interfaces map to classes
        // under core.
        serviceMap.put("com.bytedance.ttgame.main.internal.IMainInternalService", new String[] { "com.bytedance.ttgame.main.internal.Proxy__MainInternalService" });
        serviceMap.put("com.bytedance.ttgame.main.internal.INetService", new String[] { "com.bytedance.ttgame.core.net.Proxy__NetService" });
        serviceMap.put("com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", new String[] { "com.bytedance.ttgame.core.lifecycle.Proxy__LifecycleService" });
        serviceMap.put("com.bytedance.ttgame.main.internal.log.IGLogService", new String[] { "com.bytedance.ttgame.core.log.Proxy__GLogService" });
        serviceMap.put("com.bytedance.ttgame.main.internal.net.IRetrofitService", new String[] { "com.bytedance.ttgame.core.net.Proxy__RetrofitService" });
        // Not every key starts with I; lookup is an exact string match on the fully qualified
        // name, so the key must be spelt just as the interface is named, here ending in TTHttpApi,
        // while its value ends in TTHttpApiImpl.
        serviceMap.put("com.bytedance.ttgame.main.internal.net.TTHttpApi", new String[] { "com.bytedance.ttgame.core.net.Proxy__TTHttpApiImpl" });
        serviceMap.put("com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", new String[] { "com.bytedance.ttgame.core.sdkmonitor.Proxy__SdkMonitorLogService" });
        serviceMap.put("com.bytedance.ttgame.main.module.log.api.ILogService", new String[] { "com.bytedance.ttgame.module.log.impl.Proxy__LogService" });
        serviceMap.put("com.bytedance.ttgame.module.abtest.api.IABTestService", new String[] { "com.bytedance.ttgame.module.abtest.impl.Proxy__ABTestService" });
        serviceMap.put("com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer", new String[] { "com.bytedance.ttgame.module.account.Proxy__AccountAppLogTransfer" });
        serviceMap.put("com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", new String[] { "com.bytedance.ttgame.module.account.channel.toutiao.Proxy__AccountErrorHandleService" });
        serviceMap.put("com.bytedance.ttgame.module.account.link.ILinkService", new String[] { "com.bytedance.ttgame.module.account.link.Proxy__LinkService" });
        serviceMap.put("com.bytedance.ttgame.module.account.passport.IBdTuringService", new String[] { "com.bytedance.ttgame.module.account.passport.Proxy__BdTruingImpl" });
        // An interface in one package can map to an implementation under a different top-level
        // package; here a module.account key maps to a class under sdk.module.account.utils.
        serviceMap.put("com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", new String[] { "com.bytedance.ttgame.sdk.module.account.utils.Proxy__TTAccountErrorHandleService" });
        // These two interfaces map to classes in the same channel.cloudgame package, yet each is a
        // separate key with its own one-element array.
        serviceMap.put("com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", new String[] { "com.bytedance.ttgame.channel.cloudgame.Proxy__TTCloudGamePayService" });
        serviceMap.put("com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", new String[] { "com.bytedance.ttgame.channel.cloudgame.Proxy__TTCloudGameService" });
        serviceMap.put("com.bytedance.ttgame.module.cdkey.api.ICDKeyService", new String[] { "com.bytedance.ttgame.module.cdkey.Proxy__CDKeyService" });
        serviceMap.put("com.bytedance.ttgame.module.cloud.api.ICloudService", new String[] { "com.bytedance.ttgame.module.cloud.Proxy__CloudService" });
        serviceMap.put("com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", new String[] { "com.bytedance.ttgame.module.compliance.impl.antiaddiction.Proxy__AntiAddictionService" });
        serviceMap.put("com.bytedance.ttgame.module.compliance.api.permission.IPermissionService", new String[] { "com.bytedance.ttgame.module.compliance.impl.permission.Proxy__PermissionService" });
        serviceMap.put("com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", new String[] { "com.bytedance.ttgame.module.compliance.impl.privacy.Proxy__PrivacyService" });
        serviceMap.put("com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", new String[] { "com.bytedance.ttgame.module.compliance.impl.protocol.Proxy__ProtocolService" });
        serviceMap.put("com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", new String[] { "com.bytedance.ttgame.module.compliance.impl.realname.Proxy__RealNameService" });
        serviceMap.put("com.bytedance.ttgame.module.crash.api.ICrashService", new String[] { "com.bytedance.ttgame.module.crash.Proxy__CrashService" });
        serviceMap.put("com.bytedance.ttgame.module.database.api.IDatabaseService", new String[] { "com.bytedance.ttgame.module.database.Proxy__DatabaseService" });
        serviceMap.put("com.bytedance.ttgame.module.database.api.IFusionUserInfoService", new String[] { "com.bytedance.ttgame.module.database.impl.Proxy__FusionUserInfoService" });
        serviceMap.put("com.bytedance.ttgame.module.database.api.ILuffySettingsService", new String[] { "com.bytedance.ttgame.module.database.impl.Proxy__LuffySettingsService" });
        serviceMap.put("com.bytedance.ttgame.module.database.api.IUserInfoService", new String[] { "com.bytedance.ttgame.module.database.impl.Proxy__UserInfoService" });
        serviceMap.put("com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", new String[] { "com.bytedance.ttgame.module.deeplink.Proxy__DeeplinkService" });
        serviceMap.put("com.bytedance.ttgame.module.fileupload.api.IFileUploadService", new String[] { "com.bytedance.ttgame.module.fileupload.impl.Proxy__FileUploadService" });
        serviceMap.put("com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", new String[] { "com.bytedance.ttgame.module.gameinfo.Proxy__GameInfoService" });
        serviceMap.put("com.bytedance.ttgame.module.gameprotect.api.ISecureService", new String[] { "com.bytedance.ttgame.module.gameprotect.impl.Proxy__SecureService" });
        serviceMap.put("com.bytedance.ttgame.module.godzilla.api.IGodzillaService", new String[] { "com.bytedance.ttgame.module.godzilla.impl.Proxy__GodzillaService" });
        serviceMap.put("com.bytedance.ttgame.module.gpm.api.IGPMService", new String[] { "com.bytedance.ttgame.module.gpm.Proxy__GPMService" });
        serviceMap.put("com.bytedance.ttgame.module.loccom.api.ILocationCommonService", new String[] { "com.bytedance.ttgame.module.loccom.impl.Proxy__LocationCommonService" });
        serviceMap.put("com.bytedance.ttgame.module.monitor.api.IMonitorService", new String[] { "com.bytedance.ttgame.module.monitor.impl.Proxy__MonitorService" });
        serviceMap.put("com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", new String[] { "com.bytedance.ttgame.module.netdiagnose.Proxy__NetDiagnoseService" });
        serviceMap.put("com.bytedance.ttgame.module.notice.api.INoticeService", new String[] { "com.bytedance.ttgame.module.notice.Proxy__NoticeService" });
        // The simple names of key and value need not match in form, as IOSDKCommonService and
        // Proxy__OsdkCommonServiceImpl show; only the exact full strings count.
        serviceMap.put("com.bytedance.ttgame.module.osdk.api.IOSDKCommonService", new String[] { "com.bytedance.ttgame.module.osdk.impl.common.Proxy__OsdkCommonServiceImpl" });
        serviceMap.put("com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService", new String[] { "com.bytedance.ttgame.module.osdk.impl.datalink.Proxy__OSDKDataLinkServiceImpl" });
        serviceMap.put("com.bytedance.ttgame.module.pay.api.IPayService", new String[] { "com.bytedance.ttgame.module.pay.Proxy__PayService" });
        serviceMap.put("com.bytedance.ttgame.module.pay.api.ITTPayService", new String[] { "com.bytedance.ttgame.module.pay.Proxy__TTPayService" });
        serviceMap.put("com.bytedance.ttgame.module.rating.api.IRatingService", new String[] { "com.bytedance.ttgame.module.rating.Proxy__RatingService" });
        serviceMap.put("com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", new String[] { "com.bytedance.ttgame.module.rewardvideo.impl.Proxy__RewardVideoService" });
        serviceMap.put("com.bytedance.ttgame.module.share.api.IShareService", new String[] { "com.bytedance.ttgame.module.share.Proxy__ShareService" });
        serviceMap.put("com.bytedance.ttgame.module.share.api.ISystemShareService", new String[] { "com.bytedance.ttgame.module.share.Proxy__SystemShareService" });
        // These interfaces sit directly in module.share rather than module.share.api like the two
        // before them; each key still maps to one class in module.share.
        serviceMap.put("com.bytedance.ttgame.module.share.IDYShareService", new String[] { "com.bytedance.ttgame.module.share.Proxy__DYShareService" });
        serviceMap.put("com.bytedance.ttgame.module.share.IQQShareService", new String[] { "com.bytedance.ttgame.module.share.Proxy__QQShareService" });
        serviceMap.put("com.bytedance.ttgame.module.share.ITapTapShareService", new String[] { "com.bytedance.ttgame.module.share.Proxy__TapTapShareService" });
        serviceMap.put("com.bytedance.ttgame.module.share.IWBShareService", new String[] { "com.bytedance.ttgame.module.share.Proxy__WBShareService" });
        serviceMap.put("com.bytedance.ttgame.module.share.IWXShareService", new String[] { "com.bytedance.ttgame.module.share.Proxy__WXShareService" });
        serviceMap.put("com.bytedance.ttgame.module.thanos.api.IThanosService", new String[] { "com.bytedance.ttgame.module.thanos.Proxy__ThanosService" });
        serviceMap.put("com.bytedance.ttgame.module.upgrade.api.IUpgradeService", new String[] { "com.bytedance.ttgame.module.upgrade.Proxy__UpgradeService" });
        serviceMap.put("com.bytedance.ttgame.module.webview.api.IWebViewService", new String[] { "com.bytedance.ttgame.module.webview.Proxy__WebViewService" });
        serviceMap.put("com.bytedance.ttgame.rocketapi.account.IAccountService", new String[] { "com.bytedance.ttgame.module.account.Proxy__AccountService" });
        // Values may name channel classes as well as service classes; the map makes no
        // distinction, since it stores only names.
        serviceMap.put("com.bytedance.ttgame.rocketapi.IRocketCnApi", new String[] { "com.bytedance.ttgame.channel.Proxy__BaseCnChannel" });
        serviceMap.put("com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", new String[] { "com.bytedance.ttgame.channel.Proxy__RocketCnMiniChannel" });
        serviceMap.put("com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", new String[] { "com.bytedance.ttgame.module.usercenter.Proxy__UserCenterService" });
        serviceMap.put("com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", new String[] { "com.bytedance.ttgame.sdk.module.account.Proxy__TTAccountService" });
        // The only entry with several implementations: the array lists three class names in a
        // fixed order, and any code that reads this entry gets them at indexes 0, 1 and 2 in that
        // order. A reader that takes only element 0 would see just the first of the three.
        serviceMap.put("com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", new String[] { "com.bytedance.ttgame.sdk.module.account.platform.douyin.Proxy__DouyinAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.onekey.Proxy__OnekeyAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.taptap.Proxy__TaptapAuthorizeService" });
    }

    /**
     * The private constructor stops any instance being made; all data lives in the static map,
     * which the static block fills when the class is initialized, with or without construction.
     */
    private __GSDKServiceMap__() {
    }

}
