/*
 * The in-app browser for the app's H5 pages (agreements, wallet detail, sign-in, levels...): a
 * title bar (back, title, close) over a WebView with a thin progress line. Links stay in the page;
 * other schemes (tel:, alipays:, weixin: ...) go to the app that handles them. Back goes back in
 * the page's history first. Without a title the page's own title is shown; the title bar can be
 * hidden for pages that draw their own.
 */
package com.fentavo.interevent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.util.ToastUtil;

/**
 * start packs the url, title and hide flag into the intent. initData reads them back, sets up the
 * title bar, the WebView settings and both clients, then loads the url or closes with a toast when
 * there is none. PageClient decides for each link whether the WebView loads it, and shows the
 * close button once there is history. ChromeClient drives the progress line and supplies the page
 * title when none was given. Back, from the bar or the key, walks the page history before
 * finishing, and the WebView follows the activity through resume, pause and destroy.
 */
public class WebViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_HIDE_TITLE_BAR = "hide_title_bar";

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView closeView;
    /**
     * True when the caller passed a non-empty title; that title then wins over any title the page
     * reports.
     */
    private boolean titleGiven;

    /** The page at url, titled with the page's own title. */
    public static void start(Context context, String url) {
        start(context, url, null, false);
    }

    public static void start(Context context, String url, String title) {
        start(context, url, title, false);
    }

    /** hideTitleBar: the page draws its own header, so the title bar is hidden. */
    public static void start(Context context, String url, String title, boolean hideTitleBar) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HIDE_TITLE_BAR, hideTitleBar);
        // A non-activity context, such as the application, has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout carries its own title bar, so the action bar is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        boolean hideTitleBar = getIntent().getBooleanExtra(EXTRA_HIDE_TITLE_BAR, false);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.pbWebProgress);
        titleView = findViewById(R.id.tvWebTitle);
        closeView = findViewById(R.id.tvWebClose);
        findViewById(R.id.rlWebTitleBar).setVisibility(hideTitleBar ? View.GONE : View.VISIBLE);
        findViewById(R.id.tvWebBack).setOnClickListener(v -> goBack());
        closeView.setOnClickListener(v -> finish());

        // An empty title counts as none, so the page's own title from onReceivedTitle fills the
        // bar instead.
        titleGiven = !TextUtils.isEmpty(title);
        if (titleGiven) {
            showTitle(title);
        }

        // Settings are applied before loadUrl, so the first page already loads with them. A text
        // zoom of 100 keeps the page from following the system font scale, and compatibility mode
        // lets an https page load some http resources.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());

        // An empty or missing url toasts and finishes. The return keeps loadUrl from running on a
        // finishing activity.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.s(this, "页面地址为空");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    private void showTitle(String title) {
        titleView.setText(title);
        setTitle(title);
    }

    /** One page back in the page's history, or close when there is none. */
    private void goBack() {
        // onDestroy sets webView to null, so this check keeps a late tap from throwing.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the page has history; otherwise it falls through to
        // the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the page's work along with the activity; in onPause the WebView is
        // paused before super runs.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView is detached from its parent before destroy(). The
        // field is then set to null, so goBack, onKeyDown, onResume and onPause skip it
        // afterwards.
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /** Opens url in the app that handles its scheme; true when one did. */
    private boolean openOutside(String url) {
        // Only ActivityNotFoundException is caught; returning false lets handle show the no-app
        // toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handle(request.getUrl().toString());
        }

        @SuppressWarnings("deprecation")  // the form Android 5 and 6 call
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handle(url);
        }

        /** http(s) stays in the WebView; any other scheme is handed out (or ignored). */
        private boolean handle(String url) {
            // A null url is swallowed: returning true means the WebView loads nothing.
            if (url == null) {
                return true;
            }
            String lower = url.toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                // false lets the WebView load the link itself.
                return false;
            }
            if (!openOutside(url)) {
                ToastUtil.s(WebViewActivity.this, "未找到可以打开该链接的应用");
            }
            // true in every non-http case, whether or not an app opened the link, so the WebView
            // never tries to load that scheme itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // The close button appears only when there is history, that is, when back would step
            // within the page rather than close it.
            closeView.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The line hides at 100 and shows again for any lower value, so a new load brings it
            // back even after onPageFinished hid it.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!titleGiven && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                showTitle(title);
            }
        }
    }
}
