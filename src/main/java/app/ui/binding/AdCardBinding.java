/*
 * Binds a layout whose root LinearLayout holds an included view_title layout plus a CardView and a
 * FrameLayout mapped from the ad container ids. The short constructor has
 * ViewDataBinding.mapBindings fill a four-slot array, and the long one casts those slots into the
 * base class fields. Every dirty-state method also forwards to the included toolbar binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

public class AdCardBinding extends BaseAdCardBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  // view id -> slot in the bindings array
  static {
    // Slot 0 is the root, which holds the include tagged view_title, and that include's binding
    // lands in slot 1. The view_title binding must therefore be a BaseToolbarBinding, or the cast
    // in the constructor fails.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"view_title"}, new int[] {1}, new int[] {R.layout.view_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cv_ad_container, 2);
    sViewsWithIds.put(R.id.fl_ad_container, 3);
  }

  // views
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Starts with all 64 bits set, so the binding reports pending work from the start; invalidateAll
   * at the end of construction replaces it with 2L.
   */
  public long mDirtyFlags = -1L;

  public AdCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public AdCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (BaseToolbarBinding) bindings[1]
        );
    setContainedBinding(this.toolbar);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
