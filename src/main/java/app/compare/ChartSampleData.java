/*
 * Holds four fixed lists of Double values; indexedValues (13 entries) and twoPoints (2 entries)
 * together cover every whole number from 0 through 14, the same count as the 15 entries of
 * monthlySamples.
 */
package app.compare;

import java.util.List;

import java.util.Arrays;

/**
 * Holds only static fields, and being abstract it cannot be instantiated.
 */
public abstract class ChartSampleData {
    /**
     * Leaves out 2.0 and 10.0, exactly the two values held in twoPoints.
     */
    public static final List<Double> indexedValues = Arrays.asList(new Double[]{0.0, Double.valueOf(1.0d), Double.valueOf(3.0d), Double.valueOf(4.0d), Double.valueOf(5.0d), Double.valueOf(6.0d), Double.valueOf(7.0d), Double.valueOf(8.0d), Double.valueOf(9.0d), Double.valueOf(11.0d), Double.valueOf(12.0d), Double.valueOf(13.0d), Double.valueOf(14.0d)});
    /**
     * Arrays.asList returns a fixed-size list backed by its array: add or remove throws
     * UnsupportedOperationException, but set still changes an element in place for every reader of
     * the constant.
     */
    public static final List<Double> twoPoints = Arrays.asList(new Double[]{Double.valueOf(2.0d), Double.valueOf(10.0d)});
    /**
     * 6.0 also appears in indexedValues, while 10.5 appears in none of the other lists.
     */
    public static final List<Double> sixAndTen = Arrays.asList(new Double[]{Double.valueOf(6.0d), Double.valueOf(10.5d)});
    /**
     * Values rise to a peak of 16.2 at the eighth entry, then fall back to 1.8 at the fifteenth.
     */
    public static final List<Double> monthlySamples = Arrays.asList(new Double[]{Double.valueOf(0.9d), Double.valueOf(2.4d), Double.valueOf(3.6d), Double.valueOf(5.5d), Double.valueOf(12.9d), Double.valueOf(15.1d), Double.valueOf(15.8d), Double.valueOf(16.2d), Double.valueOf(14.9d), Double.valueOf(11.3d), Double.valueOf(9.7d), Double.valueOf(6.1d), Double.valueOf(5.4d), Double.valueOf(3.5d), Double.valueOf(1.8d)});
}
