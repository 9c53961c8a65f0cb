// Stand-in for the androidx.databinding runtime, which no registry here serves: only what this
// app's bindings call.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/** Creates bindings through the app's mapper and the mappers it depends on. */
public class DataBindingUtil {
    public static DataBinderMapper sMapper = new com.evvano.donttouchphone.DataBinderMapperImpl();

    /** Sets the layout as the activity's content and binds its root. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child is bound; the library binds every child of a merge root.
        return (T) bind(null, content.getChildAt(0), layoutId);
    }

    /** The binding for an inflated layout root, or null when no mapper knows the layout. */
    public static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
        Deque<DataBinderMapper> mappers = new ArrayDeque<>();
        mappers.add(sMapper);
        while (!mappers.isEmpty()) {
            DataBinderMapper mapper = mappers.poll();
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return binding;
            }
            mappers.addAll(mapper.collectDependencies());
        }
        return null;
    }
}
