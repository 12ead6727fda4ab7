/*
 * Shows one of four bundled HTML pages in a WebView, chosen by the integer "type" extra and the
 * device's locale language, and keeps a progress bar visible while a page loads. onCreate binds
 * the views through ButterKnife, sets the title, starts the page load, installs the client and
 * settings, and then applies the immersion bar to root_view. Back presses step back through the
 * WebView history before they close the activity, and both bottom buttons just finish it.
 */
package com.mirodex.qdfitpro.ui.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

public class WebViewActivity extends BaseTitleBlueActivity {

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.root_view)
    LinearLayout root_view;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(root_view).init();
    }

    /**
     * Shows the progress bar when each load starts and hides it when the load finishes, so a link
     * followed inside the page shows the bar again.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Returns the base result, which lets this WebView load the URL itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * While the WebView has history, a back press only steps back, so the user walks back through
     * followed links before leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_webview);
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.privacy_item_agreement));
        // A missing extra gives 0, which selects the agreement page; any positive value selects
        // the policy page.
        int type = getIntent().getIntExtra("type", 0);
        // Only the language code is compared: a code containing "zh" gets the Chinese asset, and
        // every other language gets the _en variant.
        String language = this.getResources().getConfiguration().locale.getLanguage();
        if (type > 0) {
            setTitle(getString(R.string.privacy_item_policy));
            if (language.contains("zh")) {
                webView.loadUrl("file:///android_asset/property.html");
            } else {
                webView.loadUrl("file:///android_asset/property_en.html");
            }
        } else {
            setTitle(getString(R.string.privacy_item_agreement));
            if (language.contains("zh")) {
                webView.loadUrl("file:///android_asset/user_policy.html");
            } else {
                webView.loadUrl("file:///android_asset/user_policy_en.html");
            }
        }
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();

        // With the cache off, the asset pages are read again on every load; zoom is turned off
        // both as a gesture and as on-screen controls.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        // Runs after ButterKnife.bind because it reads root_view, which is null until binding.
        initImmersionBar();
    }

    /**
     * destroy frees the WebView's resources; clearing the field afterwards keeps a second pass
     * from destroying it again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Treats the hardware back key the same way as onBackPressed; returning true marks the event
     * consumed, so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both buttons only close the screen; neither one records a choice.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                finish();
                break;
            default:
                break;
        }
    }
}
