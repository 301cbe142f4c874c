/*
 * Robolectric test for PhoneCallReceiver, which handles phone-state broadcasts and calls the
 * static mListener. A ringing broadcast with no listener set must not fail; once one is set, the
 * idle state is passed over and ringing calls phoneCallReceived once.
 */
package com.solmero.msc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallReceiverTest {
    private int calls = 0;

    @After
    public void noListener() {
        // mListener is static, so it is cleared to keep this test's listener out of later tests.
        PhoneCallReceiver.mListener = null;
    }

    void broadcast(String state) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        // The broadcast is delivered on the main looper, so the looper is drained before the count
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyRingingReachesTheListener() {
        // Sent before any listener is set, so the receiver must cope with a null mListener.
        broadcast(TelephonyManager.EXTRA_STATE_RINGING);
        PhoneCallReceiver.mListener = new PhoneCallReceiverListener() {
            @Override
            public void phoneCallReceived() {
                calls++;
            }
        };

        broadcast(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(0, calls);
        broadcast(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(1, calls);
    }
}
