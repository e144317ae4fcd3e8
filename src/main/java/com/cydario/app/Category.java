/*
 * Nine int constants, FIRST to NINTH, hold 1 to 9, and values() returns them in ascending order.
 */
package com.cydario.app;

/**
 * The nine 1-based colour indexes of AppController.getColorByIndex, in order.
 */
final class Category {
    static final int FIRST = 1;
    static final int SECOND = 2;
    static final int THIRD = 3;
    static final int FOURTH = 4;
    static final int FIFTH = 5;
    static final int SIXTH = 6;
    static final int SEVENTH = 7;
    static final int EIGHTH = 8;
    static final int NINTH = 9;

    /**
     * Builds a new array on each call, so a caller that changes it leaves the constants and later
     * calls untouched.
     */
    static int[] values() {
        return new int[] {FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH};
    }
}
