/*
 * Checks PinHelper with two fields of four digits: type() feeds keys one by one through append and
 * records callback events in order, and the tests assert those lists and what deleteLast,
 * getCurrentIndex and getInput report.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J13: a new PIN is typed twice; the repeat must match. */
public class PinHelperTest {

    /**
     * Each call starts a fresh list, so it holds only events raised by this call's keys.
     */
    private static List<Object> type(PinHelper helper, String keys) {
        List<Object> events = new ArrayList<>();
        helper.setCallback(new PinHelper.Callback() {
            @Override
            public void onCompleted(boolean match) {
                events.add(match);
            }

            @Override
            public void onNext(String input, int number) {
                events.add(input + "@" + number);
            }
        });
        for (char c : keys.toCharArray()) helper.append(String.valueOf(c));
        return events;
    }

    @Test
    public void mismatchedRepeatIsRefusedAndMatchingOneAccepted() {
        PinHelper helper = new PinHelper(2, 4);
        // Both fields get four keys each; the repeat differs in its last digit, so completion
        // reports false.
        assertEquals(List.of("1234@1", false), type(helper, "12341235"));
        // Resets before the second typing, which again expects the first field's onNext.
        helper.reset();
        assertEquals(List.of("1234@1", true), type(helper, "12341234"));
    }

    @Test
    public void editsStayInTheCurrentFieldAndStopWhenFull() {
        PinHelper helper = new PinHelper(2, 4);
        type(helper, "1239");
        // 1239 fills the first field, so deleting must be refused.
        assertFalse("a finished field cannot be reopened", helper.deleteLast());
        helper.append("5");
        assertTrue(helper.deleteLast());
        assertEquals(0, helper.getCurrentIndex());
        // Eight more keys arrive while only the second field is open; it must end as 1239 and
        // refuse deletion.
        type(helper, "12391239");
        assertEquals("1239", helper.getInput(1));
        assertFalse(helper.deleteLast());
    }
}
