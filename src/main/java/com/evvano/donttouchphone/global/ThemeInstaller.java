package com.evvano.donttouchphone.global;

import android.app.Activity;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

public class ThemeInstaller {
    /**
     * Sets the app theme; called before super.onCreate so the layout is inflated with it.
     */
    public static void apply(Activity activity) {
        // Must run before setContentView; views that already exist keep their old style.
        activity.setTheme(R.style.AppTheme);
    }
}
