/*
 * Stores values keyed by a long time value in two parallel arrays sorted by key in descending
 * order, so index 0 holds the largest key. put finds the position by binary search, shifts entries
 * to insert, grows the arrays by half when full, and then drops every entry whose key is below
 * System.currentTimeMillis() minus timeRange. Dropping only lowers size, which works because the
 * smallest keys sit at the end. put, trimming and the getters for size and bounds are synchronized
 * on the instance; get and toString are not.
 */
package com.welsaren.common.api.refector;

import com.welsaren.tanbei.common.base.log.TraceLog;

import java.util.Arrays;

public class TimeRangeNetRecord<E> {
    private static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 8;
    private long[] keys;
    private Object[]  values;
    private long maxTime;
    private long minTime;
    private int timeRange;
    private static final Class TAG = TimeRangeNetRecord.class;
    private int size;


    public TimeRangeNetRecord() {
        // 3600 * 24 * 1000 = 86,400,000, one day when the keys are milliseconds.
        this(3600 * 24 * 1000);
    }

    public TimeRangeNetRecord(int range) {
        timeRange = range;
        // Initial capacity is 30. keys and values always have the same length because grow copies
        // both arrays.
        keys = new long[30];
        values = new Object[30];
    }

    private String indexMessage(int index) {
        return "Index: "+index+", Size: "+size;
    }

    private synchronized void trimExpired() {
        // With the default range and the current time T, every key below T - 86,400,000 is
        // removed.
        long limitedTime = System.currentTimeMillis() - timeRange;
        trimToTime(limitedTime);
    }

    /**
     * trimToTime(-1) takes the reset branch and sets size and both bounds to 0.
     */
    public final void clear() {
        trimToTime(-1);
    }

    public final synchronized long  getMaxTime() {
        return maxTime;
    }

    public final synchronized long getMinTime() {
        return minTime;
    }

    public final synchronized int size() {
        return size;
    }

    @Override
    public String toString() {
        return "TimeRangeNetRecord{" +
                "keys=" + Arrays.toString(keys) +
                ", values=" + Arrays.toString(values) +
                ", maxTime=" + maxTime +
                ", minTime=" + minTime +
                ", timeRange=" + timeRange +
                ", size=" + size +
                '}';
    }

    private void ensureCapacity(int minCapacity) {
        int oldCapacity = keys.length;
        if (minCapacity - oldCapacity > 0)
            grow(minCapacity);
    }

    private void grow(int minCapacity) {
        int oldCapacity = keys.length;
        // Grows by half: 30 becomes 45, and 45 becomes 67. If that is still below minCapacity,
        // minCapacity is used instead.
        int newCapacity = oldCapacity + (oldCapacity >> 1);
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        if (newCapacity - MAX_ARRAY_SIZE > 0)
            newCapacity = hugeCapacity(minCapacity);
        keys = Arrays.copyOf(keys, newCapacity);
        values = Arrays.copyOf(values, newCapacity);
    }

    private static int hugeCapacity(int minCapacity) {
        // Reached only when the grown size passes MAX_ARRAY_SIZE; a negative minCapacity means
        // size + 1 overflowed.
        if (minCapacity < 0) // overflow
            throw new OutOfMemoryError();
        return (minCapacity > MAX_ARRAY_SIZE) ?
                Integer.MAX_VALUE :
                MAX_ARRAY_SIZE;
    }

    private synchronized void reset() {
        size = 0;
        maxTime = 0;
        minTime = 0;
    }

    public synchronized void put(long key, E value) {
        // The bounds are updated before insertion; trimExpired below recomputes them from the
        // array whenever it removes anything.
        if(size == 0) {
            maxTime = key;
            minTime = key;
        } else if(key > getMaxTime()) {
            maxTime = key;
        } else if(key < getMinTime()) {
            minTime = key;
        }
        int i = binarySearch(keys, size, key);
        // An equal key is found, and the new entry is inserted at that index next to the existing
        // one. Only a stored key of 0 is overwritten in place instead.
        if(i >= 0) {
            if (keys[i] == 0)
            {
                keys[i] = key;
                values[i] = value;
            } else
            {
                ensureCapacity(size + 1);
                shiftInsertLong(keys, size,i , key);
                shiftInsertObject(values, size,i , value);
                size = size + 1;
            }
        } else {
            int n = ~i;

            ensureCapacity(size + 1);
            shiftInsertLong(keys, size,n , key);
            shiftInsertObject(values, size,n , value);
            size = size + 1;
        }
        // Every put trims, so a put whose key is already older than the range is inserted and then
        // removed again straight away.
        trimExpired();
    }

    private synchronized void trimToTime(long limitedTime) {
        if(limitedTime <= 0) {
            reset();
            TraceLog.debug(TAG, "trimToSize limitedTime: " + limitedTime + " trim to zero");
        } else {
            // Nothing is older than the limit when the smallest key is at or above it.
            if (limitedTime <= getMaxTime() && getMinTime() >= limitedTime)
                return;

            int numMoved = 0;
            // Because keys are descending, the keys below the limit form the tail, so lowering
            // size by their count removes exactly those entries. For example, keys [90, 70, 40,
            // 10] with limit 50 give numMoved 2 and size 2, leaving maxTime 90 and minTime 70.
            for (int i = size - 1; i >= 0; i--) {
                if (keys[i] < limitedTime)
                    numMoved += 1;
            }

            size = size - numMoved;

            if(size > 0) {
                maxTime = keys[0];
                minTime = keys[size - 1];
            } else {
                maxTime = 0;
                minTime = 0;
            }
            TraceLog.debug(TAG, "trimToSize limitedTime: " + limitedTime + " numMoved: " + numMoved + " removeSpeed: " + 0 + " maxTime: " + maxTime + " minTime: " + minTime);
        }
    }

    public E get(int index) {
        // Index 0 is the entry with the largest key. A negative index passes this check and fails
        // on the array access with ArrayIndexOutOfBoundsException.
        if (index < size)
            return (E)values[index];
        throw new IndexOutOfBoundsException(indexMessage(index));
    }

    // keys are kept in descending order
    private static int binarySearch(long[] a, int len, long key) {
        // Returns the index of an equal key, or ~insertionPoint where the key keeps the order. In
        // [50, 40, 20], searching for 30 ends with low = 2 and returns -3, so put inserts at 2 and
        // the keys become [50, 40, 30, 20].
        int low = 0;
        int high = len - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midVal = a[mid];

            if (midVal > key)
                low = mid + 1;
            else if (midVal < key)
                high = mid - 1;
            else
                return mid; // key found
        }
        return ~low;  // key not found.
    }

    private void shiftInsertObject(Object[] a, int len, int idx, Object val) {
        // Moves the len - idx entries from idx one slot to the right. The caller has already
        // ensured capacity for len + 1 entries.
        System.arraycopy(a, idx, a, idx + 1, len - idx);
        a[idx] = val;
    }

    private void shiftInsertLong(long[] a, int len, int idx, long val) {
        System.arraycopy(a, idx, a, idx + 1, len - idx);
        a[idx] = val;
    }

}
