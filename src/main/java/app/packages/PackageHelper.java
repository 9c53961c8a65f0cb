/*
 * Thin wrappers over the context's PackageManager for permission checks and for application and
 * package lookups, plus a check of whether the process calling into this one is an instant app.
 * The lookup methods pass NameNotFoundException straight through for unknown packages.
 */
package app.packages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import appinfo.AppInfo;
import platform.SdkVersion;

public class PackageHelper
{

    public final Context context;

    public PackageHelper(Context context)
    {
        this.context = context;
    }

    public int checkCallingOrSelfPermission(String permissionName)
    {
        return context.checkCallingOrSelfPermission(permissionName);
    }

    public int checkPackagePermission(String permName, String pkgName)
    {
        return context.getPackageManager().checkPermission(permName, pkgName);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel(String packageName)
            throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public AppInfo getAppInfo(String packageName)
            throws PackageManager.NameNotFoundException
    {
        final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        // The label and the icon both come from one ApplicationInfo fetched with no flags, and
        // AppInfo.create then combines them.
        return AppInfo.create(context.getPackageManager().getApplicationLabel(applicationInfo),
                context.getPackageManager().getApplicationIcon(applicationInfo));
    }

    public PackageInfo getPackageInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    @SuppressLint("NewApi")
    public boolean isCallerInstantApp()
    {
        // Binder.getCallingUid equals this process's uid when the caller is this app or no binder
        // call is in progress, so the answer is about this app itself.
        if (Process.myUid() == Binder.getCallingUid())
            return InstantAppDetector.isInstantApp(context);

        if (SdkVersion.isAtLeastOreo())
        {
            final String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // getNameForUid returns null when no package matches the uid, and that case falls
            // through to false, as do all other callers below Oreo.
            if (packageName != null)
                return context.getPackageManager().isInstantApp(packageName);
        }

        return false;
    }
}
