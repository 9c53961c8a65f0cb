/*
 * Shows a privacy policy page in a WebView under a toolbar titled with the privacy policy string.
 * A custom WebViewClient shows the progress bar while a page loads and hides it when loading ends.
 * It also keeps followed links inside the same WebView.
 */
package com.evvano.donttouchphone.ntouch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import app.ui.binding.BaseWebPrivacyBinding;

public class WebCont extends BaseCont<BaseWebPrivacyBinding> {



    @Override
    public void readExtras() {

    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.privacy_policy);
    }

    @Override
    public void loadAds(@Nullable Bundle savedInstanceState) {
        binding.wvPrivacy.getSettings().setJavaScriptEnabled(true);// cho phep load html, js, css.

        binding.wvPrivacy.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses GONE rather than INVISIBLE, so the bar gives up its layout space once the
                // page is shown.
                binding.pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // element a ko mo trang moi
                // Returning true tells the WebView the host handled the URL. Loading it here keeps
                // navigation in this view instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        binding.wvPrivacy.loadUrl("https://policy-host.example/privacy-policy.html");
    }

    @Override
    public void onContentReady() {

    }
}
