/*
 * Abstract holder for the splash layout's logo ImageView, ProgressBar and two TextViews, each
 * stored once in a final field by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imLogo;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppTip;

  /**
   * tvAppName and tvAppTip share a type, so only their position in the call keeps them from being
   * swapped.
   */
  public BaseSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imLogo, @NonNull ProgressBar pbLoading, @NonNull TextView tvAppName,
      @NonNull TextView tvAppTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imLogo = imLogo;
    this.pbLoading = pbLoading;
    this.tvAppName = tvAppName;
    this.tvAppTip = tvAppTip;
  }
}
