/*
 * Robolectric tests of PagerContainer. Touches on the container should reach its ViewPager child
 * with their point moved to the container's centre. A first child that is not a ViewPager should
 * make onFinishInflate throw.
 */
package com.meldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagerContainerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void touchesReachThePagerMovedToTheCentre() {
        final List<String> seen = new ArrayList<>();
        final PagerContainer container = new PagerContainer(context);
        // This ViewPager records each event's coordinates instead of paging, and it reports every
        // event as handled.
        container.addView(new ViewPager(context) {
            @Override
            public boolean dispatchTouchEvent(final MotionEvent ev) {
                seen.add(ev.getX() + "," + ev.getY());
                return true;
            }
        });
        container.onFinishInflate();
        // A size of 1080 by 600 puts the centre at (540, 300).
        container.onSizeChanged(1080, 600, 0, 0);
        container.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        container.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 50, 0));
        // The down at (100, 50) lands on the centre, 540,300; the move, 60 px further right, lands
        // on 600,300, so the offset from the down point is kept.
        assertEquals(List.of("540.0,300.0", "600.0,300.0"), seen);
    }

    @Test
    public void aFirstChildThatIsNoPagerThrows() {
        final PagerContainer container = new PagerContainer(context);
        container.addView(new TextView(context));
        // onFinishInflate checks the type of the first child, so the TextView makes it throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, container::onFinishInflate);
    }
}
