/*
 * Does nothing on a ringing call unless a subclass overrides phoneCallReceived.
 */
package com.solmero.msc;

public class PhoneCallReceiverListener {
    
    public PhoneCallReceiverListener() {
    }


    public void phoneCallReceived() {
    }
}
