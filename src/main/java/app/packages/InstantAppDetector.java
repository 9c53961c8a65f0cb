/*
 * Tells whether the running app is an instant app and caches the answer per application context;
 * the method is static synchronized, so cache reads and writes do not interleave.
 */
package app.packages;

import android.content.Context;

import platform.SdkVersion;

public abstract class InstantAppDetector
{

    public static Context appContext;
    public static Boolean cachedResult;

    public static synchronized boolean isInstantApp(Context context)
    {
        Context applicationContext = context.getApplicationContext();

        if (appContext != null && cachedResult != null && appContext == applicationContext)
            return cachedResult;
        cachedResult = null;

        if (SdkVersion.isAtLeastOreo())
            cachedResult = applicationContext.getPackageManager().isInstantApp();
        else
            try
            {
                // Before Oreo, the answer is whether the instant apps runtime class can be loaded
                // from the given context's class loader.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = true;
            }
            catch (ClassNotFoundException e)
            {
                cachedResult = false;
            }

        appContext = applicationContext;
        return cachedResult;
    }
}
