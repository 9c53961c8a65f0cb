/*
 * Abstract holder for the ad card's CardView, FrameLayout and included toolbar binding, each
 * stored once in a final field that a concrete subclass fills from its mapped slots.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseAdCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvAdContainer;

  @NonNull
  public final FrameLayout flAdContainer;

  public BaseAdCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull CardView cvAdContainer, @NonNull FrameLayout flAdContainer,
      @NonNull BaseToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAdContainer = cvAdContainer;
    this.flAdContainer = flAdContainer;
    this.toolbar = toolbar;
  }

  /**
   * Declared after the constructor, but still assigned there like the other final fields.
   */
  @NonNull
  public final BaseToolbarBinding toolbar;
}
