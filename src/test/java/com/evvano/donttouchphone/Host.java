package com.evvano.donttouchphone;

import androidx.startup.InitializationProvider;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that Robolectric does not do by itself: it creates the manifest's androidx.startup
 * provider (ProcessLifecycleOwner) and registers the raw tones with the media player.
 */
public final class Host {
    public static final String APP_ID = "com.touchmyphonealarm.whotouchmyphone.donttouchmyphone";

    public static void start() {
        Robolectric.setupContentProvider(InitializationProvider.class, APP_ID + ".androidx-startup");
        for (int raw : new int[] {R.raw.a_tone_1, R.raw.a_tone_2, R.raw.a_tone_3, R.raw.a_tone_4, R.raw.a_tone_5}) {
            addMedia("android.resource://" + APP_ID + "/" + raw);
        }
    }

    /** Lets the media player open the source (a file path or a resource URI). */
    public static void addMedia(String source) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(300, 0));
    }
}
