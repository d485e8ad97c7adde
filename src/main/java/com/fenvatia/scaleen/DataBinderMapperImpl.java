/*
 * Data-binding registry for this module: it declares no layouts of its own, so lookups return null
 * or 0 here. collectDependencies hands the runtime three other mappers to consult for their
 * layouts. Tag strings map to layout ids, and binding ids map back to names.
 */
package com.fenvatia.scaleen;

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
   * Layout ids whose root view needs a tag. It is created empty, so get returns the default 0 for
   * every id and both getDataBinder overloads reach the final return null.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the three dependency mappers added below; the data-binding runtime asks
    // them about layouts this mapper does not list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvatia.scale.lib.util.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty view array returns null before index 0 is read.
    if (view != null && view.length != 0) {
      if (tagRequiredIds.get(layoutId) > 0) {
        if (view[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        } else {
          return null;
        }
      }
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Tags missing from the map give 0, the same result as a null tag.
    Integer tmpVal = LayoutKeyLookup.keyIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String localVal = ResourceNameLookup.idNames.get(localId);
    return localVal;
  }

  private static class LayoutKeyLookup {
    final static HashMap<String, Integer> keyIds = new HashMap<String, Integer>(0);
  }

  private static class ResourceNameLookup {
    /**
     * The only entry maps binding id 0 to "_all"; any other id yields null.
     */
    final static SparseArray<String> idNames = new SparseArray<String>(1);

    static {
      idNames.put(0, "_all");
    }
  }
}
