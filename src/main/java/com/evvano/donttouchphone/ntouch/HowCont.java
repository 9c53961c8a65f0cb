/*
 * Fills the how-to screen with a titled toolbar and asks AdController for the "key_native" ad. The
 * callbacks show the ad card once an ad is shown and hide it when the load fails or the ad is
 * closed.
 */
package com.evvano.donttouchphone.ntouch;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import ads.AdController;
import ads.NativeAdListener;
import app.ui.binding.BaseAdCardBinding;
import util.AppUtils;
import util.PrefsHelper;

/**
 * How to use the alarm, with the native ad card shown while an ad is shown.
 */
public class HowCont extends BaseCont<BaseAdCardBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_how_use;
    }

    @Override
    public void readExtras() {
    }

    @Override
    public String getTitleText() {
        return getString(R.string.how_to_use);
    }

    @Override
    public Toolbar getToolbar() {
        // The toolbar lives in the included title layout, so it is reached through its nested
        // binding.
        return binding.toolbar.toolbar;
    }

    @Override
    public void loadAds(@Nullable Bundle savedInstanceState) {
        // With ads off or premium bought, no request is made and the card keeps the visibility the
        // layout gives it.
        if (!PrefsHelper.isAdEnabled() || AppUtils.isPremium(this)) {
            return;
        }
        // The ad views go into flAdContainer, while the visibility changes below act on the card
        // cvAdContainer that wraps it.
        AdController.getInstance().showNativeAd(this, binding.flAdContainer, "key_native", new NativeAdListener() {
            @Override
            public void onAdShown() {
                binding.cvAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
                // Hiding the card on failure keeps an empty card out of the page.
                binding.cvAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                binding.cvAdContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onContentReady() {
    }
}
