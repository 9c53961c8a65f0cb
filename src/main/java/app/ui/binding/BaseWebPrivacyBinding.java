/*
 * Abstract holder for the privacy page views: a ProgressBar, a WebView and the included toolbar
 * binding, each stored in a final field.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWebPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final WebView wvPrivacy;

  /**
   * The toolbar binding comes first in the arguments even though its field is declared last;
   * subclasses must follow this parameter order.
   */
  public BaseWebPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull BaseToolbarBinding toolbar, @NonNull ProgressBar pbLoading,
      @NonNull WebView wvPrivacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.wvPrivacy = wvPrivacy;
    this.toolbar = toolbar;
  }

  @NonNull
  public final BaseToolbarBinding toolbar;
}
