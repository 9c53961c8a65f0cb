/*
 * Abstract holder for the rate layout's Button and logo ImageView, stored once by the constructor
 * into final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseRateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRate;

  @NonNull
  public final ImageView imLogo;

  /**
   * The Button comes before the logo here, so subclasses pass the button's slot first.
   */
  public BaseRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Button btnRate, @NonNull ImageView imLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRate = btnRate;
    this.imLogo = imLogo;
  }
}
