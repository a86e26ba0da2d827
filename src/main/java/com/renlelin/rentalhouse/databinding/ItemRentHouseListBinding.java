/*
 * Ties the item_rent_house_list row to one HomeHouseListBean, holding its image, outer
 * LinearLayout and four text views (address, name, type and status) as final fields. The inflate
 * and bind factories pass that fixed layout id to ViewDataBinding. The short overloads fill in
 * DataBindingUtil's default component. A subclass implements setResourceHouse, which writes the
 * shared mResourceHouse field that getResourceHouse returns.
 */
package com.renlelin.rentalhouse.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;

public abstract class ItemRentHouseListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHouseResourceImage;
    @NonNull
    public final LinearLayout llRent;
    @NonNull
    public final TextView tvHouseResourceAddress;
    @NonNull
    public final TextView tvHouseResourceName;
    @NonNull
    public final TextView tvHouseResourceType;
    @NonNull
    public final TextView tvStatus;
    /**
     * Holds the current row's bean; it stays null until setResourceHouse runs.
     */
    @Bindable
    protected HomeHouseListBean mResourceHouse;

    /**
     * The caller passes in views that were already found, and the constructor only assigns them.
     */
    protected ItemRentHouseListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivHouseResourceImage, LinearLayout llRent, TextView tvHouseResourceAddress, TextView tvHouseResourceName, TextView tvHouseResourceType, TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHouseResourceImage = ivHouseResourceImage;
        this.llRent = llRent;
        this.tvHouseResourceAddress = tvHouseResourceAddress;
        this.tvHouseResourceName = tvHouseResourceName;
        this.tvHouseResourceType = tvHouseResourceType;
        this.tvStatus = tvStatus;
    }

    /**
     * Subclasses decide whether storing a bean also updates the views.
     */
    public abstract void setResourceHouse(@Nullable HomeHouseListBean ResourceHouse);

    @Nullable
    public HomeHouseListBean getResourceHouse() {
        return mResourceHouse;
    }

    @NonNull
    public static ItemRentHouseListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRentHouseListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params, and the caller must add the
        // row to a container.
        return ViewDataBinding.<ItemRentHouseListBinding>inflateInternal(inflater, R.layout.item_rent_house_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRentHouseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRentHouseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the row has no layout params until it is added somewhere.
        return ViewDataBinding.<ItemRentHouseListBinding>inflateInternal(inflater, R.layout.item_rent_house_list, null, false, component);
    }

    public static ItemRentHouseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRentHouseListBinding bind(@NonNull View view, @Nullable Object component) {
        // The given view must come from item_rent_house_list, or the cast to this type fails.
        return (ItemRentHouseListBinding)bind(component, view, R.layout.item_rent_house_list);
    }
}
