/*
 * Keeps one PackageHelper per process. It is made on the first request from the application
 * context, or from the given context when the application context is null, and contexts passed
 * later are ignored.
 */
package app.packages;

import android.content.Context;

public class PackageHelperHolder
{

    public static final PackageHelperHolder INSTANCE = new PackageHelperHolder();

    public PackageHelper helper;

    public PackageHelperHolder()
    {
        helper = null;
    }

    public final synchronized PackageHelper getOrCreateHelper(Context context)
    {
        if (helper == null)
            helper = new PackageHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return helper;
    }

    public static PackageHelper getHelper(Context context)
    {
        return INSTANCE.getOrCreateHelper(context);
    }
}
