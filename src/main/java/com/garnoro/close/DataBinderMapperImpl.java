package com.garnoro.close;

import android.util.SparseIntArray;

import androidx.databinding.MergedDataBinderMapper;

/**
 * Adds no members of its own; all behaviour comes from MergedDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  static {
    new SparseIntArray(0);
  }
}
