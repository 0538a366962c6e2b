/*
 * Makes blocking HTTP calls that expect a 200 answer carrying one JSON object. get encodes a query
 * map onto the URL and post sends a JSON body; both go through request, which turns every failure
 * into IOException. Because the calls block, callers run them off the main thread, as the settings
 * fetch does.
 */
package com.bytedance.ttgame.core.net;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Plain HTTP with JSON bodies, as the SDK's modules speak to the backend. */
public class HttpClient {
    /**
     * Applies separately to connecting and to each read, in milliseconds.
     */
    private static final int TIMEOUT_MS = 10_000;

    /** GET url?query; the answer must be 200 with a JSON object. */
    public static JSONObject get(String url, Map<String, String> query) throws IOException {
        StringBuilder full = new StringBuilder(url);
        // Uses & when the URL already has a query. For example, "/s" with app_id=1 and x=2 gives
        // "/s?app_id=1&x=2", in the map's iteration order.
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // Keys and values are URL-encoded as UTF-8, and a null value is sent as an empty one.
            full.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            separator = '&';
        }
        return request(full.toString(), null);
    }

    /** POSTs a JSON object; the answer must be 200 with a JSON object. */
    public static JSONObject post(String url, JSONObject body) throws IOException {
        return request(url, body);
    }

    private static JSONObject request(String url, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Only a body makes the request a POST; without one the connection keeps its default
            // GET.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Any other status, including other 2xx codes, becomes an IOException that names the
            // status and the URL.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            } catch (JSONException e) {
                // Wrapped so callers handle a single exception type for both network and parse
                // failures.
                throw new IOException("not JSON from " + url, e);
            }
        } finally {
            // Runs on every path, including thrown exceptions.
            connection.disconnect();
        }
    }
}
