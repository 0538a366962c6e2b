/*
 * Shows one web page full screen and serves two kinds of page requests. A file input on the page
 * opens the image or video picker, and the chosen Uri goes back to the page through deliver and
 * the stored chooser callback. Page script reaches BridgeRegistry through the exposed call method,
 * and the JSON text that method returns is the answer.
 */
package com.bytedance.ttgame.module.webview;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.bridge.BridgeRegistry;

import org.json.JSONException;
import org.json.JSONObject;

import gsdk.impl.webview.DEFAULT.MediaPicker;

/**
 * The web page screen: a WebView on the given URL; the page's file chooser picks media, and its script
 * calls the SDK's bridge methods through the JavaScript interface named {@link #JS_BRIDGE}.
 */
public class WebViewActivity extends FragmentActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String JS_BRIDGE = "gsdkBridge";

    private final MediaPicker imagePicker = new MediaPicker();
    private final MediaPicker videoPicker = new MediaPicker();
    /**
     * The chooser callback awaiting a pick; deliver answers it once and then clears it.
     */
    private ValueCallback<Uri[]> pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }
        // Both pickers answer through deliver, so whichever one the chooser opened completes the
        // same pending callback.
        imagePicker.registerImageLaunchers(this, this::deliver);
        videoPicker.registerVideoLaunchers(this, this::deliver);
        WebView webView = new WebView(this);
        // Script has to be enabled for the page to use the bridge object added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                pending = callback;
                String[] types = params.getAcceptTypes();
                if (types.length > 0 && types[0].startsWith("video")) {
                    videoPicker.launchVideo();
                } else {
                    imagePicker.launchImage();
                }
                // Returning true tells WebView that the chooser is handled here and the callback
                // will be answered later.
                return true;
            }
        });
        webView.addJavascriptInterface(new Object() {
            /** Calls the bridge method name with JSON params; answers {code, message, data} as JSON. */
            @JavascriptInterface
            public String call(String name, String params) throws JSONException {
                // Malformed params make the JSONObject constructor throw JSONException before any
                // bridge method runs.
                return BridgeRegistry.call(WebViewActivity.this, name, new JSONObject(params));
            }
        }, JS_BRIDGE);
        setContentView(webView);
        // The page loads only after the interface is added, so its script finds the bridge object
        // from the first load.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    private void deliver(Uri uri) {
        if (pending != null) {
            // A null Uri is passed on as null, which WebView takes as no file chosen.
            pending.onReceiveValue(uri == null ? null : new Uri[]{uri});
            pending = null;
        }
    }
}
