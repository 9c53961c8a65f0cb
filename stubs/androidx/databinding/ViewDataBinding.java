// Stand-in for the androidx.databinding runtime, which no registry here serves: only what this
// app's bindings call.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/** Base of the generated bindings: maps a layout's views to slots and runs their rebinds. */
public abstract class ViewDataBinding {
    public final View mRoot;
    public final DataBindingComponent mBindingComponent;
    public ViewDataBinding mContainingBinding;
    public boolean mPendingRebind;

    /**
     * localFieldCount is ignored: unlike the library, this stub keeps no listeners on observable
     * fields, so their changes bring no rebind.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /** Runs the pending bindings now; an included binding runs through its container. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
            return;
        }
        mPendingRebind = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules one rebind on the root's next frame, through the containing binding if any. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        } else if (!mPendingRebind) {
            mPendingRebind = true;
            // Posts to the root view; the library waits for the next Choreographer frame and for a
            // set lifecycle owner to be started.
            mRoot.post(this::executePendingBindings);
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** The binding is found from its root view again through the view's tag. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Places the root at slot 0, each view whose id is in viewsWithIds at its slot, and the binding
     * of each included layout (its root tagged layout/NAME_0) at the slot its include declares.
     */
    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (root instanceof ViewGroup) {
            mapChildren(component, (ViewGroup) root, bindings, includes, viewsWithIds);
        }
        return bindings;
    }

    private static void mapChildren(DataBindingComponent component, ViewGroup parent, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            Object tag = view.getTag();
            if (includes != null && tag instanceof String && ((String) tag).startsWith("layout/")) {
                String name = ((String) tag).substring("layout/".length(), ((String) tag).lastIndexOf('_'));
                for (int[] include : includes.find(name)) {
                    bindings[include[0]] = DataBindingUtil.bind(component, view, include[1]);
                }
                continue;
            }
            int slot = viewsWithIds == null ? -1 : viewsWithIds.get(view.getId(), -1);
            if (slot > 0) {
                bindings[slot] = view;
            }
            if (view instanceof ViewGroup) {
                mapChildren(component, (ViewGroup) view, bindings, includes, viewsWithIds);
            }
        }
    }

    /** The layouts included in each slot's view group: their names, slots and layout ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        /** Pairs of {slot, layout id} for each include of the named layout. */
        java.util.List<int[]> find(String name) {
            java.util.List<int[]> found = new java.util.ArrayList<>();
            for (int i = 0; i < layouts.length; i++) {
                for (int j = 0; layouts[i] != null && j < layouts[i].length; j++) {
                    if (layouts[i][j].equals(name)) {
                        found.add(new int[] {indexes[i][j], layoutIds[i][j]});
                    }
                }
            }
            return found;
        }
    }
}
