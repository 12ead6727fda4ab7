package util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The watcher compares the view's height with the window's visible frame on each layout pass and
 * reports the keyboard once when it comes up and once when it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardWatcherTest {

    /** A content view whose visible frame ends where a keyboard of keyboardHeight begins. */
    static class Content extends View {
        int keyboardHeight;

        Content(Context context) {
            super(context);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            outRect.set(0, 0, getWidth(), getHeight() - keyboardHeight);
        }
    }

    @Test
    public void reportsKeyboardShownAndHidden() {
        Content content = new Content(RuntimeEnvironment.getApplication());
        content.layout(0, 0, 480, 800);
        KeyboardWatcher watcher = KeyboardWatcher.watch(content, 1);
        final List<String> events = new ArrayList<>();
        watcher.setListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int axis, int keyboardSize) {
                events.add("shown " + keyboardSize);
            }

            @Override
            public void onKeyboardHidden(int axis) {
                events.add("hidden");
            }
        });

        content.getViewTreeObserver().dispatchOnGlobalLayout();
        content.keyboardHeight = 300;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        content.keyboardHeight = 0;
        content.getViewTreeObserver().dispatchOnGlobalLayout();

        assertEquals("[shown 300, hidden]", events.toString());
    }
}
