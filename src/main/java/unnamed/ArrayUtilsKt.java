/*
 * Static array helpers: wrapping arrays as lists or insertion-ordered sets, linear search,
 * maximum, range copies and fills. Most are thin wrappers over java.util.Arrays and
 * System.arraycopy, so their bounds errors come from those calls. The copyIntoDefault overloads
 * choose default arguments from mask bits and forward to copyInto, and fillAll forwards to fill
 * over the whole array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ArrayUtilsKt extends m32 {
    public static List asList(Object[] objectArray) {
        // Arrays.asList gives a fixed-size list backed by the array itself, so set() writes reach
        // the array and add or remove throw.
        List list = Arrays.asList(objectArray);
        return list;
    }

    public static List asListOf(Object[] objectArray) {
        switch (objectArray.length) {
            case 0: {
                return v30.f;
            }
            case 1: {
                return sm.B(objectArray[0]);
            }
            default: {
                // Copying first detaches the list from the caller's array, so later writes to the
                // array do not show in it.
                List list = Arrays.asList(Arrays.copyOf(objectArray, objectArray.length));
                return list;
            }
        }
    }

    public static boolean contains(int[] intArray, int element) {
        int length = intArray.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                // The -1 sentinel makes the final test false; for [3, 5] and element 5 the loop
                // stops at index 1 and returns true.
                index = -1;
                break;
            }
            if (element == intArray[index]) {
                break;
            }
            index++;
        }
        return index >= 0;
    }

    public static Set entries(Object[] objectArray) {
        if (objectArray.length == 0) {
            return a40.f;
        }
        if (objectArray.length == 1) {
            Set singleton = Collections.singleton(objectArray[0]);
            return singleton;
        }
        // LinkedHashSet keeps first-seen order and drops repeats, so {a, b, a} yields [a, b]; its
        // initial capacity is ss0.V(length).
        LinkedHashSet linkedHashSet = new LinkedHashSet(ss0.V(objectArray.length));
        for (Object object : objectArray) {
            linkedHashSet.add(object);
        }
        return linkedHashSet;
    }

    public static void copyInto(int[] intArray, int[] destination, int destinationOffset, int startIndex, int endIndex) {
        // The count copied is endIndex - startIndex: start 2 and end 5 copy three elements to
        // destination[destinationOffset..destinationOffset+2]; a negative count makes
        // System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(intArray, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void fillLongs(long[] longArray, long l) {
        int n = longArray.length - 1;
        // n + 1 equals the length, so the whole array is filled; an empty array is left unchanged.
        Arrays.fill(longArray, 0, n + 1, l);
    }

    public static void copyInto(long[] longArray, long[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(longArray, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static int indexOf(Object[] objectArray, Object element) {
        // Null is matched by identity so equals is never invoked on a null; the first match wins.
        if (element == null) {
            for (int index = 0; index < objectArray.length; index++) {
                if (objectArray[index] == null) {
                    return index;
                }
            }
        } else {
            for (int index = 0; index < objectArray.length; index++) {
                if (element.equals(objectArray[index])) {
                    return index;
                }
            }
        }
        return -1;
    }

    // Bit 2 of the mask selects offset 0, bit 8 copies up to the array's end.
    public static void copyIntoDefault(int[] intArray, int[] destination, int destinationOffset, int endIndex, int mask) {
        // The source start is always 0; mask 10 (bits 2 and 8) copies the whole source into
        // destination from index 0.
        ArrayUtilsKt.copyInto(intArray, destination, (mask & 2) != 0 ? 0 : destinationOffset, 0, (mask & 8) != 0 ? intArray.length : endIndex);
    }

    // Bit 4 of the mask selects start index 0, bit 8 copies up to the array's end.
    public static void copyIntoDefault(Object[] objectArray, Object[] destination, int startIndex, int endIndex, int mask) {
        // Here the destination offset is always 0; mask 12 copies the whole source to the start of
        // destination.
        ArrayUtilsKt.copyInto(objectArray, destination, 0, (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? objectArray.length : endIndex);
    }

    public static int lastIndex(long[] longArray) {
        return longArray.length - 1;
    }

    public static int maxOf(int[] intArray) {
        int n = intArray.length;
        if (n == 0) {
            // An empty array is handed to rc.m(); if that call returns, the result is 0.
            rc.m();
            return 0;
        }
        int max = intArray[0];
        int index = 1;
        int last = n - 1;
        // A one-element array has last 0, skips the loop and returns that element; for [4, 9, 2]
        // max becomes 9 at index 1 and stays.
        if (index <= last) {
            while (true) {
                int value = intArray[index];
                if (max < value) {
                    max = value;
                }
                if (index == last) {
                    break;
                }
                ++index;
            }
        }
        return max;
    }

    public static Object[] copyOfRange(Object[] objectArray, int fromIndex, int toIndex) {
        m32.r(toIndex, objectArray.length);
        Object[] objectArray2 = Arrays.copyOfRange(objectArray, fromIndex, toIndex);
        return objectArray2;
    }

    public static void fill(int fromIndex, int toIndex, Object element, Object[] objectArray) {
        // Argument order differs from Arrays.fill: range first, then the value, then the array;
        // toIndex is exclusive.
        Arrays.fill(objectArray, fromIndex, toIndex, element);
    }

    public static void copyInto(Object[] objectArray, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(objectArray, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void fillAll(Object[] objectArray, Object element) {
        ArrayUtilsKt.fill(0, objectArray.length, element, objectArray);
    }
}
