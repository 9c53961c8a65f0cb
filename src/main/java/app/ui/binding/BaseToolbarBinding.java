/*
 * Abstract binding base for a layout whose one mapped view is a Toolbar. Other bindings hold it as
 * their included toolbar and reach the widget through its toolbar field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class BaseToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  public BaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
