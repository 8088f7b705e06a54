// Stand-in for ISMP's SortUtils: sorts an array in place by a Compare.
package com.installshield.util.sort;

public class SortUtils {

    /**
     * Quicksorts items in place in the order compare gives.
     */
    public static void qsort(Object[] items, Compare compare) {
        qsort(items, 0, items.length - 1, compare);
    }

    private static void qsort(Object[] items, int low, int high, Compare compare) {
        if (low >= high) {
            return;
        }

        Object pivot = items[(low + high) / 2];
        int i = low;
        int j = high;
        while (i <= j) {
            while (compare.compare(items[i], pivot) < 0) {
                i++;
            }
            while (compare.compare(items[j], pivot) > 0) {
                j--;
            }
            if (i <= j) {
                Object swap = items[i];
                items[i] = items[j];
                items[j] = swap;
                i++;
                j--;
            }
        }
        qsort(items, low, j, compare);
        qsort(items, i, high, compare);
    }
}
