/*
 * Declares no methods, so any implementing object is accepted as a callback.
 */
package com.solmero.msc;

public interface IProcessingThreadCB {
    
}
