/*
 * Reads the showInterAd extra, which is false when absent. On a button click it opens HomeCont and
 * finishes. When the extra is set, ads are on and premium is not bought, it first goes through
 * AdController's secondary interstitial.
 */
package com.evvano.donttouchphone.ntouch;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import ads.AdController;
import app.ui.binding.BaseRateBinding;
import util.AppUtils;
import util.PrefsHelper;

/**
 * Shown after the splash; its button leads to home, through the interstitial the splash loaded
 * when the splash was in the foreground.
 */
public class GuideCont extends BaseCont<BaseRateBinding> {
    public boolean showInterAd = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guid;
    }

    @Override
    public void readExtras() {
        showInterAd = getIntent().getBooleanExtra("showInterAd", false);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Returning null makes BaseCont skip the action bar, so getTitleText's null title is never
     * used.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void loadAds(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onContentReady() {
        binding.btnRate.setOnClickListener(v -> {
            if (showInterAd && PrefsHelper.isAdEnabled() && !AppUtils.isPremium(this)) {
                // openHome runs from the listener whatever result it hears, so home opens whether
                // or not an ad was shown.
                AdController.getInstance().showInterstitialSecondary(this, result -> openHome());
            } else {
                openHome();
            }
        });
    }

    public final void openHome() {
        startActivity(new Intent(this, HomeCont.class));
        // finish drops this screen, so back from home does not return to the guide.
        finish();
    }
}
