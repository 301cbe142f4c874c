/*
 * Robolectric tests for WaveView's touch handling. Dragging the left and right markers and the
 * play slider reports new times through WaveViewListener, touches are ignored while loading, and a
 * new size is reported. The setup records every listener call in calls and clears the size report
 * caused by its own layout, so each test sees only the calls it causes.
 */
package com.solmero.msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaveViewTest {
    private final List<String> calls = new ArrayList<String>();
    private WaveView wave;

    /**
     * An 800 x 200 view with 100 samples of 10 s: one pixel is 0.1 s. Left marker at 2 s (x 20,
     * y 30-70), play slider at 5 s (x 50, y 70-110), right marker at 8 s (x 80, y 110-150).
     */
    @Before
    public void layOutWave() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wave = new WaveView(activity);
        wave.setWaveListener(new WaveViewListener() {
            public void leftMarkerChanged(float newPos) {
                calls.add("left " + newPos);
            }

            public void rightMarkerChanged(float newPos) {
                calls.add("right " + newPos);
            }

            public void playMarkerChanged(float newPos) {
                calls.add("play " + newPos);
            }

            public void waveViewSizeHasChanged() {
                calls.add("size");
            }
        });
        activity.setContentView(wave, new ViewGroup.LayoutParams(800, 200));
        shadowOf(Looper.getMainLooper()).idle();
        int[] left = new int[100];
        int[] right = new int[100];
        for (int i = 0; i < 100; i++) {
            left[i] = i % 10;
            right[i] = -(i % 7);
        }
        wave.setWaveData(left, right, 100, 10f, 5f, 2f, 8f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("size"), calls);
        calls.clear();
    }

    void touch(int action, float x, float y) {
        // Each event has down time and event time 0 and is sent through dispatchTouchEvent, as a
        // real touch would be.
        wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void draggingLeftMarkerReportsItsTime() {
        touch(MotionEvent.ACTION_DOWN, 20, 50);
        // Moving from x 20 to x 40 at 0.1 s a pixel takes the marker from 2 s to 4 s; the move and
        // the release each report 4.0.
        touch(MotionEvent.ACTION_MOVE, 40, 50);
        touch(MotionEvent.ACTION_UP, 40, 50);

        assertEquals(Arrays.asList("left 4.0", "left 4.0"), calls);
        assertEquals(4f, wave.getLeftOffsetTime(), 0);
    }

    @Test
    public void rightMarkerCannotPassTheLeftOne() {
        touch(MotionEvent.ACTION_DOWN, 80, 130);
        // x 10 lies left of the left marker at x 20, so the move reports nothing and the release
        // reports the unchanged 8.0.
        touch(MotionEvent.ACTION_MOVE, 10, 130);
        touch(MotionEvent.ACTION_UP, 10, 130);

        assertEquals(Arrays.asList("right 8.0"), calls);
    }

    @Test
    public void playSliderReportsOnlyOnReleaseAndStaysUnderTheFinger() {
        assertFalse(wave.setCurrentSliderPosition(5f));
        touch(MotionEvent.ACTION_DOWN, 50, 90);
        touch(MotionEvent.ACTION_MOVE, 70, 90);
        // While the finger holds the slider, outside position updates are refused with false and
        // no call is made, so the slider stays under the finger.
        assertFalse(wave.setCurrentSliderPosition(6f));
        assertTrue(calls.isEmpty());

        touch(MotionEvent.ACTION_UP, 70, 90);

        // The release at x 70 gives 7 s, the only report of the whole drag; after that, outside
        // updates move the slider again.
        assertEquals(Arrays.asList("play 7.0"), calls);
        assertTrue(wave.setCurrentSliderPosition(3f));
    }

    @Test
    public void touchesAreIgnoredWhileLoading() {
        // With loading set, the down and up touches move nothing and report nothing.
        wave.setIsWaveLoading(1);
        touch(MotionEvent.ACTION_DOWN, 20, 50);
        touch(MotionEvent.ACTION_UP, 40, 50);

        assertTrue(calls.isEmpty());
    }

    @Test
    public void sizeChangeIsReported() {
        // Laying the view out again at 400 wide gives exactly one size report.
        wave.layout(0, 0, 400, 200);

        assertEquals(Arrays.asList("size"), calls);
    }
}
