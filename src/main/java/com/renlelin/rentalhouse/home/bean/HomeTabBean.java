/*
 * Pairs an int drawable with a name, and the constructor fills both public fields.
 */
package com.renlelin.rentalhouse.home.bean;

public class HomeTabBean extends BaseBean{
    public HomeTabBean(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }

    public int drawable;
    public String name;
}
