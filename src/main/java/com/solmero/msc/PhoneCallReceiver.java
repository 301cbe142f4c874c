/*
 * Forwards a ringing-phone broadcast to the static listener; other phone states, and broadcasts
 * arriving while no listener is set, are ignored.
 */
package com.solmero.msc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneCallReceiver extends BroadcastReceiver {
    
    /**
     * Shared by every receiver instance and set from outside, since the system creates receivers
     * itself.
     */
    public static PhoneCallReceiverListener mListener = null;


    public PhoneCallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            mListener.phoneCallReceived();
        }
    }
}
