/*
 * Copy-based helpers that turn a String array into a new mutable ArrayList with one item added or
 * removed. The array passed in is never changed.
 */
package br.com.sellara.funnyshare.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * A new list with item appended.
     */
    public static List<String> add(String[] array, String item) {
        List<String> list = new ArrayList<>(Arrays.asList(array));
        list.add(item);
        return list;
    }

    /**
     * A new list without item.
     */
    public static List<String> remove(String[] array, String item) {
        List<String> list = new ArrayList<>(Arrays.asList(array));
        // Removes only the first equal item; if none is equal, the copy holds the same items as
        // the array.
        list.remove(item);
        return list;
    }
}
