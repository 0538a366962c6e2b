/*
 * Adapter that sends the praise dialog library's POST requests through the SDK's HttpClient and
 * returns the JSON reply unchanged. Any exception HttpClient throws passes to the library as is.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.praisedialoglib.depend.IPraiseDialogNetwork;
import com.bytedance.ttgame.core.net.HttpClient;

import org.json.JSONObject;

/** The praise dialog's requests go through the SDK's HTTP. */
public class PraiseDialogNetworkImpl implements IPraiseDialogNetwork {
    @Override
    public JSONObject post(String url, JSONObject body) throws Exception {
        return HttpClient.post(url, body);
    }
}
