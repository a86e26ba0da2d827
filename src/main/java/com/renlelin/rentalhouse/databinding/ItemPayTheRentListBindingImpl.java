/*
 * Concrete binding for the pay-the-rent row. The static id table fixes which slot of the bindings
 * array each view fills, and the constructor hands those slots to the base class. Dirty state sits
 * in one long guarded by this. invalidateAll sets it and requests a rebind, and executeBindings
 * only clears it.
 */
package com.renlelin.rentalhouse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.renlelin.rentalhouse.R;

public class ItemPayTheRentListBindingImpl extends ItemPayTheRentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root LinearLayout, so the
        // last slot, 6, gives mapBindings a size of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iscCheckBox, 1);
        sViewsWithIds.put(R.id.iv_house_resource_image, 2);
        sViewsWithIds.put(R.id.tv_house_resource_name, 3);
        sViewsWithIds.put(R.id.tv_house_resource_setting, 4);
        sViewsWithIds.put(R.id.tv_house_resource_type, 5);
        sViewsWithIds.put(R.id.tv_house_resource_price, 6);
    }

    public ItemPayTheRentListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index matches the table above; for example, tv_house_resource_price was put at 6,
     * so bindings[6] fills tvHouseResourcePrice.
     */
    private ItemPayTheRentListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's tag before setRootTag links this binding to the root view.
        this.llRent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending flags with bit 0x2 alone, so hasPendingBindings reports
                // true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.resourceHouse is recognized; any other id returns false. A value of the wrong
        // type fails the cast.
        if (com.renlelin.rentalhouse.BR.resourceHouse == variableId) {
            setResourceHouse((com.renlelin.rentalhouse.home.bean.HomeHouseListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResourceHouse(@Nullable com.renlelin.rentalhouse.home.bean.HomeHouseListBean ResourceHouse) {
        // Only stores the bean; it sets no dirty flag and makes no rebind request.
        this.mResourceHouse = ResourceHouse;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and resets them under the lock; nothing is then written to the
            // views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
