package com.solmero.msc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessingThreadTest {

    @Test
    public void secondStartWakesTheThreadAndStopEndsIt() throws Exception {
        ProcessingThread thread = new ProcessingThread(null);

        thread.startProcessing();
        // gives the thread time to reach its wait, or to end if it has none
        Thread.sleep(300);
        thread.startProcessing();
        assertTrue(thread.isAlive());

        thread.stopProcessing();
        thread.join(5000);
        assertFalse(thread.isAlive());
        // a start after the thread has ended must not fail
        thread.startProcessing();
    }
}
