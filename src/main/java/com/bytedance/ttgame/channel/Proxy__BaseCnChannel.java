package com.bytedance.ttgame.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.bytedance.ttgame.rocketapi.IRocketCnApi;

/** The mainland channel: network state from ConnectivityManager. */
public class Proxy__BaseCnChannel implements IRocketCnApi {
    @Override
    public int getCurrentNetState(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null
                : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return NET_NONE;
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NET_WIFI : NET_MOBILE;
    }
}
