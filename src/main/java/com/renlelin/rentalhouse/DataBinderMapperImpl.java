/*
 * Resolves the three list-item layouts to their binding classes for the data-binding runtime.
 * getDataBinder turns a layout resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the binding only if they match. getLayoutId runs the reverse
 * lookup from tag to resource id, and convertBrIdToString gives the name of a variable id. Each
 * lookup table is filled once in a static initializer and is only read after that.
 */
package com.renlelin.rentalhouse;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.renlelin.rentalhouse.databinding.ItemHomeHouseListBindingImpl;
import com.renlelin.rentalhouse.databinding.ItemPayTheRentListBindingImpl;
import com.renlelin.rentalhouse.databinding.ItemRentHouseListBindingImpl;

import java.util.HashMap;

/**
 * Maps the three data-binding layouts to their binding classes. The root of each layout carries
 * the tag "layout/<name>_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ITEMHOMEHOUSELIST = 1;

  private static final int LAYOUT_ITEMPAYTHERENTLIST = 2;

  private static final int LAYOUT_ITEMRENTHOUSELIST = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_house_list, LAYOUT_ITEMHOMEHOUSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_the_rent_list, LAYOUT_ITEMPAYTHERENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rent_house_list, LAYOUT_ITEMRENTHOUSELIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id outside the three, this is 0 and the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag fails with a RuntimeException rather than returning null, unlike an unknown
      // layout id.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMHOMEHOUSELIST: {
          if ("layout/item_home_house_list_0".equals(tag)) {
            return new ItemHomeHouseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_house_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYTHERENTLIST: {
          if ("layout/item_pay_the_rent_list_0".equals(tag)) {
            return new ItemPayTheRentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_the_rent_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRENTHOUSELIST: {
          if ("layout/item_rent_house_list_0".equals(tag)) {
            return new ItemRentHouseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rent_house_list is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the layouts has a <merge> root, so no binding spans several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0; for example, "layout/item_rent_house_list_0" gives
    // R.layout.item_rent_house_list.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than BR._all or BR.resourceHouse.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.resourceHouse, "resourceHouse");
    }
  }

  /**
   * The keys are exactly the tags getDataBinder accepts, so this lookup and
   * INTERNAL_LAYOUT_ID_LOOKUP stay inverses of each other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/item_home_house_list_0", R.layout.item_home_house_list);
      sKeys.put("layout/item_pay_the_rent_list_0", R.layout.item_pay_the_rent_list);
      sKeys.put("layout/item_rent_house_list_0", R.layout.item_rent_house_list);
    }
  }
}
