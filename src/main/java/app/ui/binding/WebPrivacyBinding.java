/*
 * Binds the privacy page layout: a root RelativeLayout with an included view_title toolbar, a
 * WebView and a ProgressBar. mapBindings fills four slots that the long constructor casts into the
 * base fields. Each dirty-state method checks or updates both mDirtyFlags and the toolbar binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

public class WebPrivacyBinding extends BaseWebPrivacyBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  // view id -> slot in the bindings array
  static {
    // Slot 0 is the root holding the view_title include, whose binding goes to slot 1; the WebView
    // takes slot 2 and the progress bar slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"view_title"}, new int[] {1}, new int[] {R.layout.view_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wv_privacy, 2);
    sViewsWithIds.put(R.id.pb_loading, 3);
  }

  // views
  @NonNull
  public final RelativeLayout rootLayout;

  public long mDirtyFlags = -1L;

  public WebPrivacyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public WebPrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the toolbar binding first, then slot 3 before slot 2, matching the base parameter
    // order of progress bar and then WebView.
    super(bindingComponent, root, 1
        , (BaseToolbarBinding) bindings[1]
        , (android.widget.ProgressBar) bindings[3]
        , (android.webkit.WebView) bindings[2]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked outside the lock, so pending work in the included toolbar also counts as pending
    // here.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }
}
