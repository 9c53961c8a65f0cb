/*
 * Robolectric tests of four small helpers, run against the test application. They cover a provider
 * wrapper that calls its delegate once and keeps even a null result, and package lookups for this
 * app. They also cover an instant-app check cached per application context, and an expandable
 * view's Bundle state, whose restore notifies a CoordinatorLayout parent. Host.reset after each
 * test drops singletons so tests share no state.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evvano.donttouchphone.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import app.injection.ScopedProvider;
import app.packages.InstantAppDetector;
import app.packages.PackageHelper;
import app.packages.PackageHelperHolder;
import ui.expandable.ExpandableView;
import ui.expandable.ExpandableViewHelper;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Drops the app's singletons and the app observer from the process lifecycle and sets that
        // lifecycle back to CREATED before the next test.
        Host.reset();
    }

    @Test
    public void scopedProviderAsksItsDelegateOnceAndRejectsARecursiveDifferentResult() {
        // A one-element array lets the lambdas, which may only capture effectively final locals,
        // count delegate calls.
        int[] calls = {0};
        Provider scoped = ScopedProvider.wrap(() -> {
            calls[0]++;
            return null;
        });
        assertNull(scoped.get());
        assertNull(scoped.get());
        // Two gets make one delegate call, so a null result is remembered rather than taken as not
        // yet computed.
        assertEquals(1, calls[0]);
        // Wrapping a provider that is already scoped returns it unchanged instead of nesting it.
        assertSame(scoped, ScopedProvider.wrap(scoped));

        ScopedProvider[] recursive = new ScopedProvider[1];
        recursive[0] = new ScopedProvider(() -> {
            // calls[0] is 1 here, so the outer get enters this branch (calls becomes 2) and calls
            // get again. That inner call skips the branch and stores its new Object. The outer
            // delegate then returns a second, different Object, which get rejects.
            if (calls[0]++ == 1) {
                recursive[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, recursive[0]::get);
    }

    @Test
    public void packageHelperAnswersForThisAppAndThrowsForAnUnknownOne() throws Exception {
        PackageHelper helper = new PackageHelper(app);
        assertEquals("Don't Touch Phone", helper.getApplicationLabel(app.getPackageName()).toString());
        assertEquals("Don't Touch Phone", helper.getAppInfo(app.getPackageName()).label.toString());
        assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getPackageInfo("no.such.app", 0));

        PackageHelper first = PackageHelperHolder.getHelper(app);
        // Asked through a ContextWrapper of the application, the holder hands back the same helper
        // as for the application itself.
        assertSame(first, PackageHelperHolder.getHelper(new ContextWrapper(app)));
    }

    @Test
    public void instantAppDetectorAnswersFalseAndCachesPerApplicationContext() {
        assertFalse(InstantAppDetector.isInstantApp(app));
        // Setting the cache directly shows that the answer comes from it for any context whose
        // application context is this app.
        InstantAppDetector.cachedResult = true;
        assertTrue(InstantAppDetector.isInstantApp(new ContextWrapper(app)));
        // This context's application context is itself, not the app, so the cached true does not
        // apply and the check answers false again.
        Context other = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertFalse(InstantAppDetector.isInstantApp(other));
    }

    @Test
    public void expandableViewHelperRestoresItsStateAndNotifiesACoordinatorParent() {
        CoordinatorLayout parent = new CoordinatorLayout(app);
        ExpandingView view = new ExpandingView(app);
        parent.addView(view);
        List<View> changed = new ArrayList<>();
        View dependent = new View(app);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(10, 10);
        params.setBehavior(new CoordinatorLayout.Behavior<View>() {
            @Override
            public boolean layoutDependsOn(CoordinatorLayout p, View child, View dependency) {
                return dependency == view;
            }

            @Override
            public boolean onDependentViewChanged(CoordinatorLayout p, View child, View dependency) {
                changed.add(dependency);
                return false;
            }
        });
        parent.addView(dependent, params);
        // Measure and layout let the coordinator work out which children depend on which before
        // the helper notifies it.
        parent.measure(100, 100);
        parent.layout(0, 0, 100, 100);

        ExpandableViewHelper helper = new ExpandableViewHelper(view);
        helper.setExpandedComponentId(7);
        Bundle collapsed = helper.saveState();
        helper.restoreState(collapsed);
        assertTrue(changed.isEmpty());

        helper.expanded = true;
        Bundle expanded = helper.saveState();
        // A new helper restoring the expanded Bundle takes both the flag and the component id, and
        // the dependent hears of the change once.
        ExpandableViewHelper restored = new ExpandableViewHelper(view);
        restored.restoreState(expanded);
        assertTrue(restored.isExpanded());
        assertEquals(7, restored.getExpandedComponentId());
        assertEquals(1, changed.size());
    }

    /**
     * A plain view that also implements ExpandableView, so the helper can be built on it.
     */
    static class ExpandingView extends View implements ExpandableView {
        ExpandingView(Context context) {
            super(context);
        }
    }
}
