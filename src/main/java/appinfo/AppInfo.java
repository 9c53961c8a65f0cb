package appinfo;

import android.graphics.drawable.Drawable;

/**
 * An application's label and icon, as its PackageManager gives them.
 */
public final class AppInfo
{

    public final CharSequence label;
    public final Drawable icon;

    public AppInfo(CharSequence label, Drawable icon)
    {
        this.label = label;
        this.icon = icon;
    }

    /**
     * Same as the constructor; nothing is checked or copied.
     */
    public static AppInfo create(CharSequence label, Drawable icon)
    {
        return new AppInfo(label, icon);
    }
}
