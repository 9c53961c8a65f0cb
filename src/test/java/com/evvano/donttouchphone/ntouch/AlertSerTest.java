/*
 * Tests the motion alarm service. An accelerometer is added to the sensor manager before any
 * service exists, and a home screen is opened so its ripple overlay shows whether the alarm
 * sounds. move feeds one reading and then runs what that reading posted. Small changes between
 * readings stay quiet, while a larger one plays the chosen tone, looping, at the stored volume.
 * Stopping the service releases the player and the sensor listener.
 */
package com.evvano.donttouchphone.ntouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.evvano.donttouchphone.Host;
import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AlertSerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SensorManager sensors;
    private Sensor accelerometer;
    private HomeCont home;

    @Before
    public void setUp() throws InterruptedException {
        Host.start();
        Host.awaitStart();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before any AlertSer is built, so the service has an accelerometer to register
        // with.
        shadowOf(sensors).addSensor(accelerometer);
        home = Robolectric.buildActivity(HomeCont.class).setup().get();
        Host.idle();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    private void move(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, y, z}).build());
        Host.idle();
    }

    private static DataSource source(MediaPlayer player) {
        return shadowOf(player).getDataSource();
    }

    @Test
    public void aMoveAboveTheThresholdSoundsTheChosenToneUntilTheServiceStops() {
        // Selects tone 3 of the built-in set, at 50 percent volume.
        PrefsHelper.putInt(app, "ala_tone", 3);
        PrefsHelper.putInt(app, "set_volume", 50);
        ServiceController<AlertSer> controller = Robolectric.buildService(AlertSer.class).create().startCommand(0, 1);
        AlertSer alarm = controller.get();
        // A resting reading comes first, then one that differs by only a few tenths on each axis,
        // and no player is made.
        move(0, 0, 9.8f);
        move(0.3f, 0.2f, 9.6f);
        assertNull(alarm.player);
        assertEquals(View.GONE, home.binding.flRipple.getVisibility());

        // This reading is up to about two units off the earlier ones on each axis, which is enough
        // to sound the alarm.
        move(2, 1, 8);
        MediaPlayer player = alarm.player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(DataSource.toDataSource(Host.toneSource(R.raw.a_tone_3)), source(player));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Half the stream maximum with integer division, e.g. a maximum of 15 gives 7.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, home.binding.flRipple.getVisibility());

        controller.destroy();
        Host.idle();
        assertNull(alarm.player);
        // END means the service released the player, not just stopped it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(shadowOf(sensors).hasListener(alarm));
        assertEquals(View.GONE, home.binding.flRipple.getVisibility());
    }

    @Test
    public void aCustomTonePlaysItsFile() {
        // 10000 makes the service use the file in key_tone_path instead of a built-in tone. The
        // file is registered with the media player so it can be opened.
        PrefsHelper.putInt(app, "ala_tone", 10000);
        PrefsHelper.putString(app, "key_tone_path", "/sdcard/Music/mine.mp3");
        Host.addMedia("/sdcard/Music/mine.mp3");
        AlertSer alarm = Robolectric.buildService(AlertSer.class).create().startCommand(0, 1).get();
        move(0, 0, 9.8f);
        move(0, 5, 5);
        assertTrue(alarm.player.isPlaying());
        assertEquals(DataSource.toDataSource("/sdcard/Music/mine.mp3"), source(alarm.player));
    }
}
