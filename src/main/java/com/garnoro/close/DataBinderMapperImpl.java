package com.garnoro.close;

import android.util.SparseIntArray;

import com.google.android.gms.internal.measurement.s1_2;

/**
 * Adds no members of its own; all behaviour comes from s1_2.
 */
public class DataBinderMapperImpl extends s1_2 {
  static {
    new SparseIntArray(0);
  }
}
