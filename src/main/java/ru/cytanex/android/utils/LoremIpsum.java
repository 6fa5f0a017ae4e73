/*
 * Holds a minimum and maximum word count, one each by default, set through a chainable setter that
 * checks the range.
 */
package ru.cytanex.android.utils;

public class LoremIpsum {
    private int mWordCountMin = 1;
    private int mWordCountMax = 1;

    public LoremIpsum setWordCount(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("min must be < max!");
        }

        // A non-positive min is rejected only when max is positive, so 0 and 0, or -3 and -1, are
        // accepted.
        if (min <= 0 && max > 0) {
            throw new IllegalArgumentException(
                    "cannot set word count with min=" + min + " , max=" + max +
                            ": min cannot be <= 0, when max > 0");
        } else {
            mWordCountMin = min;
            mWordCountMax = max;
        }

        return this;
    }
}
