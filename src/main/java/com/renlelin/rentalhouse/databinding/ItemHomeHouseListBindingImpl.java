/*
 * Binds the item_home_house_list row. The constructor maps the row's views into a slot array,
 * passes them to the parent's fields and marks the binding dirty. The resourceHouse variable is
 * only stored. mDirtyFlags is guarded by synchronized(this); hasPendingBindings reports it and
 * executeBindings clears it.
 */
package com.renlelin.rentalhouse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.renlelin.rentalhouse.R;

public class ItemHomeHouseListBindingImpl extends ItemHomeHouseListBinding  {

    /**
     * No included layouts; sViewsWithIds maps each view id to its slot in the array built by
     * mapBindings, in the order the views stand in item_home_house_list.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root view, found by its tag; the nine ids fill slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_house_resource_image, 1);
        sViewsWithIds.put(R.id.tv_house_resource_name, 2);
        sViewsWithIds.put(R.id.tv_house_resource_setting, 3);
        sViewsWithIds.put(R.id.tv_house_resource_type, 4);
        sViewsWithIds.put(R.id.tv_room_face, 5);
        sViewsWithIds.put(R.id.tv_decoration_type, 6);
        sViewsWithIds.put(R.id.tvSign, 7);
        sViewsWithIds.put(R.id.tv_house_resource_price, 8);
        sViewsWithIds.put(R.id.tvDescribe, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemHomeHouseListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are ten slots: the root in slot 0 plus the nine ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * For example, the second view argument is bindings[6], which is tv_decoration_type.
     */
    private ItemHomeHouseListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor (fields in name order), not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapper has already checked the "layout/item_home_house_list_0" tag, so it is cleared
        // before setRootTag runs.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This is called last, once every field is set, so a rebind never sees a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets the
                // flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * mDirtyFlags starts at all ones, so this returns true from construction until the first
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only resourceHouse is accepted; any other id returns false, and a value of another type
        // fails the cast.
        if (com.renlelin.rentalhouse.BR.resourceHouse == variableId) {
            setResourceHouse((com.renlelin.rentalhouse.home.bean.HomeHouseListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResourceHouse(@Nullable com.renlelin.rentalhouse.home.bean.HomeHouseListBean ResourceHouse) {
        // The layout binds no expression to the bean, so it is only stored.
        this.mResourceHouse = ResourceHouse;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one synchronized block means hasPendingBindings is
            // false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
