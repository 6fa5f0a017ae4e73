// Stand-in for the spike helper library's fluent iterable spike.i.I (library not available).
package spike.i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Eager fluent wrapper over a list: every step runs at once and yields a new I over a fresh list.
 * A null source gives an empty I.
 */
public final class I<T> {

    public interface Predicate<T> {
        boolean test(T item);
    }

    private final List<T> items;

    private I(List<T> items) {
        this.items = items;
    }

    public static <T> I<T> of(Iterable<T> source) {
        List<T> list = new ArrayList<>();
        if (source != null) {
            for (T item : source) {
                list.add(item);
            }
        }
        return new I<>(list);
    }

    public static <T> I<T> of(T[] source) {
        return new I<>(source == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(source)));
    }

    /** A single object, which may be null (use nonNull to drop it). */
    public static <T> I<T> of(T single) {
        return new I<>(new ArrayList<>(Collections.singletonList(single)));
    }

    public static <T> I<T> wrap(Iterable<T> source) {
        return of(source);
    }

    public I<T> filter(Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                list.add(item);
            }
        }
        return new I<>(list);
    }

    public I<T> nonNull() {
        return filter(item -> item != null);
    }

    public <R> I<R> map(Function<? super T, ? extends R> mapper) {
        List<R> list = new ArrayList<>(items.size());
        for (T item : items) {
            list.add(mapper.apply(item));
        }
        return new I<>(list);
    }

    /** This I when it has items, otherwise an I over the fallback. */
    public I<T> switchIfEmpty(Iterable<T> fallback) {
        return items.isEmpty() ? of(fallback) : this;
    }

    public void withEach(Consumer<? super T> action) {
        for (T item : items) {
            action.accept(item);
        }
    }

    /** The first matching item, or null when none matches. */
    public T first(Predicate<? super T> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    public boolean contains(Predicate<? super T> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return true;
            }
        }
        return false;
    }

    public List<T> toList() {
        return new ArrayList<>(items);
    }

    /** A sorted copy; the sort is stable. */
    public List<T> toSortedList(Comparator<? super T> comparator) {
        List<T> list = new ArrayList<>(items);
        Collections.sort(list, comparator);
        return list;
    }

    /** Appends the items to target and returns it. */
    public <C extends java.util.Collection<? super T>> C collect(C target) {
        target.addAll(items);
        return target;
    }
}
