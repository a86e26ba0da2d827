/*
 * Callback that reports a clicked item's position and its data.
 */
package com.renlelin.rentalhouse.utils;

public interface ItemOnclickListener<T> {
    void itemOnclick(int position, T t);
}
