/*
 * Starts the SDK in a fixed order and then serves as its entry point. init loads the config, which
 * also marks the SDK as started. It then sets the app context and starts the lifecycle service.
 * Next it runs each present module's boot task and registers each present bridge module with
 * GBridgeManager, then finally refreshes the remote settings. create finds modules by class name
 * at runtime, so a module left out of the app is simply skipped. Services are looked up through
 * ModuleManager on every call.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

/**
 * The SDK's front for the game. init starts the SDK once: the config, the services, the boot
 * tasks and bridge modules of the modules present in the app, and the remote settings.
 */
public class RocketCn {
    private static final String TAG = "gsdk_rocket";
    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly built
     * object.
     */
    private static volatile RocketCn instance;

    /** Boot tasks of the modules; a module that is not in the app is skipped. */
    static final String[] BOOT_TASKS = {
            "com.bytedance.ttgame.module.webview.WebViewTask",
            "com.bytedance.ttgame.module.rating.Task",
            "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoTask",
            "com.bytedance.ttgame.module.share.ShareTask",
    };

    /** Bridge modules by tunnel, each built with (tunnel, IApplicationProvider). */
    static final String[][] BRIDGE_MODULES = {
            {"rating", "com.bytedance.ttgame.module.rating.bridge.RatingModule"},
            {"rewardvideo", "com.bytedance.ttgame.module.rewardvideo.bridge.RewardVideoModule"},
            {"share", "com.bytedance.ttgame.module.share.bridge.ShareModule"},
    };

    private SdkConfig sdkConfig;
    private Application application;

    public static RocketCn getInstance() {
        if (instance == null) {
            synchronized (RocketCn.class) {
                if (instance == null) {
                    instance = new RocketCn();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized like init, so a call made during init waits for it to finish.
     */
    public synchronized boolean isInitialized() {
        return sdkConfig != null;
    }

    /** Starts the SDK; a second call does nothing. Throws when the SDK config cannot be read. */
    public synchronized void init(Context context) {
        // sdkConfig doubles as the started marker. It is set before the later steps, so once
        // loading succeeds, a repeated call returns here even if a later step threw.
        if (sdkConfig != null) {
            return;
        }
        application = (Application) context.getApplicationContext();
        try {
            sdkConfig = SdkConfig.load(application);
        } catch (Exception e) {
            throw new IllegalStateException("SDK config " + SdkConfig.FILE_NAME + " unreadable", e);
        }
        // Set before any service or task runs, so code that falls back to ModuleManager's app
        // context, such as WebViewService.showWebView, finds it.
        ModuleManager.INSTANCE.setAppContext(application);
        getComponent(ILifecycleService.class).init(application);
        SubModuleContext moduleContext = new SubModuleContext(application, sdkConfig);
        for (String name : BOOT_TASKS) {
            // Each task needs a public constructor taking SubModuleContext; all tasks share one
            // context built from the loaded config.
            BootTask task = (BootTask) create(name, new Class<?>[]{SubModuleContext.class}, moduleContext);
            if (task != null) {
                task.init();
            }
        }
        // Looks up the top activity at each call, so bridge modules see the current activity
        // rather than the one present at init.
        IApplicationProvider provider = new IApplicationProvider() {
            @Override
            public Activity getCurrentActivity() {
                return getComponent(ILifecycleService.class).getTopActivity().get();
            }

            @Override
            public Application getApplication() {
                return application;
            }
        };
        for (String[] module : BRIDGE_MODULES) {
            // module[0] is the tunnel name and module[1] the class name; a missing class yields
            // null and is skipped.
            Object bridgeModule = create(module[1], new Class<?>[]{String.class, IApplicationProvider.class},
                    module[0], provider);
            if (bridgeModule != null) {
                GBridgeManager.registerModule((BaseModule) bridgeModule);
            }
        }
        getComponent(ICacheService.class).updateRemoteSettings();
        Log.i(TAG, "SDK started: app " + sdkConfig.appId + ", channel " + sdkConfig.channelOp);
    }

    /**
     * Returns null only for a class absent from the app. Any other reflective failure, such as a
     * missing public constructor or a constructor that throws, becomes an IllegalStateException.
     */
    private static Object create(String className, Class<?>[] types, Object... args) {
        try {
            return Class.forName(className).getConstructor(types).newInstance(args);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public <T> T getComponent(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    /** Answers with the privacy policy and user agreement addresses of the SDK config. */
    public void protocolAddress(Activity activity, ICallback<ProtocolAddress> callback) {
        // Requires init first, since sdkConfig is null until then; optString turns a missing key
        // into an empty string before onBackend sees it.
        callback.onSuccess(new ProtocolAddress(sdkConfig.onBackend(sdkConfig.rawConfig.optString("user_agreement_url")),
                sdkConfig.onBackend(sdkConfig.rawConfig.optString("privacy_policy_url"))));
    }

    /**
     * Lifecycle forwards from the game activity; these three methods only log.
     */
    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart " + activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent " + activity + " " + intent);
    }

    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + activity + " request " + requestCode + " result " + resultCode);
    }
}
