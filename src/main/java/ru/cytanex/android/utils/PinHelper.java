/*
 * Collects PIN entries one character at a time into count buffers of maxLength characters each,
 * for example two buffers for entry plus confirmation. current points at the buffer being filled
 * and equals inputs.length once every buffer is full; the edit methods then do nothing until
 * reset. The callback reports each finished buffer and, after the last one, whether all buffers
 * match.
 */
package ru.cytanex.android.utils;

public class PinHelper {
    private StringBuffer[] inputs;
    private int maxLength;
    /**
     * Index of the buffer being filled; inputs.length means complete.
     */
    private int current = 0;
    private Callback callback;

    public PinHelper(int count, int maxLength) {
        if (maxLength <= 0) throw new IllegalArgumentException("maxLength must be > 0");
        if (count <= 0) throw new IllegalArgumentException("count must be > 0");
        this.maxLength = maxLength;
        inputs = new StringBuffer[count];
        for (int i = 0; i < count; i++) {
            inputs[i] = new StringBuffer();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * With count 2 and maxLength 4, the fourth character moves current to 1 and calls
     * onNext("1234", 1); the eighth moves it to 2 and calls onCompleted(validate()). current
     * advances even without a callback.
     */
    public void append(String value) {
        if (value.length() != 1) throw new IllegalArgumentException("value length must be 1");
        if (current == inputs.length) {
            return;
        }
        StringBuffer sb = inputs[current];
        sb.append(value);
        if (sb.length() >= maxLength) {
            current++;
            if (callback != null) {
                if (current >= inputs.length) {
                    callback.onCompleted(validate());
                } else {
                    callback.onNext(sb.toString(), current);
                }
            }
        }
    }

    /**
     * Edits only the current buffer, so it cannot reach back into a finished one; returns false
     * when that buffer is empty or input is complete.
     */
    public boolean deleteLast() {
        if (current == inputs.length) {
            return false;
        }
        StringBuffer sb = inputs[current];
        int len = sb.length();
        if (len > 0) {
            sb.setLength(len - 1);
            return true;
        } else return false;
    }

    public void clearCurrent() {
        if (current == inputs.length) {
            return;
        }
        StringBuffer sb = inputs[current];
        sb.setLength(0);
    }

    public void reset() {
        // The callback is kept, so the same listener sees the next attempt.
        current = 0;
        for (StringBuffer sb : inputs) {
            sb.setLength(0);
        }
    }


    public boolean validate() {
        int length = inputs.length;
        // Compares every buffer with the first; a single buffer always matches.
        if (length == 1) return true;
        String first = inputs[0].toString();
        for (int i = 1; i < length; i++) {
            if (!first.equals(inputs[i].toString())) return false;
        }
        return true;
    }

    public int getCurrentIndex() {
        // Length of the current buffer, which is the position of the next character; 0 once
        // complete.
        if (current == inputs.length) return 0;
        return inputs[current].length();
    }

    public String getInput(int index) {
        return inputs[index].toString();
    }


    public interface Callback {
        void onCompleted(boolean match);

        void onNext(String input, int number);
    }
}
