/*
 * The view supplies house ids and is told when a favorite is added or deleted.
 */
package com.renlelin.rentalhouse.home.serverView;

import java.util.List;

/**
 * Des：房源收藏
 */

public interface HouseFavoriteView {
    void favoriteSuccess();

    void deleteFavorite();

    List<Integer> houseId();
}
