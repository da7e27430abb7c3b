/*
 * Supplies a data binding mapper whose layout table is empty and whose only dependency, built anew
 * on every collectDependencies call, is the base-adapters library mapper.
 */
package com.alnodor.twosquared;

import android.databinding.DataBinderMapper;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIdMap;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(1);
        list.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }
    
    static {
        // Capacity zero; nothing in this class ever adds an entry.
        layoutIdMap = new SparseIntArray(0);
    }
}
