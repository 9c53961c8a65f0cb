/*
 * Holds a view's expanded flag and a component id hint and saves and restores them in a Bundle.
 * After a restore that finds the view expanded, it tells a CoordinatorLayout parent so that its
 * dependent views update.
 */
package ui.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableViewHelper
{

    public final View view;

    public int expandedComponentId;
    public boolean expanded;

    /**
     * The argument must also be a View, or the cast throws ClassCastException.
     */
    public ExpandableViewHelper(ExpandableView view)
    {
        expanded = false;
        expandedComponentId = 0;

        this.view = (View) view;
    }

    public int getExpandedComponentId()
    {
        return expandedComponentId;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void restoreState(Bundle state)
    {
        // The keys must match those in saveState; missing keys restore the view as collapsed with
        // id 0.
        expanded = state.getBoolean("expanded", false);
        expandedComponentId = state.getInt("expandedComponentIdHint", 0);

        if (expanded)
            notifyParentLayout();
    }

    public Bundle saveState()
    {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentId);
        return state;
    }

    public void setExpandedComponentId(int id)
    {
        this.expandedComponentId = id;
    }

    public final void notifyParentLayout()
    {
        final ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout)
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
    }
  
}
