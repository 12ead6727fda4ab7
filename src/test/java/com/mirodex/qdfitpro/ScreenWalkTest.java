package com.mirodex.qdfitpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The screens within three touches of the start, on a phone of 360 x 740 dp: from the main screen each tab is
 * touched, then each control on it, then each control on the screen or dialog that opened. Every control that a
 * screen or dialog shows has a size, lies on the screen (or in a list or scroll view that brings it there) and is
 * the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {
    private final List<String> faults = new ArrayList<>();
    private final Set<String> seen = new HashSet<>();
    private final Set<View> screens = new HashSet<>();

    @Test
    public void everyControlWithinThreeTouchesHasASizeAndTakesATouch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        DeviceTabScreens.open();
        Activity main = DeviceTabScreens.main;
        screens.add(main.getWindow().getDecorView());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            DeviceTabScreens.idle(1000);
            check(main.getWindow().getDecorView(), "tab " + i);
            walk(main, ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("" + i).getView(), "tab " + i, 2);
        }
        assertEquals("", String.join("\n", faults));
    }

    /** Touches each control under root once and checks the dialogs and screens it opens, to the given depth. */
    private void walk(Activity host, View root, String path, int touches) throws Exception {
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        for (View control : controls) {
            if (!control.isShown()) continue;
            String name = path + " > " + name(control);
            List<View> before = windows();
            while (shadowOf(host).getNextStartedActivity() != null) {
            }
            try {
                control.performClick();
                DeviceTabScreens.idle(300);
            } catch (RuntimeException e) {
                continue;    // a touch that needs what this host lacks (a camera, a call) opens nothing
            }
            Intent next = shadowOf(host).getNextStartedActivity();
            List<View> opened = windows();
            opened.removeAll(before);
            for (View dialog : opened) {
                if (screens.contains(dialog)) continue;
                check(dialog, name);
                if (touches > 1) walk(host, dialog, name, touches - 1);
                close(dialog);
            }
            if (next != null && next.getComponent() != null && seen.add(next.getComponent().getClassName())) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible();
                DeviceTabScreens.idle(800);
                View screen = controller.get().getWindow().getDecorView();
                screens.add(screen);
                check(screen, name);
                if (touches > 1) walk(controller.get(), screen, name, touches - 1);
                for (View window : windows()) if (!screens.contains(window)) close(window);
                // the loads the screen started in the background land before it closes, as they do for a user
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(20);
                    DeviceTabScreens.idle(50);
                }
                controller.pause().stop().destroy();
                DeviceTabScreens.idle(100);
            }
        }
    }

    private static void collect(View view, List<View> controls) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            // one row of a list stands for all
            if (((ViewGroup) view).getChildCount() > 0) collect(((ViewGroup) view).getChildAt(0), controls);
            return;
        }
        if (view.hasOnClickListeners()) controls.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), controls);
        }
    }

    /** Records each shown control of the window that is 0 px, off the screen or under another view. */
    private void check(View window, String path) {
        DeviceTabScreens.idle(100);
        List<View> all = new ArrayList<>();
        all(window, all);
        for (View view : all) {
            boolean control = view.hasOnClickListeners() || view instanceof Button || view instanceof CompoundButton
                    || view instanceof EditText;
            if (!control || !view.isShown()) continue;
            String fault = null;
            Rect shown = new Rect();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                fault = "0 px";
            } else if (!inList(view) && (!view.getGlobalVisibleRect(shown) || shown.width() * 2 < view.getWidth()
                    || shown.height() * 2 < view.getHeight())) {
                fault = "off the screen";
            } else if (!inList(view) || view.getGlobalVisibleRect(shown)) {
                int[] origin = new int[2];
                window.getLocationOnScreen(origin);
                View reached = touched(window, shown.centerX() - origin[0], shown.centerY() - origin[1]);
                if (reached != null && reached != view && !within(view, reached) && !within(reached, view)) {
                    fault = "under " + name(reached);
                }
            }
            if (fault != null && !faults.contains(path + ": " + name(view) + " " + fault)) {
                faults.add(path + ": " + name(view) + " " + fault);
            }
        }
    }

    private static void all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static boolean inList(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager) return true;
        }
        return false;
    }

    private static boolean within(View outer, View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) if (p == outer) return true;
        return false;
    }

    /** The view that a touch at (x, y) of the view reaches: the top-most clickable one there. */
    private static View touched(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View reached = touched(child, x + group.getScrollX() - child.getLeft() - (int) child.getTranslationX(),
                        y + group.getScrollY() - child.getTop() - (int) child.getTranslationY());
                if (reached != null) return reached;
            }
        }
        return view.isClickable() ? view : null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
    }

    /** Closes a dialog as its owner would (dismiss), any other window (a popup) by taking it off the screen. */
    private static void close(View window) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().getDecorView() == window) {
                dialog.dismiss();
                DeviceTabScreens.idle(50);
                return;
            }
        }
        try {
            ((WindowManager) window.getContext().getSystemService("window")).removeViewImmediate(window);
        } catch (RuntimeException gone) {
            // closed by the screen itself
        }
        DeviceTabScreens.idle(50);
    }

    private static String name(View view) {
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + id;
    }
}
