// Stand-in for the androidx.databinding runtime, which no registry here serves: only what this
// app's bindings call.
package androidx.databinding;

import android.view.View;

import java.util.List;

/** Creates the binding for a layout id from its inflated root; null when the layout is unknown. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** Mappers asked for layouts this one does not know. */
    public List<DataBinderMapper> collectDependencies() {
        return java.util.Collections.emptyList();
    }
}
