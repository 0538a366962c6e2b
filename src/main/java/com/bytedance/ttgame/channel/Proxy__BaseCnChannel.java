/*
 * Answers two channel queries: the sub-channel read from the installed APK, and a coarse network
 * state taken from the active network's transports.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.bytedance.reader_apk.ApkChannelReader;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;

/** The mainland channel: network state from ConnectivityManager, the APK's sub-channel. */
public class Proxy__BaseCnChannel implements IRocketCnApi {
    @Override
    public String getChannel(Activity activity) {
        // A null activity falls back to the application context held by ModuleManager.
        return ApkChannelReader.getChannel(activity != null ? activity : ModuleManager.INSTANCE.getAppContext());
    }

    @Override
    public int getCurrentNetState(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null
                : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // A null context, a missing service, no active network or no capabilities all map to
        // NET_NONE.
        if (capabilities == null) {
            return NET_NONE;
        }
        // Any other active transport, such as Ethernet, counts as NET_MOBILE.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NET_WIFI : NET_MOBILE;
    }
}
