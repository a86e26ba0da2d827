/*
 * Ties the item_pay_the_rent_list row to one HomeHouseListBean, with its checkbox, image, outer
 * LinearLayout and four text views held as final fields. Each inflate overload and bind overload
 * passes the fixed layout id to ViewDataBinding. The short overloads forward with
 * DataBindingUtil's default component. The bean lives in the protected field mResourceHouse, which
 * a subclass's setResourceHouse fills and getResourceHouse returns.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;

public abstract class ItemPayTheRentListBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox iscCheckBox;
    @NonNull
    public final ImageView ivHouseResourceImage;
    @NonNull
    public final LinearLayout llRent;
    @NonNull
    public final TextView tvHouseResourceName;
    @NonNull
    public final TextView tvHouseResourcePrice;
    @NonNull
    public final TextView tvHouseResourceSetting;
    @NonNull
    public final TextView tvHouseResourceType;
    /**
     * Null until setResourceHouse has stored a bean.
     */
    @Bindable
    protected HomeHouseListBean mResourceHouse;

    /**
     * Stores views that were already found in the layout, in the order the caller passes them.
     */
    protected ItemPayTheRentListBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox iscCheckBox, ImageView ivHouseResourceImage, LinearLayout llRent, TextView tvHouseResourceName, TextView tvHouseResourcePrice, TextView tvHouseResourceSetting, TextView tvHouseResourceType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iscCheckBox = iscCheckBox;
        this.ivHouseResourceImage = ivHouseResourceImage;
        this.llRent = llRent;
        this.tvHouseResourceName = tvHouseResourceName;
        this.tvHouseResourcePrice = tvHouseResourcePrice;
        this.tvHouseResourceSetting = tvHouseResourceSetting;
        this.tvHouseResourceType = tvHouseResourceType;
    }

    /**
     * What happens beyond storing the bean is up to the implementing subclass.
     */
    public abstract void setResourceHouse(@Nullable HomeHouseListBean ResourceHouse);

    @Nullable
    public HomeHouseListBean getResourceHouse() {
        return mResourceHouse;
    }

    @NonNull
    public static ItemPayTheRentListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPayTheRentListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot chooses between adding the row to root and only using root for layout
        // params.
        return ViewDataBinding.<ItemPayTheRentListBinding>inflateInternal(inflater, R.layout.item_pay_the_rent_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPayTheRentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPayTheRentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the row without a parent, so it has no layout params until it is added to a
        // container.
        return ViewDataBinding.<ItemPayTheRentListBinding>inflateInternal(inflater, R.layout.item_pay_the_rent_list, null, false, component);
    }

    public static ItemPayTheRentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPayTheRentListBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result, so the given view must have been inflated from item_pay_the_rent_list.
        return (ItemPayTheRentListBinding)bind(component, view, R.layout.item_pay_the_rent_list);
    }
}
