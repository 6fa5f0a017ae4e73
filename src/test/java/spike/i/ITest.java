package spike.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ITest {

    /** InvoicesListFragment.statusChanged changes items in a map with no step after it. */
    @Test
    public void mapRunsAtOnce() {
        List<StringBuilder> items = Arrays.asList(new StringBuilder("a"), new StringBuilder("b"));
        I.of(items).filter(s -> s.toString().equals("b")).map(s -> s.append("!"));
        assertEquals("[a, b!]", items.toString());
    }

    /** PaymentSource.from(accounts, null) and TBikEditText pass null lists. */
    @Test
    public void nullSourceIsEmpty() {
        List<String> none = null;
        assertTrue(I.of(none).toList().isEmpty());
        assertEquals(Arrays.asList("x"), I.of(none).switchIfEmpty(Arrays.asList("x")).toList());
    }
}
