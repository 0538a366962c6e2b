package com.bytedance.ttgame.module.webview;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import gsdk.impl.webview.DEFAULT.MediaPicker;

/** The web page screen: a WebView on the given URL; the page's file chooser picks media. */
public class WebViewActivity extends FragmentActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private final MediaPicker imagePicker = new MediaPicker();
    private final MediaPicker videoPicker = new MediaPicker();
    private ValueCallback<Uri[]> pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }
        imagePicker.registerImageLaunchers(this, this::deliver);
        videoPicker.registerVideoLaunchers(this, this::deliver);
        WebView webView = new WebView(this);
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
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    private void deliver(Uri uri) {
        if (pending != null) {
            pending.onReceiveValue(uri == null ? null : new Uri[]{uri});
            pending = null;
        }
    }
}
