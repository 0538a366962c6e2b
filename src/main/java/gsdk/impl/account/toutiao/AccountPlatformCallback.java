/*
 * Declares the hooks a third-party platform login uses: one required factory that builds a handler
 * for a platform, and two optional result callbacks. Both callbacks default to doing nothing.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.List;

/**
 * 第三方平台登录相关回调接口
 */
public interface AccountPlatformCallback {


    /**
     * Implementations get the login listener and the isSilence flag along with the activity and
     * the platform.
     */
    com.bytedance.sdk.account.platform.base.a_2 createPlatformHandler(Activity activity, Platform platform, LoginResultListener loginResult, String userType, boolean
            isSilence);

    /**
     * Implementers override this only when they need to react to a switch-account response.
     */
    default void onSwitchAccountResult(Activity activity, Resource<TTSwitchAccountResponse> switchAccountResponse, SwitchAccountCallback listener, UserInfoData userInfoData) {
    }

    /**
     * Gets the raw login resource together with the caller's callbacks, request code and token.
     */
    default void onLoginResult(Fragment fragment, Resource<UserInfoResponse> response, List<Object> callbacks, int reqCode, String token) {
    }
}
