// Stand-in for the praise (app rating) dialog library: the host app's HTTP, used for the server judge.
package com.bytedance.praisedialoglib.depend;

import org.json.JSONObject;

public interface IPraiseDialogNetwork {
    JSONObject post(String url, JSONObject body) throws Exception;
}
