/*
 * Runs the launch screen: it animates the logo, app name and tip in a chain, starts ad loading,
 * then moves on to GuideCont once and closes itself. A 7800 ms timer set in loadAds decides the
 * exit, either going straight on or handing over to delayShowAd, which polls for a ready
 * interstitial a few more times. Every path ends in navigateToGuide, which the exiting flag and
 * isFinishing guard so that a late timer does nothing after back or destroy. showInterAd follows
 * onStart/onStop and is passed to the next screen.
 */
package com.evvano.donttouchphone.ntouch;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evvano.donttouchphone.TouchApp;
import com.evvano.donttouchphone.global.ThemeInstaller;
import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import app.ui.binding.BaseSplashBinding;

import util.AppUtils;
import util.PrefsHelper;

import ads.AdController;
import ads.AdLoader;
import ads.InterstitialLoader;

public class SplashCont extends BaseCont<BaseSplashBinding>{
    /**
     * Set by onBackPressed and onDestroy so that delayed callbacks still queued on the main thread
     * skip navigation.
     */
    public boolean exiting = false;

    @Override
    public void readExtras() {

    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spla;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Called by the base class. It schedules the exit decision, starts the animations and requests
     * an interstitial, all from one entry point.
     */
    @Override
    public void loadAds(@Nullable Bundle savedInstanceState) {

        try {
            // If writing this preference throws, a fresh splash is launched and this one finishes.
            // The timer below is still posted here, but navigateToGuide's isFinishing check keeps
            // this instance from navigating.
            PrefsHelper.putInt(this,"key_ale_type",2);
        }catch (Exception e){
            startActivity(new Intent(this, SplashCont.class));
            finish();
        }

        AdController.getInstance().setShowCount(0);
        Handler handler = new Handler();
        // The exit is chosen 7800 ms after start. That is later than the 6900 ms the animation
        // chain needs (1500 delay plus three 1800 ms animations), so the progress bar has already
        // appeared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Extra waiting only happens when ads apply (enabled and not premium) and no
                // interstitial is ready yet. A ready ad, disabled ads or a premium user all lead
                // straight on.
                if(!AdController.getInstance().hasReadyInterstitial() && PrefsHelper.isAdEnabled() && !AppUtils.isPremium(SplashCont.this)){
                   delayShowAd();
                }else {
                    navigateToGuide();
                }
            }
        },7800);
        this.startLogoSequence();
        if (PrefsHelper.isAdEnabled() && !AppUtils.isPremium(this)) {
            InterstitialLoader.getInstance().loadAdSafely(this);
        }
    }

    @Override
    public void onContentReady() {

    }

    public final void startLogoSequence() {
        // The chain begins 1500 ms after start. Each step runs from the previous one's
        // onAnimationEnd: the logo fade, then the name slide, then the tip slide, then the
        // spinner.
        binding.imLogo.postDelayed(new Runnable() {
            public void run() {
                showFade(SplashCont.this, binding.imLogo, new AnimationListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        showSlideUp(SplashCont.this, binding.tvAppName, new AnimationListenerAdapter() {
                            public void onAnimationEnd(Animator animation) {
                                showSlideUp(SplashCont.this, binding.tvAppTip, new AnimationListenerAdapter() {
                                    public void onAnimationEnd(Animator animation) {
                                        binding.pbLoading.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                        // Preloading starts when the logo fade ends, at about 3300 ms, and runs
                        // while the name slides in.
                        if (PrefsHelper.isAdEnabled() && !AppUtils.isPremium(SplashCont.this)) {
                            AdLoader.getInstance().preload(SplashCont.this);
                        }
                    }
                });
            }
        }, 1500);
    }

    // Checks a few more times whether the ad is ready before moving on anyway.
    private void delayShowAd() {
        // The first check comes 3000 ms after the 7800 ms decision, and two more follow at 2000 ms
        // steps. The fourth step navigates whether or not an ad is ready, so the latest exit is
        // 7800+3000+2000+2000+2000 = 16800 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(AdController.getInstance().hasReadyInterstitial()){
                    goToGuide(SplashCont.this);
                }else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(AdController.getInstance().hasReadyInterstitial()){
                                goToGuide(SplashCont.this);
                            }else {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if(AdController.getInstance().hasReadyInterstitial()){
                                            goToGuide(SplashCont.this);
                                        }else {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    goToGuide(SplashCont.this);
                                                }
                                            }, 2000);
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    }, 2000);
                }

            }
        }, 3000);
    }


    public final void fadeInView(View view, AnimationListenerAdapter animationListener) {
        view.setVisibility(View.VISIBLE);

        // A set with one alpha animator, 0 to 1 over 1800 ms. The listener, when given, is
        // attached to the set, so its onAnimationEnd fires once the fade completes.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animatorSet.playTogether(objectAnimator);
        if (animationListener != null) {

            animatorSet.addListener(animationListener);
        }
        animatorSet.setDuration(1800);
        animatorSet.start();

    }

    public static void showFade(SplashCont splashCont, View view, AnimationListenerAdapter animationListener) {
        splashCont.fadeInView(view, animationListener);
    }

    public static void goToGuide(SplashCont splashCont) {
        splashCont.navigateToGuide();
    }

    public final void navigateToGuide() {
        // Several delayed runnables can reach this method. The guard keeps it from starting
        // GuideCont after the user backed out or the activity is already finishing.
        if (isFinishing()||exiting) {
            return;
        }
        binding.pbLoading.setVisibility(View.INVISIBLE);
        TouchApp.getInstance().resetLastStopTime();

        Intent intent = new Intent(this, GuideCont.class);
        // Holds true only while the activity is between onStart and onStop. If the app went to the
        // background before navigation, false is passed.
        intent.putExtra("showInterAd", showInterAd);
        startActivity(intent);
        finish();
    }

    public static void showSlideUp(SplashCont splashCont, View view, AnimationListenerAdapter animationListener) {
        splashCont.slideUpView(view, animationListener);
    }

    public final void slideUpView(View view, AnimationListenerAdapter animationListener) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // translationY is in pixels, so the view rises 90 px to its laid-out position while fading
        // from transparent to opaque. Both animators share the 1800 ms duration.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 90.0f, 0.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animatorSet.playTogether(objectAnimator, objectAnimator2);
        if (animationListener != null) {
            animatorSet.addListener(animationListener);
        }
        animatorSet.setDuration(1800);
        animatorSet.start();

    }

    /**
     * Gives empty bodies for start, cancel and repeat and leaves onAnimationEnd abstract, so each
     * use only writes the end step. As an inner class, every instance is tied to a SplashCont.
     */
    public abstract class AnimationListenerAdapter implements AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }


    @Override
    public void onDestroy() {
        exiting=true;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sets the flag before finishing, so pending timers that fire during teardown return early
        // instead of launching GuideCont.
        exiting=true;
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        showInterAd = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        showInterAd = false;
    }

    public boolean showInterAd = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the theme takes effect before any of the base class's
        // creation work.
        ThemeInstaller.apply(this);
        super.onCreate(savedInstanceState);
    }
}
