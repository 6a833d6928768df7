package com.taltalia.qvfun.publico.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Small list helpers.
 */
public class ListUtils {

    public interface Predicate<T> {
        boolean test(T item);
    }

    /**
     * A new list of the items that pass, in their order; the given list is left as it is.
     */
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
