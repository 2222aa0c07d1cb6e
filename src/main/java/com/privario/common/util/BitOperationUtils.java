/*
 * Tests, sets and clears bit masks on int values; keeps no state.
 */
package com.privario.common.util;

public final class BitOperationUtils {

    private BitOperationUtils() {
    }

    /**
     * True when any mask bit is set, not necessarily all.
     */
    public static boolean isMaskSet(int bits, int mask) {
        return (bits & mask) != 0;
    }

    public static int setMask(int bits, int mask) {
        return bits | mask;
    }

    public static int unsetMask(int bits, int mask) {
        return bits & ~mask;
    }
}
