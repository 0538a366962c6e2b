/*
 * Runs a cloud-game login, either with a token or with the login id from the game config, and
 * turns the reply into SDK-wide state. Both entry points start login tracking, build a LiveData
 * request and observe it with observeForever, so the result arrives without a lifecycle owner.
 * Each result goes to handleLoginResult, which checks the resource status and the response's own
 * success flag, and on success merges and caches the user info before calling a
 * LoginResultHandler. The handler updates UserInfoManager, the is_auto_login preference and
 * tracking. It then posts a LoginStatusEvent on the default EventBus: always on failure, and on
 * success only when the code is 0 and data is present.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * token 授权登录帮助类
 */
public class LoginHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag shared by both LoginLogger calls in handleLoginResult.
     */
    private static String tag = "gsdk_account_token_related_wrapper";

    /**
     * The request is built from the token and login type alone. Because no earlier UserInfoData
     * exists, handleLoginResult receives null for the merge.
     */
    public static void loginByToken(int loginType, String token) {

        if (PatchProxy.proxy(new Object[]{Integer.valueOf(loginType), token}, null, changeQuickRedirect, true, "be27a60bab0ce81e4162358bf00b11a1") != null) {
            return;
        }
        LoginTracker.trackLoginStart();
        final LoginResultListener loginSuccessListener = new LoginResultHandler();
        UserInfoData loginUserInfo = new UserInfoData();
        loginUserInfo.userType = loginType;
        loginUserInfo.token = token;
        // Marks the request as a cloud-game login, the same as the is_cloud_game_login=1 parameter
        // in loginWithUserInfo.
        loginUserInfo.isCloudGameLogin = 1;

        AccountLoginRepository loginRepository = new AccountLoginRepository();

        // observeForever has no lifecycle owner, so the observer keeps receiving every emission of
        // the login LiveData.
        loginRepository.login(loginUserInfo).observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> userInfoResourceResource) {
                if (PatchProxy.proxy(new Object[]{loginSuccessListener, userInfoResourceResource}, null, changeQuickRedirect, true, "0cb8269b13fee66dc70032b4325a8305") != null) {
                    return;
                }
                handleLoginResult(userInfoResourceResource, loginSuccessListener, null);
            }
        });
    }


    /**
     * The request parameters come only from IGameSdkConfigService. userInfoData is not sent; it is
     * used only later, when the new reply is merged in handleLoginResult.
     */
    public static void loginWithUserInfo(final UserInfoData userInfoData) {

        if (PatchProxy.proxy(new Object[]{userInfoData}, null, changeQuickRedirect, true, "0e0e2c336fc1556f02db3108ca54a95b") != null) {
            return;
        }
        LoginTracker.trackLoginStart();
        final LoginResultListener loginResultListener = new LoginResultHandler();
        // Network-only resource: createCall supplies the request, and asLiveData wraps its reply
        // in a Resource.
        final NetworkOnlyBoundResource<UserInfoResponse> loginResource = new NetworkOnlyBoundResource<UserInfoResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a8f0ecb3f39b45e5bee39b3b0c83a527");
                if (proxyResult != null) {
                    return (LiveData<ApiResponse<UserInfoResponse>>) proxyResult.result;
                }
                AccountApi accountApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit().create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                // The login id, UI flag and login type are all read from the current game config
                // each time the call is created.
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                params.put("is_cloud_game_login", 1);
                params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());

                // The cn flavor uses loginCn; every other flavor uses login. Both get the same
                // parameters.
                if (FlavorUtilKt.isCnFlavor()) {
                    return accountApi.loginCn(true, params);
                } else {
                    return accountApi.login(true, params);
                }
            }
        };
        loginResource.asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> userInfoResourceResource) {
                if (PatchProxy.proxy(new Object[]{loginResultListener, userInfoData, userInfoResourceResource}, null, changeQuickRedirect, true, "00e97a729600d764f533b29857d7499d") != null) {
                    return;
                }
                // The caller's userInfoData is passed on, so UserInfoManager can merge it with the
                // new data.
                handleLoginResult(userInfoResourceResource, loginResultListener, userInfoData);
            }
        });

    }

    /**
     * @param userInfoResourceResource 登录结果
     * @param loginResultListener      登录接口回调
     * @param userInfoData             登录需要的用户信息
     */
    private static void handleLoginResult(@Nullable Resource<UserInfoResponse> userInfoResourceResource, LoginResultListener loginResultListener, UserInfoData userInfoData) {

        // Both conditions are needed: the listener is called only when the resource and its body
        // are present. Any status other than SUCCESS or ERROR is ignored.
        if (PatchProxy.proxy(new Object[]{userInfoResourceResource, loginResultListener, userInfoData}, null, changeQuickRedirect, true, "11bba2a84c26f5708a91c6bb880d6368") != null) {
            return;
        }

        UserInfoResponse resource = userInfoResourceResource.data;
        if (userInfoResourceResource != null && resource != null) {
            switch (userInfoResourceResource.status) {
                case SUCCESS:
                    // A SUCCESS status only means a reply arrived. The response's own success flag
                    // decides whether this counts as a login or goes to onFailure.
                    if (resource.isSuccess()) {
                        LoginLogger.d(tag, "onLoginSuccess: token授权登录成功");
                        final UserInfoData newUserInfoData = resource.data;

                        //更新用户信息
                        UserInfoManager.getInstance().updateUserInfo(userInfoData, newUserInfoData);
                        //保存用户信息到本地缓存
                        UserInfoCache userInfoCache = new UserInfoCache();
                        // The new user info is cached locally before the listener runs, so
                        // whatever the listener triggers can already read it.
                        userInfoCache.save(newUserInfoData);
                        resource.data = newUserInfoData;
                        loginResultListener.onSuccess(resource);
                    } else {
                        LoginLogger.d(tag, "onLoginSuccess: token授权登录失败:" + resource);
                        loginResultListener.onFailure(resource);
                    }
                    break;
                // A transport error still passes the body to onFailure, which turns it into a
                // GSDKError.
                case ERROR:
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                    loginResultListener.onFailure(resource);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The default listener used by both login paths. It publishes the outcome to the rest of the
     * SDK through UserInfoManager, tracking and the EventBus.
     */
    public static class LoginResultHandler implements LoginResultListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(UserInfoResponse response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "5e2630ef10429b8974a0691f9166aa86");
            if (proxyResult != null) {
                return;
            }
            // When the code is nonzero or data is null, nothing is updated and no event is posted.
            if (response.code == 0 && response.data != null) {
                //登录成功，抛出消息给上层
                UserInfoData userInfoData = response.data;
                ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                //设置用户信息，转化为对外结构体
                UserInfoManager.getInstance().setUserInfo(UserInfoManager
                        .getInstance().buildUserInfo(userInfoData));
                // The result carries the user info just built and converted by UserInfoManager,
                // not the raw response data.
                TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                ttUserInfoResult.data = UserInfoManager.getInstance().getUserInfo();

                // The error is built from the response code, which is 0 here, and the response
                // message.
                ttUserInfoResult.gsdkError = new GSDKError(response.code, response.message);

                // Uses the same type value 6 as the failure event.
                LoginStatusEvent loginEvent = new LoginStatusEvent(ttUserInfoResult, 6);
                LoginTracker.trackLoginSuccess();
                // Tracking is recorded before the event is posted. The is_auto_login flag is set
                // to true only after subscribers have been told.
                EventBus.getDefault().post(loginEvent);

                // 记录自动登录成功
                SpUtil.setSharedPreferences("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
        }

        @Override
        public void onFailure(UserInfoResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "b5086421e3a809f4a434f85b479f1351") != null) {
                return;
            }

            // Clears is_auto_login first, so the stored login is not treated as a successful
            // auto-login.
            SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();

            // Clears the current user, so the event below carries whatever UserInfoManager returns
            // after the reset.
            UserInfoManager.getInstance().setUserInfo(null);

            TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
            ttUserInfoResult.data = UserInfoManager.getInstance().getUserInfo();
            final ITTAccountErrorHandleService accountErrorHandleService = ModuleManager.INSTANCE
                    .getService(ITTAccountErrorHandleService.class);
            // ITTAccountErrorHandleService turns the failed response into the GSDKError that both
            // tracking calls and the event share.
            ttUserInfoResult.gsdkError = accountErrorHandleService.convertError(response);
            LoginStatusEvent loginEvent = new LoginStatusEvent(ttUserInfoResult, 6);
            LoginTracker.trackLoginFailure(loginEvent.getUserInfo().gsdkError, "normal");
            // Besides the error, records the response's log id, throwable and request URL.
            LoginTracker.trackLoginError(loginEvent.getUserInfo().gsdkError, response.logId, response.throwable, response.requestUrl);

            // The config's user info is reset before the event goes out.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
            EventBus.getDefault().post(loginEvent);
        }
    }
}
