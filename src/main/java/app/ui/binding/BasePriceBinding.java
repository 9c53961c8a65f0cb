/*
 * Abstract holder for the price layout's logo ImageView and two TextViews, each set once in the
 * constructor from views a subclass maps.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BasePriceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imLogo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceHigh;

  /**
   * tvPrice and tvPriceHigh share a type, so swapping them in a caller compiles but binds the
   * wrong view.
   */
  public BasePriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imLogo, @NonNull TextView tvPrice, @NonNull TextView tvPriceHigh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imLogo = imLogo;
    this.tvPrice = tvPrice;
    this.tvPriceHigh = tvPriceHigh;
  }
}
