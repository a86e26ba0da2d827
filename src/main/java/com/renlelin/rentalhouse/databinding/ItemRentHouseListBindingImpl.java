/*
 * Binds the item_rent_house_list row, whose root llRent is itself one of the parent's view fields.
 * The constructor maps six slots, passes them to the parent, clears the root's tag and marks the
 * binding dirty. resourceHouse is only stored, and mDirtyFlags, guarded by synchronized(this),
 * tracks pending bindings.
 */
package com.renlelin.rentalhouse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.renlelin.rentalhouse.R;

public class ItemRentHouseListBindingImpl extends ItemRentHouseListBinding  {

    /**
     * No included layouts; sViewsWithIds maps each view id to its slot in the array built by
     * mapBindings, in the order the views stand in item_rent_house_list.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root llRent, found by its tag; the five ids fill slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_house_resource_image, 1);
        sViewsWithIds.put(R.id.tv_house_resource_name, 2);
        sViewsWithIds.put(R.id.tv_house_resource_address, 3);
        sViewsWithIds.put(R.id.tv_house_resource_type, 4);
        sViewsWithIds.put(R.id.tvStatus, 5);
    }

    public ItemRentHouseListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: the root in slot 0 plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRentHouseListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the home row, bindings[0] goes to the parent as the second view argument, so the
        // root is reached through llRent.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root's "layout/item_rent_house_list_0" tag is cleared once the mapper has checked
        // it.
        this.llRent.setTag(null);
        setRootTag(root);
        // This runs after every field is set: mDirtyFlags becomes 0x2 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This starts out true because mDirtyFlags is initialised to all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false, and a value that isn't a HomeHouseListBean fails the cast.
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
        // No observable fields are registered, so nothing here marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are zeroed under the lock, so hasPendingBindings is false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
