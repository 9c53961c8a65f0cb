/*
 * Tells whether the device runs API 26 (Android 8.0) or later.
 */
package platform;

import android.os.Build;

public final class SdkVersion
{

    public static boolean isAtLeastOreo()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
