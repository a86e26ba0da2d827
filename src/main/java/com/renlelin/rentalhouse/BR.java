/*
 * Holds integer identifiers for data-binding variables: _all is 0 and resourceHouse is 1.
 */
package com.renlelin.rentalhouse;

public class BR {
  public static final int _all = 0;

  public static final int resourceHouse = 1;
}
