// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Starts the stand-in. Loads answer on the main thread: with an ad, unless a test made the unit
 * fail with {@link #setUnitFailing}.
 */
public class MobileAds {
    static final Set<String> failingUnits = new HashSet<>();
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** For tests: every later load of the unit fails (or succeeds again). */
    public static void setUnitFailing(String unitId, boolean failing) {
        if (failing) {
            failingUnits.add(unitId);
        } else {
            failingUnits.remove(unitId);
        }
    }

    /** Answers a load of the unit on the main thread: loaded, or failed with no fill. */
    public static void load(String unitId, Runnable loaded, Consumer<LoadAdError> failed) {
        boolean fails = failingUnits.contains(unitId);
        post(() -> {
            if (fails) {
                // Every failure here is no fill; the library also reports network and request
                // errors.
                failed.accept(new LoadAdError("No fill for " + unitId));
            } else {
                loaded.run();
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
