/*
 * Tests the home screen's alarm controls and cards. key_ale_type holds the alarm state: 1 is armed
 * and 2, the default, is disarmed. Arming goes through the notification permission and a
 * five-second countdown before AlertSer starts once, and disarming asks for the stored PIN if one
 * is set. Other tests cover the PIN switch, the volume slider, tone previews and their audio
 * focus, the tone dialog shown after an interstitial, the rating card and back-press prompts, and
 * the cards that open other screens.
 */
package com.evvano.donttouchphone.ntouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvano.donttouchphone.Host;
import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Timer;

import ads.AdController;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws InterruptedException {
        Host.start();
        Host.awaitStart();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Home as the guide opens it, past the purchase screen that it may open by itself. */
    private HomeCont open() {
        HomeCont home = Robolectric.buildActivity(HomeCont.class).setup().get();
        Host.idle();
        // Each call takes one queued intent, so the loop ends with the queue empty and later
        // checks see only what the test's own clicks start.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drained
        }
        return home;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void enterPin(Dialog dialog, String pin) {
        ((EditText) dialog.findViewById(R.id.edit_pin)).setText(pin);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Runs what the confirm handler posted before the caller checks the dialog.
        Host.idle();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives the class name for an explicit intent, otherwise the action and data URI joined by
        // a space.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    private int armState() {
        return PrefsHelper.getInt(app, "key_ale_type", 2);
    }

    @Test
    public void armCountsDownFiveSecondsThenStartsTheAlarmOnce() throws InterruptedException {
        // With the permission already granted, the first click goes straight to the countdown.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeCont home = open();
        home.binding.alarmView.performClick();
        assertEquals("5", home.binding.tvActive.getText().toString());
        Timer countdown = home.countdownTimer;
        // A second click during the countdown keeps the same Timer, so no second countdown starts.
        home.binding.alarmView.performClick();
        assertSame(countdown, home.countdownTimer);
        assertFalse(home.binding.sbVolume.isEnabled());
        // The Timer runs on its own thread in real time. This loop sleeps up to 80 times 100 ms, 8
        // seconds in all, which leaves room for the 5-second count. It idles the main looper each
        // time to run the updates the Timer posts.
        for (int i = 0; i < 80 && armState() != 1; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertEquals(1, armState());
        assertFalse(home.countingDown);
        assertEquals(AlertSer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Exactly one start of AlertSer was queued.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Deactivate", home.binding.tvActive.getText().toString());
    }

    @Test
    public void withoutThePermissionTheRequestsAnswerStartsTheCountdown() {
        HomeCont home = open();
        home.binding.alarmView.performClick();
        assertFalse(home.countingDown);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Without the permission, the click asks for it with request code 2 and does not count
        // down yet.
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // A denial still starts the countdown.
        home.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(home.countingDown);
        // Stops the Timer so its thread does not keep running past the test.
        home.stopCountdown();
    }

    @Test
    public void disarmWithoutAPinAtOnceAndWithAPinOnlyTheRightOne() {
        HomeCont home = open();
        // The alarm is armed and no PIN is stored, so one click disarms at once and stops the
        // service.
        PrefsHelper.putInt(app, "key_ale_type", 1);
        home.binding.alarmView.performClick();
        assertEquals(2, armState());
        assertEquals(AlertSer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Activate", home.binding.tvActive.getText().toString());

        PrefsHelper.putInt(app, "key_ale_type", 1);
        PrefsHelper.putString(app, "ala_pin", "1234");
        home.binding.alarmView.performClick();
        Dialog dialog = dialog();
        // A wrong PIN sets an error on the field and leaves the dialog open and the alarm armed.
        enterPin(dialog, "4321");
        assertEquals("Wrong PIN", ((EditText) dialog.findViewById(R.id.edit_pin)).getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(1, armState());
        enterPin(dialog, "1234");
        assertFalse(dialog.isShowing());
        assertEquals(2, armState());
    }

    @Test
    public void pinSwitchStoresOnlyFourCharactersAndTurnsOffWithoutOne() {
        HomeCont home = open();
        // Turning the switch on first shows an interstitial, counted as one show, and then the PIN
        // dialog.
        home.binding.swPin.setChecked(true);
        Host.idle();
        assertEquals(1, AdController.getInstance().getShowCount());
        Dialog dialog = dialog();
        // Three characters are refused with a toast, and the dialog stays open.
        enterPin(dialog, "123");
        assertEquals("Enter a 4-digit PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        enterPin(dialog, "1234");
        assertFalse(dialog.isShowing());
        assertEquals("1234", PrefsHelper.getString(app, "ala_pin", null));
        assertEquals("PIN set", home.binding.tvPin.getText().toString());
        assertTrue(home.binding.swPin.isChecked());

        // Turning the switch off deletes the stored PIN.
        home.binding.swPin.setChecked(false);
        Host.idle();
        assertNull(PrefsHelper.getString(app, "ala_pin", null));
        assertEquals("Ask for a PIN to stop the alarm", home.binding.tvPin.getText().toString());

        home.binding.swPin.setChecked(true);
        Host.idle();
        // Closing the dialog without a PIN turns the switch back off.
        dialog().dismiss();
        Host.idle();
        assertFalse(home.binding.swPin.isChecked());
    }

    @Test
    public void volumeIsStoredShownAndUsedByTheTonePreview() {
        HomeCont home = open();
        // 80 is shown while no volume has been stored.
        assertEquals("80", home.binding.tvVolume.getText().toString());
        home.binding.sbVolume.setProgress(40);
        assertEquals(40, PrefsHelper.getInt(app, "set_volume", 80));
        assertEquals("40", home.binding.tvVolume.getText().toString());
        home.playTone(1);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // 40 percent of the stream maximum with integer division, e.g. 15 * 40 / 100 = 6.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 40 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(home.player.isPlaying());
    }

    @Test
    public void eachTonePreviewGivesUpTheFocusOfTheOneBeforeAndClosingTheDialogTheLast() {
        HomeCont home = open();
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        home.playTone(1);
        // This is the listener of the first preview's focus request, which the second preview must
        // abandon exactly.
        AudioManager.OnAudioFocusChangeListener first = audio.getLastAudioFocusRequest().listener;
        home.playTone(2);
        assertSame(first, audio.getLastAbandonedAudioFocusListener());
        home.onToneDialogDismissed(null);
        // Closing the tone dialog abandons the focus held by the last preview.
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void toneDialogComesAfterTheInterstitialAndStoresLabelsAndPlaysTheChoice() {
        HomeCont home = open();
        home.onToneClick(null);
        // The dialog is not shown yet; it waits until the interstitial posted to the main thread
        // has been shown.
        assertNull(dialog());
        Host.idle();
        assertEquals(1, AdController.getInstance().getShowCount());
        Dialog dialog = dialog();
        assertNotNull(dialog);

        // Picking the third option stores tone 3, shows its label and previews that tone.
        dialog.findViewById(R.id.rb_alarm_tone_3).performClick();
        assertEquals(3, PrefsHelper.getInt(app, "ala_tone", 1));
        assertEquals("Buzzer", home.binding.tvTone.getText().toString());
        assertEquals(DataSource.toDataSource(Host.toneSource(R.raw.a_tone_3)), shadowOf(home.player).getDataSource());

        dialog.findViewById(R.id.tv_select_tone).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Registered before the result arrives so the preview player can open the picked file.
        Host.addMedia("/sdcard/Music/mine.mp3");
        // A file URI result is stored as a path and named by its file name, both on home and in
        // the dialog.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/Music/mine.mp3"))));
        Host.idle();
        assertEquals("/sdcard/Music/mine.mp3", PrefsHelper.getString(app, "key_tone_path", null));
        assertEquals("mine.mp3", home.binding.tvTone.getText().toString());
        assertEquals("mine.mp3", ((TextView) dialog.findViewById(R.id.rb_alarm_tone_select)).getText().toString());
        assertTrue(home.player.isPlaying());
        assertEquals(DataSource.toDataSource("/sdcard/Music/mine.mp3"), shadowOf(home.player).getDataSource());

        dialog.findViewById(R.id.tv_select_ringtone).performClick();
        Intent ringtone = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.RINGTONE_PICKER", ringtone.getAction());
        // A picked URI the app cannot use ends in a toast instead of a stored tone.
        shadowOf(home).receiveResult(ringtone, Activity.RESULT_OK,
                new Intent().putExtra("android.intent.extra.ringtone.PICKED_URI", Uri.parse("content://media/none/1")));
        assertEquals("This tone could not be used", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateCardDialogMailsOpensTheStorePageOrClosesAndTheCardGoesAfterThreeAds() {
        HomeCont home = open();
        home.binding.cvRateApp.performClick();
        dialog().findViewById(R.id.btn_rate).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=" + Host.APP_ID, started(home));
        // Rating from the dialog stores 88 in new_rate_times.
        assertEquals(88, PrefsHelper.getInt(app, "new_rate_times", 0));

        home.binding.cvRateApp.performClick();
        dialog().findViewById(R.id.btn_comp).performClick();
        assertEquals("android.intent.action.SENDTO mailto:feedback@mail.example", started(home));

        home.binding.cvRateApp.performClick();
        Dialog dialog = dialog();
        dialog.findViewById(R.id.im_close).performClick();
        assertFalse(dialog.isShowing());

        // Three shown ads hide the rating card the next time home resumes.
        AdController.getInstance().setShowCount(3);
        home.onResume();
        assertEquals(View.GONE, home.binding.cvRateApp.getVisibility());
    }

    @Test
    public void backAsksForARatingOnlyAfterTheAlarmWasUsedAndWhileArmedMovesToTheBack() {
        HomeCont unused = open();
        // Before the alarm has been used, back simply finishes.
        unused.onBackPressed();
        assertTrue(unused.isFinishing());

        HomeCont used = open();
        assertEquals(1, PrefsHelper.getInt(app, "new_rate_times", 0));
        // Once the alarm has been activated, back shows the rating dialog instead of finishing.
        // Dismissing that dialog moves new_rate_times from 1 to 3.
        used.activateAlarm();
        used.onBackPressed();
        assertFalse(used.isFinishing());
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        Host.idle();
        assertEquals(3, PrefsHelper.getInt(app, "new_rate_times", 0));

        // While armed, back moves the task to the back and keeps the screen alive.
        PrefsHelper.putInt(app, "key_ale_type", 1);
        used.onBackPressed();
        assertTrue(shadowOf(used).isTaskMovedToBack());
        assertFalse(used.isFinishing());
    }

    @Test
    public void cardsOpenTheAdvertisedAppsPageTheHowToAndThePrivacyScreens() {
        HomeCont home = open();
        // The ad card opens another app's store page, and the how-to and privacy entries open
        // their own screens.
        home.binding.cvAppAd.performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.findphonebyclap.claptofindphone.clapfindmyphone", started(home));
        home.onHowUseClick(null);
        assertEquals(HowCont.class.getName(), started(home));
        home.onPrivacyClick(null);
        assertEquals(WebCont.class.getName(), started(home));
    }
}
