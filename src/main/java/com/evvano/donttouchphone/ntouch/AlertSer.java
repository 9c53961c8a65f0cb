package com.evvano.donttouchphone.ntouch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import util.PrefsHelper;

/**
 * The armed alarm. It runs in the foreground and watches the accelerometer; once the phone moves
 * from where it lay, it loops the chosen tone at the chosen volume and tells HomeCont through the
 * warn broadcast. Stopping it silences the alarm.
 */
public class AlertSer extends Service implements SensorEventListener {
    /**
     * Summed change of the three axes, in m/s², from the first reading that counts as a move.
     */
    public static final float MOVE_THRESHOLD = 1.5f;

    public SensorManager sensorManager;
    /**
     * Null until the first reading. After that it is never moved, so the rest position stays fixed
     * while the service lives.
     */
    public float[] restValues;
    public MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and above a channel must exist before notifying. IMPORTANCE_LOW keeps
            // the notification itself silent.
            NotificationChannel channel = new NotificationChannel("alarm", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Id 1 is used because startForeground does not accept 0.
        startForeground(1, new NotificationCompat.Builder(this, "alarm")
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.alarm_on))
                .setOngoing(true)
                .build());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first reading is where the phone lies.
        if (restValues == null) {
            // Copied so that later readings cannot overwrite the rest values.
            restValues = event.values.clone();
            return;
        }
        float moved = 0;
        for (int i = 0; i < 3; i++) {
            // Rest (0, 0, 9.8) and now (0.5, 0.4, 9.1) give 0.5 + 0.4 + 0.7 = 1.6, which is above
            // 1.5, so the alarm sounds.
            moved += Math.abs(event.values[i] - restValues[i]);
        }
        // player stays set once the tone starts, so later moves do not start a second tone.
        if (moved > MOVE_THRESHOLD && player == null) {
            soundAlarm();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Loops the chosen tone (1 to 5, or 10000 for the file at key_tone_path) on the music stream
     * at set_volume percent of its maximum.
     */
    public final void soundAlarm() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer math: with max 15 and set_volume 80, the volume is 15 * 80 / 100 = 12. Flag 0
        // shows no volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (max * PrefsHelper.getInt(this, "set_volume", 80)) / 100, 0);
        try {
            int tone = PrefsHelper.getInt(this, "ala_tone", 1);
            if (tone == 10000) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(PrefsHelper.getString(this, "key_tone_path", null));
                player.prepare();
            } else {
                player = MediaPlayer.create(this, HomeCont.toneRawId(tone));
            }
            player.setLooping(true);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The warn is sent even when playback setup threw.
        sendWarn(true);
    }

    public final void sendWarn(boolean startPlay) {
        Intent intent = new Intent(getPackageName() + ".warn");
        // setPackage limits the broadcast to this app's receivers.
        intent.setPackage(getPackageName());
        intent.putExtra("start_play", startPlay);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        // The false warn tells the listener that the alarm is over.
        sendWarn(false);
        super.onDestroy();
    }
}
