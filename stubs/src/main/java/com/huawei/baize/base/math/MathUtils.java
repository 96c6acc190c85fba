// Stand-in for the base library's math helper: a zero test for doubles with a small tolerance.
package com.huawei.baize.base.math;

public final class MathUtils {
    private static final double EPSILON = 1e-9;

    private MathUtils() {
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }
}
