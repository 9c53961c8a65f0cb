/*
 * Drives a home screen that arms an alarm and disarms it, and persists its settings in PrefsHelper
 * keys. While key_ale_type is 2, a tap on alarmView starts a five-second countdown that sets the
 * key to 1 and starts the AlertSer service. The next tap calls activateAlarm, after a four-digit
 * PIN check if ala_pin holds one, which sets the key back to 2 and stops the service. The tone
 * dialog plays built-in raw tones or a file or ringtone the user picked, at the set_volume
 * percentage and with audio focus held until stopPlayer. A WarnReceiver broadcast toggles a ripple
 * pulse. The new_rate_times counter, ad show counts and VIP state decide when ads, the upgrade
 * screen and rate prompts appear.
 */
package com.evvano.donttouchphone.ntouch;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.evvano.donttouchphone.TouchApp;
import com.evvano.donttouchphone.bill.BillingDataSource;
import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import app.ui.binding.BaseAlarmSettingsBinding;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import util.AppUtils;
import util.PrefsHelper;
import util.UriUtils;

import ads.AdController;
import ads.AdLoadListener;
import ads.AdManager;

/**
 * Serves as the click listener for alarmView, which onContentReady registers, and as the reward
 * listener that only records a reward in rewardEarned.
 */
public class HomeCont extends BaseCont<BaseAlarmSettingsBinding> implements View.OnClickListener, OnUserEarnedRewardListener{

    /**
     * Stays null until onCreateOptionsMenu runs, so onResume checks for null before it changes
     * item visibility.
     */
    public Menu optionsMenu;
    /**
     * Registered in loadAds and unregistered in onDestroy, which also sets it to null so a second
     * teardown skips the unregister call.
     */
    public WarnReceiver warnReceiver = null;
    /**
     * Music-stream volume read once in loadAds, before any tone playback changes it; restoreVolume
     * writes it back when the screen is left.
     */
    public int savedVolume;
    /**
     * At most one player exists at a time, because playTone and playUri call stopPlayer first, and
     * that call releases the player and abandons the focus listener registered by
     * applyAlarmVolume.
     */
    public MediaPlayer player;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Custom-tone radio button of the open tone dialog; it is null while no dialog is open, so
     * saveCustomTone updates that button only when a dialog can show it.
     */
    public RadioButton selectedToneButton = null;

    /**
     * startCountdown sets this to 5 before the first tick, so the countdown never shows the
     * initial 3.
     */
    public int countdownValue = 3;
    /**
     * startCountdown sets this to true and the final tick sets it to false; onClick and
     * onRequestPermissionsResult read it so that a second countdown timer is not started.
     */
    public boolean countingDown = false;
    /**
     * Set to true by activateAlarm and to false when the rate dialog from showRateDialog is
     * dismissed; showRateDialog shows nothing unless it is true.
     */
    public boolean alarmActive = false;
    public boolean rewardEarned = false;
    /**
     * A new Timer is made for each countdown, because a cancelled java.util.Timer cannot schedule
     * further tasks.
     */
    public Timer countdownTimer;

    /**
     * Shows the rate dialog directly, with no dismiss listener, so new_rate_times changes only
     * through the two action buttons.
     */
    public void onRateClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();
        view.findViewById(R.id.btn_comp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 88 is neither 1 nor 3, so after this write showRateDialog's counter test fails
                // until the counter walks back to one of those values.
                PrefsHelper.putInt(HomeCont.this, "new_rate_times", 88);
                dialog.dismiss();
                try {
                    // An ACTION_SENDTO intent with mailto data opens a mail composer; if no app
                    // handles it, startActivity throws and the catch only logs the error.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:feedback@mail.example"));
                    intent.putExtra("android.intent.extra.SUBJECT", "Don't Touch Phone");
                    intent.putExtra("android.intent.extra.TEXT", "Complaint: ");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PrefsHelper.putInt(HomeCont.this, "new_rate_times", 88);
                dialog.dismiss();
                AppUtils.openRatePage(HomeCont.this);
            }
        });
        view.findViewById(R.id.im_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void onToneClick(View v) {
        // Users who are not VIP first see an interstitial. onToneConsent ignores the ad result, so
        // the tone dialog opens whether or not the ad was shown.
        if (!AppUtils.isVip(this)) {
            AdController.getInstance().showInterstitial(this, result -> onToneConsent(result));
        } else {
            showToneDialog();
        }
    }

    public void onPinClick(View v) {
        if (!AppUtils.isVip(this)) {
            AdController.getInstance().showInterstitial(this, result -> onPinConsent(result));
        } else {
            showPinSetDialog();
        }
    }

    /**
     * The ad result is not read, so the PIN dialog always follows the interstitial callback.
     */
    public final void onPinConsent(boolean result) {
        showPinSetDialog();
    }

    public final void onToneConsent(boolean result) {
        showToneDialog();
    }

    public void onHowUseClick(View view) {
        startActivity(new Intent(this, HowCont.class));
    }

    public void onPrivacyClick(View view) {
        startActivity(new Intent(this, WebCont.class));
    }

    public void onAppADClick(View v) {
        AppUtils.openStorePage(this, "com.findphonebyclap.claptofindphone.clapfindmyphone");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void readExtras() {
    }

    @Override
    public String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.toolbar;
    }

    @Override
    public void loadAds(Bundle savedInstanceState) {
        // Removes the Up arrow that the shared toolbar setup may enable, since this screen is the
        // root.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        this.warnReceiver = new WarnReceiver();
        // On API 26 and up the flags overload of registerReceiver is used with RECEIVER_EXPORTED.
        // The receiver is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(this.warnReceiver, new IntentFilter("com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.warn"), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(this.warnReceiver, new IntentFilter("com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.warn"));
        }
        // Captured here, before any playback has changed the stream, so restoreVolume can return
        // the stream to the user's own level.
        this.savedVolume = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        // Counts launches. For example, on the first launch 0 becomes 1, and showRateDialog can
        // then prompt at 1 when it returns from an alarm; otherwise it takes 1 off again.
        PrefsHelper.putInt(this, "new_rate_times", PrefsHelper.getInt(this, "new_rate_times", 0) + 1);
        if (!AppUtils.isVip(this)) {
            AdController.getInstance().init(this, new AdLoadListener() {
                @Override
                public void onResult(boolean success) {
                    // Ads are switched on only if initialization reported success, and then one ad
                    // is shown right away.
                    AdController.getInstance().setAdsEnabled(success);
                    HomeCont.this.showAd();
                    try {
                        // Opens the upgrade screen at most twice in total, because pro_num must be
                        // below 2 and is incremented first. For example, 0 becomes 1 and opens it,
                        // 1 becomes 2 and opens it, and at 2 the test fails. Billing must also be
                        // ready and the user must not be VIP.
                        if (PrefsHelper.isFeatureEnabled() && PrefsHelper.getInt(HomeCont.this, "pro_num", 0) < 2 && BillingDataSource.getInstance(HomeCont.this.getApplication()).isReady() && !AppUtils.isVip(HomeCont.this)) {
                            PrefsHelper.putInt(HomeCont.this, "pro_num", PrefsHelper.getInt(HomeCont.this, "pro_num", 0) + 1);
                            HomeCont.this.startActivity(new Intent(HomeCont.this, VipCont.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The cross-promotion card is shown only when the feature flag is on and the user is not
        // VIP; it is never hidden again here.
        if (PrefsHelper.isFeatureEnabled() && !AppUtils.isVip(this)) {
            binding.cvAppAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onContentReady() {
        binding.alarmView.setOnClickListener(this);
        // Every progress change is stored, including the one caused by setProgress in onResume,
        // because fromUser is not checked. applyAlarmVolume reads this percentage on the next
        // playback.
        binding.sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt(HomeCont.this, "set_volume", progress);
                binding.tvVolume.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // A checked-state change shows an interstitial before acting. setChecked calls in onResume
        // and in showPinSetDialog also reach this listener when they change the state.
        binding.swPin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AdController.getInstance().showInterstitial(HomeCont.this, new AdLoadListener() {
                    @Override
                    public void onResult(boolean result) {
                        // When the switch turns on, the PIN dialog opens only if no valid
                        // four-character PIN is stored, so an existing PIN is kept.
                        if (isChecked) {
                            String pin = PrefsHelper.getString(HomeCont.this, "ala_pin", null);
                            if (TextUtils.isEmpty(pin) || pin.length() != 4) {
                                HomeCont.this.showPinSetDialog();
                            }
                        } else {
                            binding.tvPin.setText(R.string.pin_tip);
                            // Turning the switch off deletes the stored PIN, so onClick no longer
                            // asks for one before calling activateAlarm.
                            PrefsHelper.remove(HomeCont.this, "ala_pin");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cim_activ) {
            // key_ale_type defaults to 2. At 2 a tap starts the countdown; any other value, such
            // as the 1 written when the countdown ends, takes the branch that calls activateAlarm.
            if (PrefsHelper.getInt(this, "key_ale_type", 2) == 2) {
                if (!countingDown) {
                    // The countdown starts only after the notification permission is held or has
                    // just been requested; onRequestPermissionsResult continues the flow for
                    // request code 2.
                    if (hasNotificationPermission()) {
                        startCountdown();
                    } else {
                        requestNotificationPermission(2);
                    }
                }
            } else {
                String pin = PrefsHelper.getString(this, "ala_pin", null);
                // A PIN counts only at exactly four characters; any other stored value is ignored,
                // and activateAlarm runs without a check.
                if (!TextUtils.isEmpty(pin) && pin.length() == 4) {
                    showPinVerifyDialog();
                } else {
                    activateAlarm();
                }
            }
        }
    }

    // --- Countdown logic ---

    public final void startCountdown() {
        // Shows 5 and disables the volume bar so the level cannot change while the countdown runs;
        // activateAlarm enables it again.
        countdownValue = 5;
        countingDown = true;
        binding.sbVolume.setEnabled(false);
        binding.tvActive.setTextColor(getResources().getColor(R.color.text_warn));
        binding.tvActive.setText(String.valueOf(countdownValue));
        binding.tvActive.setTextSize(55f);
        countdownTimer = new Timer();
        // The first tick comes after 1000 ms and then one tick every 1000 ms. The display goes 4,
        // 3, 2, 1, 0, so the alarm arms about five seconds after the tap.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view updates and the counter
                // change are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdownValue--;
                        binding.tvActive.setText(String.valueOf(countdownValue));
                        // At 0, key_ale_type is set to 1, the timer is cancelled and AlertSer is
                        // started. The button then switches to the warning colour with the
                        // deactivate label.
                        if (countdownValue < 1) {
                            PrefsHelper.putInt(HomeCont.this, "key_ale_type", 1);
                            stopCountdown();
                            countingDown = false;
                            try {
                                startService(new Intent(HomeCont.this, AlertSer.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            binding.alarmView.setImageResource(R.color.text_warn);
                            binding.tvActive.setTextColor(getResources().getColor(R.color.white));
                            binding.tvActive.setTextSize(20f);
                            binding.tvActive.setText(R.string.deactivate);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    public final void stopCountdown() {
        // Only cancels the timer; countingDown is left as it is, and the final tick clears it
        // itself. A null check covers calls made before any countdown started.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public final void activateAlarm() {
        try {
            // Puts the screen back in its idle state. It sets key_ale_type to 2, stops AlertSer,
            // enables the volume bar again and hides the ripple. alarmActive becoming true lets
            // showRateDialog prompt on the next back press.
            alarmActive = true;
            // Ads are switched off through AdController at this point, and this method never
            // switches them back on.
            AdController.getInstance().setAdsEnabled(false);
            PrefsHelper.putInt(this, "key_ale_type", 2);
            stopService(new Intent(this, AlertSer.class));
            binding.sbVolume.setEnabled(true);
            binding.flRipple.setVisibility(View.GONE);
            binding.flRipple.clearAnimation();
            binding.alarmView.setImageResource(R.color.trans_white);
            binding.tvActive.setTextColor(getResources().getColor(R.color.text_warn));
            binding.tvActive.setText(R.string.active);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // --- Tone ---

    public final int toneButtonId(int tone) {
        // Any value other than 2 to 5 falls back to tone 1's button. For example, the custom-tone
        // value 10000 maps to rb_alarm_tone_1.
        if (tone == 5) return R.id.rb_alarm_tone_5;
        if (tone == 4) return R.id.rb_alarm_tone_4;
        if (tone == 3) return R.id.rb_alarm_tone_3;
        if (tone == 2) return R.id.rb_alarm_tone_2;
        return R.id.rb_alarm_tone_1;
    }

    /**
     * Uses the same mapping as toneButtonId, so an unknown value plays a_tone_1.
     */
    public static int toneRawId(int tone) {
        if (tone == 5) return R.raw.a_tone_5;
        if (tone == 4) return R.raw.a_tone_4;
        if (tone == 3) return R.raw.a_tone_3;
        if (tone == 2) return R.raw.a_tone_2;
        return R.raw.a_tone_1;
    }

    /**
     * Uses the same fallback as toneButtonId; onResume handles 10000 before calling this so a
     * custom tone keeps its saved name.
     */
    public final String toneName(int tone) {
        if (tone == 5) return getString(R.string.tone_5);
        if (tone == 4) return getString(R.string.tone_4);
        if (tone == 3) return getString(R.string.tone_3);
        if (tone == 2) return getString(R.string.tone_2);
        return getString(R.string.tone_1);
    }

    public final void stopPlayer() {
        // Safe to call repeatedly: the player and the focus listener are each released once and
        // then set to null. The dismiss handler of the tone dialog and the pickers call it too.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (focusListener != null) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(focusListener);
            focusListener = null;
        }
    }

    public final void playTone(int tone) {
        // Stops the previous tone, then sets the volume and focus, then creates a player that
        // MediaPlayer.create has already prepared, so start can follow at once.
        stopPlayer();
        applyAlarmVolume();
        player = MediaPlayer.create(this, toneRawId(tone));
        player.start();
    }

    public final void playUri(String str) {
        stopPlayer();
        applyAlarmVolume();
        try {
            // Uses a path or URI string rather than a raw resource. Preparation is asynchronous,
            // and playback begins only in onPrepared; an exception from setDataSource is only
            // logged.
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(str);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playCustomTone() {
        // 10000 marks a tone picked by the user instead of a built-in one
        PrefsHelper.putInt(this, "ala_tone", 10000);
        // Both values come from saveCustomTone; a tone that was never picked gives null here.
        playUri(PrefsHelper.getString(this, "key_tone_path", null));
        binding.tvTone.setText(PrefsHelper.getString(this, "key_tone_name", null));
    }

    public final void selectTone(int tone) {
        // Persists the choice first, so the label in onResume and any later playback both use it.
        PrefsHelper.putInt(this, "ala_tone", tone);
        playTone(tone);
        binding.tvTone.setText(toneName(tone));
    }

    // --- Notification permission ---

    public final boolean hasNotificationPermission() {
        // Reads the permission through the application context; the result decides whether onClick
        // starts the countdown or asks for the permission.
        return ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestNotificationPermission(int requestCode) {
        // The request code is passed through to onRequestPermissionsResult, which acts on code 2.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read, so the countdown starts after the permission prompt whatever
        // the user answered, unless one is already running.
        if (requestCode == 2 && !countingDown) {
            startCountdown();
        }
    }

    // --- Pulse animation ---

    public final void startPulseAnimation() {
        // Each cycle grows the ripple from 1.0x to 1.8x about its centre while it fades from 0.8
        // to 0 alpha. Both repeat without end until the receiver clears the animation.
        binding.flRipple.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.0f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // The set's 600 ms duration is pushed to both children, and the 200 ms offset delays the
        // start.
        animationSet.setStartOffset(200);
        animationSet.setDuration(600);
        binding.flRipple.startAnimation(animationSet);
    }

    /**
     * Writes back the level captured in loadAds. It is called on back navigation and when the rate
     * dialog is closed, undoing applyAlarmVolume.
     */
    public final void restoreVolume() {
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The menu exists only after onCreateOptionsMenu, and this refresh catches VIP or flag
            // changes made while another screen was open.
            if (optionsMenu != null) {
                if (AppUtils.isVip(this) || !PrefsHelper.isFeatureEnabled()) {
                    optionsMenu.findItem(R.id.menu_pro).setVisible(false);
                }
                if (AppUtils.isVip(this) && PrefsHelper.isFeatureEnabled()) {
                    optionsMenu.findItem(R.id.menu_support).setVisible(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // An unset preference gives 80. Setting progress here also fires the seek-bar listener,
        // which writes the same value back.
        int volume = PrefsHelper.getInt(this, "set_volume", 80);
        binding.tvVolume.setText(String.valueOf(volume));
        binding.sbVolume.setProgress(volume);
        int tone = PrefsHelper.getInt(this, "ala_tone", 1);
        // 10000 marks a custom tone, whose saved file name is shown instead of a built-in tone
        // name.
        if (tone == 10000) {
            binding.tvTone.setText(PrefsHelper.getString(this, "key_tone_name", null));
        } else {
            binding.tvTone.setText(toneName(tone));
        }
        String pin = PrefsHelper.getString(this, "ala_pin", null);
        // The switch mirrors whether a valid four-character PIN is stored. Changing it here also
        // triggers the switch listener and its interstitial.
        if (TextUtils.isEmpty(pin) || pin.length() != 4) {
            binding.swPin.setChecked(false);
            binding.tvPin.setText(R.string.pin_tip);
        } else {
            binding.swPin.setChecked(true);
            binding.tvPin.setText(R.string.pin_setted);
        }
        // The rate card is hidden once more than two ads were shown or the counter is above 10000.
        if (AdController.getInstance().getShowCount() > 2 || PrefsHelper.getInt(this, "new_rate_times", 0) > 10000) {
            binding.cvRateApp.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that onResume can change item visibility later.
        this.optionsMenu = menu;
        getMenuInflater().inflate(R.menu.toolbar_home, menu);
        try {
            // The upgrade item appears only when billing is ready, the user is not VIP and the
            // feature flag is on. The support item is shown for VIP users when the flag is on.
            if (BillingDataSource.getInstance(getApplication()).isReady() && !AppUtils.isVip(this) && PrefsHelper.isFeatureEnabled()) {
                menu.findItem(R.id.menu_pro).setVisible(true);
            }
            if (AppUtils.isVip(this) && PrefsHelper.isFeatureEnabled()) {
                menu.findItem(R.id.menu_support).setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown resets the app's last stop time, removes the receiver, sets key_ale_type to 2,
        // stops AlertSer and cancels the countdown. Any exception is ignored.
        TouchApp.getInstance().resetLastStopTime();
        try {
            if (this.warnReceiver != null) {
                unregisterReceiver(this.warnReceiver);
                this.warnReceiver = null;
            }
            PrefsHelper.putInt(this, "key_ale_type", 2);
            stopService(new Intent(this, AlertSer.class));
            stopCountdown();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Both handled items return true, even when the mail intent fails; other items go to the
        // base class.
        if (menuItem.getItemId() == R.id.menu_pro) {
            startActivity(new Intent(this, VipCont.class));
            return true;
        } else if (menuItem.getItemId() == R.id.menu_support) {
            try {
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:support@mail.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "Whistle Finder");
                intent.putExtra("android.intent.extra.TEXT", "Complaint: ");
                startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return super.onMenuItemClick(menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        // At 2 the screen is idle and back either prompts or leaves. In any other state the task
        // moves to the back so the armed alarm keeps running.
        if (PrefsHelper.getInt(this, "key_ale_type", 2) == 2) {
            // After three or more ads, the counter drops by 1, and after four or more it is set to
            // 10000. No dialog is shown, and the screen then closes.
            if (AdController.getInstance().getShowCount() > 2) {
                PrefsHelper.putInt(this, "new_rate_times", PrefsHelper.getInt(this, "new_rate_times", 0) - 1);
                if (AdController.getInstance().getShowCount() > 3) {
                    PrefsHelper.putInt(this, "new_rate_times", 10000);
                }
            } else if (showRateDialog()) {
                return;
            }
            stopCountdown();
            restoreVolume();
            super.onBackPressed();
            return;
        }
        stopCountdown();
        moveTaskToBack(true);
    }

    public final boolean showRateDialog() {
        try {
            // Prompts only right after activateAlarm and only at counter values 1 or 3. For
            // example, first launch gives 1, and a back after using the alarm shows the dialog.
            int rateTimes = PrefsHelper.getInt(this, "new_rate_times", 0);
            if (alarmActive && (rateTimes == 1 || rateTimes == 3)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);
                builder.setView(view);
                final Dialog dialog = builder.create();
                dialog.show();
                // Dismissal of any kind adds 2 and clears alarmActive, so the prompt does not come
                // back at once.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialogInterface) {
                        alarmActive = false;
                        PrefsHelper.putInt(HomeCont.this, "new_rate_times", PrefsHelper.getInt(HomeCont.this, "new_rate_times", 0) + 2);
                    }
                });
                view.findViewById(R.id.btn_comp).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Written before dismiss, so the dismiss listener then adds 2 and the
                        // counter ends at 90.
                        PrefsHelper.putInt(HomeCont.this, "new_rate_times", 88);
                        dialog.dismiss();
                        try {
                            Intent intent = new Intent("android.intent.action.SENDTO");
                            intent.setData(Uri.parse("mailto:feedback@mail.example"));
                            intent.putExtra("android.intent.extra.SUBJECT", "Don't Touch Phone");
                            intent.putExtra("android.intent.extra.TEXT", "Complaint: ");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                view.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        PrefsHelper.putInt(HomeCont.this, "new_rate_times", 88);
                        dialog.dismiss();
                        AppUtils.openRatePage(HomeCont.this);
                    }
                });
                view.findViewById(R.id.im_close).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Adds 1 before dismiss, and the dismiss listener adds 2 more. For
                        // example, 1 becomes 2 and then 4. The volume is then restored and the
                        // screen finishes.
                        PrefsHelper.putInt(HomeCont.this, "new_rate_times", PrefsHelper.getInt(HomeCont.this, "new_rate_times", 0) + 1);
                        restoreVolume();
                        stopCountdown();
                        dialog.dismiss();
                        finish();
                    }
                });
                return true;
            }
            // Without a prompt, the counter drops by 1, offsetting the launch increment in
            // loadAds. For example, 2 goes back to 1, so the next launch returns it to 2.
            PrefsHelper.putInt(this, "new_rate_times", PrefsHelper.getInt(this, "new_rate_times", 0) - 1);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the music stream to the saved percentage of its maximum, with integer division. For
     * example, max 15 at 80% gives 15*80/100 = 12, and 0% gives 0. The focus listener re-applies
     * the same value on every focus change, until stopPlayer() abandons the focus.
     */
    public final void applyAlarmVolume() {
        // Assigning to focusListener inside the call keeps a reference so stopPlayer can abandon
        // this focus request later.
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                try {
                    int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (streamMaxVolume * PrefsHelper.getInt(HomeCont.this, "set_volume", 80)) / 100, AudioManager.FLAG_PLAY_SOUND);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Also applied at once, because the listener runs only when focus later changes.
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (streamMaxVolume * getVolumeSetting()) / 100, AudioManager.FLAG_PLAY_SOUND);
    }

    public final int getVolumeSetting() {
        return PrefsHelper.getInt(this, "set_volume", 80);
    }

    // --- PIN dialogs ---

    public final void showPinVerifyDialog() {
        // Uses the PIN-setting layout, but here the input is only compared with the stored PIN.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_pin_set, null);
        EditText editText = view.findViewById(R.id.edit_pin);
        TextView textView = view.findViewById(R.id.tv_sure);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = editText.getText().toString();
                // The input must be exactly four characters and equal to ala_pin. Otherwise an
                // error is set on the field and the dialog stays open.
                if (TextUtils.isEmpty(input) || input.length() != 4 || !TextUtils.equals(input, PrefsHelper.getString(HomeCont.this, "ala_pin", null))) {
                    editText.setError(HomeCont.this.getString(R.string.pin_error));
                } else {
                    // A match calls activateAlarm, which stops the running alarm, and then closes
                    // the dialog.
                    activateAlarm();
                    dialog.dismiss();
                }
            }
        });
    }

    public final void showPinSetDialog() {
        // Also opened from onPinClick and from the switch listener. Closing it without saving
        // turns the switch off again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_pin_set, null);
        final EditText editText = view.findViewById(R.id.edit_pin);
        View sureButton = view.findViewById(R.id.tv_sure);
        builder.setView(view);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Reads the stored PIN after any dismissal; if it is not valid, the switch turns
                // off, and the switch listener then removes the key.
                String pin = PrefsHelper.getString(HomeCont.this, "ala_pin", null);
                if (TextUtils.isEmpty(pin) || pin.length() != 4) {
                    binding.swPin.setChecked(false);
                }
            }
        });
        final Dialog dialog = builder.create();
        dialog.show();
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = editText.getText().toString();
                // Only the length is checked, so any four characters are accepted; shorter or
                // longer input shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(input) || input.length() != 4) {
                    Toast.makeText(TouchApp.getInstance(), R.string.enter_pin_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saved before dismiss, so the dismiss listener finds a valid PIN and leaves the
                // switch on.
                PrefsHelper.putString(HomeCont.this, "ala_pin", input);
                binding.tvPin.setText(R.string.pin_setted);
                binding.swPin.setChecked(true);
                dialog.dismiss();
            }
        });
    }

    // --- Tone dialog ---

    public final void showToneDialog() {
        // Builds the tone picker from ala_tone and key_tone_name; the initial selection is made
        // before any listener is attached, so opening the dialog plays nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_tones, null);
        RadioGroup radioGroup = view.findViewById(R.id.rg_tones);
        RadioButton radioButton = view.findViewById(R.id.rb_alarm_tone_select);
        // Held in the field so that saveCustomTone can show and check it when a picker result
        // arrives while the dialog is open.
        selectedToneButton = radioButton;
        String customName = PrefsHelper.getString(this, "key_tone_name", null);
        if (!TextUtils.isEmpty(customName)) {
            radioButton.setVisibility(View.VISIBLE);
            radioButton.setText(customName);
        }
        // 10000 checks the custom option; any other value checks the built-in button from
        // toneButtonId.
        if (PrefsHelper.getInt(this, "ala_tone", 1) == 10000) {
            radioButton.setChecked(true);
        } else {
            radioGroup.check(toneButtonId(PrefsHelper.getInt(this, "ala_tone", 1)));
        }
        // A click on an unchecked option reaches both this listener and that button's click
        // listener. Each path ends in stopPlayer, so the tone restarts and only one player
        // remains.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onToneChecked(group, checkedId));
        view.findViewById(R.id.rb_alarm_tone_1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectTone(1);
            }
        });
        view.findViewById(R.id.rb_alarm_tone_2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectTone(2);
            }
        });
        view.findViewById(R.id.rb_alarm_tone_3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectTone(3);
            }
        });
        view.findViewById(R.id.rb_alarm_tone_4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectTone(4);
            }
        });
        view.findViewById(R.id.rb_alarm_tone_5).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectTone(5);
            }
        });
        selectedToneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playCustomTone();
            }
        });
        // Both pickers leave the dialog open; onActivityResult later updates it through
        // selectedToneButton.
        view.findViewById(R.id.tv_select_tone).setOnClickListener(v -> pickAudioFile(v));
        view.findViewById(R.id.tv_select_ringtone).setOnClickListener(v -> pickRingtone(v));
        builder.setView(view);
        builder.setOnDismissListener(dialogInterface -> onToneDialogDismissed(dialogInterface));
        builder.show();
    }

    public final void onToneChecked(RadioGroup radioGroup, int checkedId) {
        // Maps the checked id to a tone number: rb_alarm_tone_2 to 5 map to 2 to 5, the custom
        // option plays the saved file, and any other id gives 1.
        int tone = 2;
        if (checkedId == R.id.rb_alarm_tone_select) {
            playCustomTone();
            return;
        }
        if (checkedId != R.id.rb_alarm_tone_2) {
            if (checkedId == R.id.rb_alarm_tone_3) {
                tone = 3;
            } else if (checkedId == R.id.rb_alarm_tone_4) {
                tone = 4;
            } else {
                tone = 5;
                if (checkedId != R.id.rb_alarm_tone_5) {
                    tone = 1;
                }
            }
        }
        selectTone(tone);
    }

    public final void pickAudioFile(View view) {
        try {
            // Ads are switched off before the system picker opens, and playback stops so the
            // preview does not keep playing behind it.
            AdController.getInstance().setAdsEnabled(false);
            stopPlayer();
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("audio/*");
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pickRingtone(View view) {
        try {
            AdController.getInstance().setAdsEnabled(false);
            stopPlayer();
            Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
            // Alarm ringtones are listed. The silent choice is offered, and for it the returned URI
            // can be null.
            intent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_ALARM);
            intent.putExtra("android.intent.extra.ringtone.TITLE", getString(R.string.select_phone_ringtone));
            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", (Parcelable) null);
            intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
            intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
            startActivityForResult(intent, 1002);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onToneDialogDismissed(DialogInterface dialogInterface) {
        // Clearing the field stops saveCustomTone from changing a closed dialog's views;
        // stopPlayer also releases the audio focus.
        selectedToneButton = null;
        stopPlayer();
    }

    public final void saveCustomTone(Uri uri) {
        // The path comes from UriUtils and the display name is its last path part. A null path
        // makes new File throw, and onActivityResult catches that and shows the tone_failed toast.
        String path = UriUtils.getPath(this, uri);
        String name = new File(path).getName();
        PrefsHelper.putString(this, "key_tone_path", path);
        PrefsHelper.putString(this, "key_tone_name", name);
        // The saved name is shown in the dialog and on the tone label only while the dialog is
        // open; onResume shows the name otherwise.
        if (selectedToneButton != null) {
            selectedToneButton.setVisibility(View.VISIBLE);
            selectedToneButton.setChecked(true);
            selectedToneButton.setText(name);
            binding.tvTone.setText(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Codes 1001 and 1002 match pickAudioFile() and pickRingtone().
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // For 1001 the picked file URI comes back as the intent's data; it is saved and
                // then played from its resolved path.
                Uri data = intent.getData();
                try {
                    saveCustomTone(data);
                    playUri(UriUtils.getPath(this, data));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.tone_failed, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 1002) {
                // For 1002 the ringtone URI arrives in the PICKED_URI extra, and it may be null
                // when the silent choice was picked.
                Uri uri = intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                try {
                    saveCustomTone(uri);
                    playUri(UriUtils.getPath(this, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.tone_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void showAd() {
        // Shown only with the feature flag on and no VIP; loadAds calls this once ads have
        // finished initializing.
        if (PrefsHelper.isFeatureEnabled() && !AppUtils.isVip(this)) {
            AdManager.getInstance().show(this, null);
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Only this flag is set when a rewarded ad pays out.
        rewardEarned = true;
    }

    /**
     * An inner class, so it can reach the activity's binding; loadAds registers it for the warn
     * action.
     */
    public class WarnReceiver extends BroadcastReceiver {
        public WarnReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // start_play true starts the ripple pulse; a missing or false extra hides the
                // ripple and stops its animation.
                if (intent.getBooleanExtra("start_play", false)) {
                    startPulseAnimation();
                } else {
                    binding.flRipple.setVisibility(View.GONE);
                    binding.flRipple.clearAnimation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
