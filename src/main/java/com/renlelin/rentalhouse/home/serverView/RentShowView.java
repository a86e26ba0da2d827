/*
 * Callback with no data that tells the rent page to show.
 */
package com.renlelin.rentalhouse.home.serverView;

/**
 * Des：租房页面
 */

public interface RentShowView {
    void rentshow();
}
