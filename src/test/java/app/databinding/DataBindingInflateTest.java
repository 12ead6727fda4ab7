/*
 * Inflates two of the app's layouts through DataBindingUtil and checks that each comes back as the
 * app's own binding class. The checks confirm that the binding fields hold the layout's views with
 * the expected ids and that the binding is found again from its root view.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DataBindingUtil reaches the app's DataBinderMapperImpl through the generated glue and gives the
 * app's binding class with the layout's views in its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingInflateTest {
    /**
     * The inflater is wrapped in the app theme so that the theme attributes the layouts use can
     * resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void mainScreenInflatesIntoItsTabsBinding() {
        // With no parent and attach set to false, the binding's root stays detached.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.v2_activity_main, null, false);

        assertTrue(binding instanceof TabsBinding);
        TabsBinding tabs = (TabsBinding) binding;
        assertEquals(R.id.fragment_container, tabs.tabContainer.getId());
        assertEquals(R.id.tabs, tabs.tabLayout.getId());
        // getBinding on the root returns the same object, so the binding registered itself on its
        // root during inflation.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void viewBoundByTagIsTheOneTheScreenFindsById() {
        IntervalSettingBinding binding = DataBindingUtil.inflate(inflater, R.layout.v2_activity_lift_wrist_bright, null, false);

        // The field name and the view id differ, so this ties llSwitchOne to the view that the
        // screen finds as all_ll.
        assertSame(binding.getRoot().findViewById(R.id.all_ll), binding.llSwitchOne);
        assertEquals(R.id.tv_start_time, binding.tvHint.getId());
    }
}
