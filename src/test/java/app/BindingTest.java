/*
 * Inflates each app layout with the app theme and binds it through DataBindingUtil. Reflection
 * then checks the binding class and that each public view field is set and belongs to that
 * inflated root. A second test checks that the mapper throws on a root tagged for another layout
 * and answers null for an unmapped one.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvano.donttouchphone.DataBinderMapperImpl;
import com.evvano.donttouchphone.Host;
import com.touchmyphonealarm.whotouchmyphone.donttouchmyphone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.ui.binding.AdCardBinding;
import app.ui.binding.AlarmSettingsBinding;
import app.ui.binding.BaseToolbarBinding;
import app.ui.binding.PriceBinding;
import app.ui.binding.RateBinding;
import app.ui.binding.SplashBinding;
import app.ui.binding.ToneSelectBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.binding.WebPrivacyBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    /**
     * The app theme wrapper lets theme attributes in the layouts resolve during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @After
    public void tearDown() {
        Host.reset();
    }

    private View inflate(int layoutId) {
        // With a null parent, the root is inflated standalone and is its own root view.
        return inflater.inflate(layoutId, null);
    }

    @Test
    public void everyKnownLayoutMapsToItsBindingWithEachViewInPlace() throws Exception {
        // Pairs each layout id with the binding class the mapper is expected to return for it.
        Object[][] layouts = {
                {R.layout.activity_guid, RateBinding.class},
                {R.layout.activity_how_use, AdCardBinding.class},
                {R.layout.activity_main, AlarmSettingsBinding.class},
                {R.layout.activity_privacy, WebPrivacyBinding.class},
                {R.layout.activity_spla, SplashBinding.class},
                {R.layout.activity_vip, PriceBinding.class},
                {R.layout.dialog_tones, ToneSelectBinding.class},
                {R.layout.view_title, ToolbarBinding.class},
        };
        for (Object[] layout : layouts) {
            int layoutId = (Integer) layout[0];
            View root = inflate(layoutId);
            ViewDataBinding binding = DataBindingUtil.bind(null, root, layoutId);
            assertEquals(layout[1], binding.getClass());
            assertEquals(root, binding.getRoot());
            // getFields lists public fields, inherited ones included. Static ones are skipped
            // because they belong to no single binding.
            for (Field field : binding.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(binding);
                if (View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(layout[1] + "." + field.getName(), value);
                    // Comparing getRootView with the root shows that each view came from this
                    // inflation and not from another layout.
                    assertEquals(field.getName(), root, ((View) value).getRootView());
                } else if (field.getType() == BaseToolbarBinding.class) {
                    assertNotNull(layout[1] + ".toolbar", ((BaseToolbarBinding) value).toolbar);
                }
            }
            // Running pending bindings checks that each binding can execute without throwing.
            binding.executePendingBindings();
        }
    }

    @Test
    public void aRootWithAWrongTagThrowsAndAnUnknownLayoutAnswersNull() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View root = inflate(R.layout.activity_spla);
        // The tag names another layout, so the mapper's tag check rejects the requested
        // activity_spla with IllegalArgumentException.
        root.setTag("layout/activity_vip_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, root, R.layout.activity_spla));
        // dialog_rate has no entry in the mapper, which answers null instead of throwing.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.dialog_rate), R.layout.dialog_rate));
    }
}
