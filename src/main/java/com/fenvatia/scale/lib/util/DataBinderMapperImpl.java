/*
 * Acts as the data binding mapper for this module, which has no layouts of its own. The layout
 * lookup is empty, so getDataBinder always returns null and getLayoutId always returns 0. Only the
 * dependency mappers and the "_all" BR name carry real entries. The holder classes build their
 * maps on first access, through class initialisation.
 */
package com.fenvatia.scale.lib.util;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Empty, and SparseIntArray.get returns 0 for missing keys, so the tag checks in getDataBinder
   * never run.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The data binding framework also consults these two library mappers for their own layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to a name ("_all"); any other id returns null.
    return NameLookupHolder.nameById.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutRes) {
    int localizedLayoutId = layoutIdLookup.get(layoutRes);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutRes) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutRes);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = IdLookupHolder.idByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder, so the map is built only when a BR name is first requested.
   */
  private static class NameLookupHolder {
    static final SparseArray<String> nameById;

    static {
      nameById = new SparseArray<String>(1);
      nameById.put(0, "_all");
    }
  }

  private static class IdLookupHolder {
    static final HashMap<String, Integer> idByName;

    static {
      idByName = new HashMap<String, Integer>(0);
    }
  }
}
