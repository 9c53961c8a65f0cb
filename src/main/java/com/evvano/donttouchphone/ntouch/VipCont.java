/*
 * Shows the premium offer screen. It reads the premium and plus product prices from
 * BillingDataSource and shows the plus price struck through in parentheses, as a higher reference
 * price. A tap starts the premium purchase. When the screen resumes and the user is already
 * premium, it closes, including on return from the purchase flow. Billing errors while showing
 * prices or starting the purchase close the screen.
 */
package com.evvano.donttouchphone.ntouch;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evvano.donttouchphone.TouchApp;
import com.evvano.donttouchphone.bill.BillingDataSource;
import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import app.ui.binding.BasePriceBinding;

import util.AppUtils;

public class VipCont extends BaseCont<BasePriceBinding> {

    @Override
    public void readExtras() {

    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void loadAds(@Nullable Bundle savedInstanceState) {

        try {

            binding.tvPrice.setText(BillingDataSource.getInstance(TouchApp.getInstance()).getPrice("dont_touch_phone_premium"));
            // getPaint().setFlags replaces all of the paint's flags with only the strike-through
            // flag, not adding it to the existing ones.
            binding.tvPriceHigh.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            binding.tvPriceHigh.setText("(" + BillingDataSource.getInstance(TouchApp.getInstance()).getPrice("dont_touch_phone_plus") + ")");

        }catch (Exception e){
            e.printStackTrace();
            finish();
        }

    }

    @Override
    public void onContentReady() {

    }

    public void onCloseClick(View view) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs at each resume, so a purchase finished while the billing flow was on top closes
        // this screen once it returns.
        if(AppUtils.isPremium(VipCont.this)){
            onBackPressed();
        }
    }

    public void onVipClick(View view) {

        try {
            BillingDataSource.getInstance(TouchApp.getInstance()).launchPurchase(VipCont.this, "dont_touch_phone_premium");
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }

    }
}
