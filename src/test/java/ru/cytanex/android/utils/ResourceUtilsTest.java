/*
 * Checks amountFormat: numbers and numeric strings get space-grouped thousands and two decimals,
 * empty stays empty, and stripping spaces parses back to the value.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Amounts are shown as "1 234.50": forms strip the spaces and parse the rest back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceUtilsTest {

    @Test
    public void amountsAreGroupedWithTwoDecimals() {
        assertEquals("1 234 567.50", ResourceUtils.amountFormat(1234567.5));
        assertEquals("0.00", ResourceUtils.amountFormat(0.0));
        // A comma in the input string is read as the decimal separator.
        assertEquals("1 500.25", ResourceUtils.amountFormat("1500,25"));
        assertEquals("", ResourceUtils.amountFormat(""));
        assertEquals(1500.25, Double.parseDouble(ResourceUtils.amountFormat(1500.25).replaceAll("[^\\d.,]", "")), 0);
    }
}
