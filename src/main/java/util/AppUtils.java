package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Premium state and store pages.
 */
public class AppUtils {
    public static final String KEY_PREMIUM = "key_premium";

    /**
     * Whether the user bought premium, as BillingDataSource stored it from the billing library.
     */
    public static boolean isPremium(Context context) {
        // Any value other than 1, including the default 0 when nothing is stored, means not
        // premium.
        return PrefsHelper.getInt(context, KEY_PREMIUM, 0) == 1;
    }

    /**
     * The same stored flag as isPremium, not a separate state.
     */
    public static boolean isVip(Context context) {
        return isPremium(context);
    }

    /**
     * The same stored flag as isPremium.
     */
    public static boolean isAdFree(Context context) {
        return isPremium(context);
    }

    public static void setPremium(Context context, boolean premium) {
        PrefsHelper.putInt(context, KEY_PREMIUM, premium ? 1 : 0);
    }

    public static void openRatePage(Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    /**
     * The store app's page for the package, or its web page where no store app is installed.
     */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            // The market scheme opens the store app. If no app handles the web link either, the
            // second startActivity throws.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
