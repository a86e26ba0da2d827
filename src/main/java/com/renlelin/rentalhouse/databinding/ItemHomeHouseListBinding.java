/*
 * Ties the item_home_house_list row layout to one HomeHouseListBean, with its image and eight text
 * views held as final non-null fields. The static inflate and bind factories all end in
 * ViewDataBinding with the layout id fixed, so each returned binding matches that layout. The
 * overloads without a component argument use DataBindingUtil's default component. A concrete
 * subclass supplies setResourceHouse, which stores the bean in the shared protected field that
 * getResourceHouse reads.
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
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;

public abstract class ItemHomeHouseListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHouseResourceImage;
    @NonNull
    public final TextView tvDecorationType;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvHouseResourceName;
    @NonNull
    public final TextView tvHouseResourcePrice;
    @NonNull
    public final TextView tvHouseResourceSetting;
    @NonNull
    public final TextView tvHouseResourceType;
    @NonNull
    public final TextView tvRoomFace;
    @NonNull
    public final TextView tvSign;
    /**
     * The bean shown by this row, written by the subclass's setResourceHouse; it is null until a
     * bean has been set.
     */
    @Bindable
    protected HomeHouseListBean mResourceHouse;

    /**
     * The views come in already looked up from the inflated layout, so the constructor only stores
     * them; _localFieldCount goes to the superclass as the number of observed local fields.
     */
    protected ItemHomeHouseListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivHouseResourceImage, TextView tvDecorationType, TextView tvDescribe, TextView tvHouseResourceName, TextView tvHouseResourcePrice, TextView tvHouseResourceSetting, TextView tvHouseResourceType, TextView tvRoomFace, TextView tvSign) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHouseResourceImage = ivHouseResourceImage;
        this.tvDecorationType = tvDecorationType;
        this.tvDescribe = tvDescribe;
        this.tvHouseResourceName = tvHouseResourceName;
        this.tvHouseResourcePrice = tvHouseResourcePrice;
        this.tvHouseResourceSetting = tvHouseResourceSetting;
        this.tvHouseResourceType = tvHouseResourceType;
        this.tvRoomFace = tvRoomFace;
        this.tvSign = tvSign;
    }

    /**
     * Subclasses decide what storing a new bean does, such as whether it marks the views for a
     * rebind.
     */
    public abstract void setResourceHouse(@Nullable HomeHouseListBean ResourceHouse);

    @Nullable
    public HomeHouseListBean getResourceHouse() {
        return mResourceHouse;
    }

    @NonNull
    public static ItemHomeHouseListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeHouseListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the row to root, while false only takes
        // layout params from root.
        return ViewDataBinding.<ItemHomeHouseListBinding>inflateInternal(inflater, R.layout.item_home_house_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeHouseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeHouseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the row gets no layout params until a container adds it.
        return ViewDataBinding.<ItemHomeHouseListBinding>inflateInternal(inflater, R.layout.item_home_house_list, null, false, component);
    }

    public static ItemHomeHouseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeHouseListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must already hold the item_home_house_list layout, because the result is cast
        // to this type.
        return (ItemHomeHouseListBinding)bind(component, view, R.layout.item_home_house_list);
    }
}
