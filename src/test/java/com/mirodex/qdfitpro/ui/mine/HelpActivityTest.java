/*
 * Opens the help screen and lays out its list so its rows exist as child views. It checks that
 * there is one row per entry of array_help_title. A tap on the second row must show the entry of
 * array_help_description at the same index. Back must bring the list back and hide the answer.
 */
package com.mirodex.qdfitpro.ui.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J46 help: the questions of array_help_title are listed; a tap shows its answer, Back the list. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void listsTheQuestionsAndShowsAnAnswer() {
        HelpActivity screen = Robolectric.setupActivity(HelpActivity.class);
        String[] titles = screen.getResources().getStringArray(R.array.array_help_title);
        String[] answers = screen.getResources().getStringArray(R.array.array_help_description);
        RecyclerView list = screen.findViewById(R.id.rv_mine_help);
        list.measure(0, 0);
        // A RecyclerView that was never measured and laid out has no children, and getChildAt(1)
        // would return null; measure(0, 0) passes UNSPECIFIED specs.
        list.layout(0, 0, 480, 2000);

        assertEquals(titles.length, list.getAdapter().getItemCount());
        // Index 1 pairs with titles[1] and answers[1], so both arrays need at least two entries.
        View second = list.getChildAt(1);
        assertEquals(titles[1], ((TextView) second.findViewById(R.id.tv_mine_help_item_title)).getText().toString());
        second.performClick();
        TextView answer = screen.findViewById(R.id.tv_mine_help_tip);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(answers[1], answer.getText().toString());

        screen.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, answer.getVisibility());
    }
}
