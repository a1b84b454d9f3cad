/*
 * Drives the pattern view with touch events on a 300 by 300 layout and records every listener
 * callback in order. It checks cell hit testing, that a repeated cell is skipped, and that the
 * encoded form of the detected pattern decodes back to it. It also checks that a pattern saved to
 * a Parcel and restored into a fresh view is reported again.
 */
package com.quarira.transkey.pattern.zhanghai;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternViewTest {
    /**
     * A log shared by both listeners, so the expected strings fix the order in which the two
     * listener kinds are called.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Keeps the list passed to the last Cell-based onPatternDetected, for the encoding check.
     */
    private List<Cell> detected;
    private PatternView view;

    @Before
    public void setUp() {
        view = newView();
    }

    private PatternView newView() {
        PatternView patternView = new PatternView(RuntimeEnvironment.getApplication(), null, 0);
        patternView.layout(0, 0, 300, 300); // cells of 100 px, centres at 50, 150, 250
        // A Cell-based listener that logs every event, including the cell indices.
        patternView.setOnPatternListener(new PatternListener() {
            public void onPatternStart() { calls.add("start"); }
            public void onPatternCleared() { calls.add("cleared"); }
            public void onPatternCellAdded(List<Cell> pattern) { calls.add("added " + ids(pattern)); }
            public void onPatternDetected(List<Cell> pattern) { calls.add("detected " + ids(pattern)); detected = pattern; }
        });
        // A second, PatternCell-based listener registered on the same view; the expected log shows
        // that both receive events.
        patternView.setOnPatternListener(new OnPatternListener() {
            public void onPatternStart() { }
            public void onPatternCleared() { }
            public void onPatternCellAdded(List<PatternCell> pattern) { }
            public void onPatternDetected(List<PatternCell> pattern) { calls.add("detected size " + pattern.size()); }
        });
        return patternView;
    }

    /**
     * Joins the cell indices with no separator; cells 0, 4, 2, 8 give "0428".
     */
    private static String ids(List<Cell> pattern) {
        StringBuilder text = new StringBuilder();
        for (Cell cell : pattern) {
            text.append(cell.index);
        }
        return text.toString();
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter to
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchAcrossCellsReportsThemInOrderAndEncodesThem() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);     // cell 0
        touch(MotionEvent.ACTION_MOVE, 100, 50);    // between cells 0 and 1: outside both hit radii
        touch(MotionEvent.ACTION_MOVE, 150, 150);   // cell 4
        touch(MotionEvent.ACTION_MOVE, 155, 140);   // cell 4 again: not added twice
        touch(MotionEvent.ACTION_MOVE, 250, 50);    // cell 2
        touch(MotionEvent.ACTION_MOVE, 240, 260);   // cell 8
        touch(MotionEvent.ACTION_UP, 240, 260);

        // Each added event carries the whole pattern so far. On release, the PatternCell listener
        // reports before the Cell listener.
        assertEquals("[start, added 0, added 04, added 042, added 0428, detected size 4, detected 0428]",
                calls.toString());
        // The four cells encode to that text, and decoding it gives back the same indices in the
        // same order.
        assertEquals("AAQCCA==", ObjectStringDecoder.encode(detected));
        assertEquals("0428", ids(ObjectStringDecoder.decode("AAQCCA==")));

        calls.clear();
        // Clearing fires cleared. A release with an empty pattern then reports no detection.
        view.clearPattern();
        view.handleActionUp();
        assertEquals("[cleared]", calls.toString());
    }

    @Test
    public void savedStateRestoresThePattern() {
        // Cell 8 at the bottom right, then cell 3 at the left of the middle row.
        touch(MotionEvent.ACTION_DOWN, 250, 250);
        touch(MotionEvent.ACTION_MOVE, 50, 150);
        touch(MotionEvent.ACTION_UP, 50, 150);

        Parcel parcel = Parcel.obtain();
        view.onSaveInstanceState().writeToParcel(parcel, 0);
        // Rewinds the parcel so the creator reads from the first written byte.
        parcel.setDataPosition(0);
        Parcelable state = SavedState.CREATOR.createFromParcel(parcel);

        calls.clear();
        // The fresh view brings fresh listeners; the log was emptied first, so creating the view
        // adds nothing to it.
        view = newView();
        view.onRestoreInstanceState(state);
        // After restore, a release reports the restored cells 8 and 3 to both listeners.
        view.handleActionUp();
        assertEquals("[detected size 2, detected 83]", calls.toString());
    }
}
