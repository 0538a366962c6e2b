/*
 * Bridges a game share call to the native share service in two steps. First, share flattens the
 * game's JSON into a Bundle and adds ShareTransferFragment to the current activity. Then doShare
 * resolves the panel ID to a channel, builds a TTShareModel and shares through IShareService. It
 * sends the resulting GSDKError as a shareResult event on the same tunnel, then removes the
 * fragment. The tunnel given to the constructor links the event registration, the fragment's
 * arguments and the returned event.
 */
package com.bytedance.ttgame.module.share.bridge;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.bridge.view.ShareTransferFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Bridges sharing to the game: a share call adds ShareTransferFragment to the current activity,
 * which runs doShare; the result goes back to the game as the "shareResult" event.
 */
public class ShareModule implements BaseModule {
    public static final String EVENT_SHARE_RESULT = "shareResult";
    public static final int ERROR_INVALID_PANEL = -410001;
    private static final String FRAGMENT_TAG = "gsdk_share_transfer";

    private final String mTunnel;
    private final IApplicationProvider mApplication;

    public ShareModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
        // Registered at construction, so the tunnel knows the event name before any share can send
        // it.
        GBridgeManager.registerEvent(mTunnel, EVENT_SHARE_RESULT);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /** content holds the keys doShare reads (panelId, title, desc, imagePath, ...). */
    @GBridgeMethod(callName = "share")
    public void share(@GBridgeParam("shareContent") JSONObject content) {
        Bundle bundle = new Bundle();
        // Put in before the content's keys, so a content key named tunnel would replace it.
        bundle.putString("tunnel", mTunnel);
        for (Iterator<String> keys = content.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = content.opt(key);
            // Each value is copied by its runtime type. Booleans and ints keep their type, and
            // arrays become string lists. Everything else is stored as its string form, including
            // longs, doubles, nested objects and JSON null; for example, 2.5 becomes "2.5" and
            // null becomes "null".
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof JSONArray) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    // optString turns every element into text, so [1, true] becomes ["1", "true"].
                    list.add(((JSONArray) value).optString(i));
                }
                bundle.putStringArrayList(key, list);
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        Activity activity = mApplication.getCurrentActivity();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. If that state is later restored, the fragment can be lost.
        activity.getFragmentManager().beginTransaction()
                .add(ShareTransferFragment.getInstance(bundle), FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Shares to the panel's channel and reports the result to the game on tunnel; the fragment
     * then goes. Only the fields that the channels of this app read are used.
     */
    public static void doShare(String tunnel, Activity activity, boolean userPanel, String panelId, String title,
                               String desc, String imagePath, String thumbImagePath, String imageUrl,
                               String webPageUrl, String videoUrl, String videoPath, int contentType,
                               int shareSource, String aweUniqueId, String aweHashtag, String aweExtraJson,
                               String weiboSgName, String weiboSecName, String weiboExparam,
                               String taptapGroupLabelId, ArrayList<String> taptapHashtagIds,
                               ShareTransferFragment fragment, String imageCode) {
        GSDKError result;
        TTShareItemType channel = null;
        for (TTShareItemType type : TTShareItemType.values()) {
            // Upper-casing with Locale.ROOT makes the match ignore case and the device locale, so
            // "wx_timeline" selects WX_TIMELINE. A null panelId becomes "null" and matches no
            // channel.
            if (type.name().equals(String.valueOf(panelId).toUpperCase(Locale.ROOT))) {
                channel = type;
            }
        }
        IShareService service = ServiceManager.get().getService(IShareService.class);
        // An unknown panel never reaches the service and yields -410001, and the event is still
        // sent.
        if (channel == null) {
            result = new GSDKError(ERROR_INVALID_PANEL, "unknown panel " + panelId);
        } else {
            // imagePath wins over imageUrl when both are set. desc becomes the model's text, and
            // the hashtag IDs and group label fill the TAPTAP fields.
            TTShareModel model = new TTShareModel(title, desc, imagePath != null ? imagePath : imageUrl,
                    taptapHashtagIds, taptapGroupLabelId);
            // A known panel can still fail here, for example with -410014 when the service cannot
            // reach that channel.
            result = service.share(activity, channel, model);
        }
        JSONObject event = new JSONObject();
        // The event always carries these five keys, on success and failure alike, so the game can
        // match each result to its panel through panelId.
        BaseModule.add(event, "code", result.getCode());
        BaseModule.add(event, "message", result.getMessage());
        BaseModule.add(event, "extraErrorCode", result.getExtraErrorCode());
        BaseModule.add(event, "extraErrorMessage", result.getExtraErrorMessage());
        BaseModule.add(event, "panelId", panelId);
        GBridgeManager.sendEvent(tunnel, EVENT_SHARE_RESULT, event);
        // The fragment is removed only after the event is sent, so the game is notified before the
        // fragment goes.
        fragment.removeFragment();
    }
}
