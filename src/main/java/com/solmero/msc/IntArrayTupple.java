/*
 * Holds paired left and right int arrays with a size, empty at construction.
 */
package com.solmero.msc;

public class IntArrayTupple {
    public int[] left;
    public int[] right;
    public int size;
    
    public IntArrayTupple() {
        left = null;
        right = null;
        size = 0;
    }
}
