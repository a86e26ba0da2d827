package com.renlelin.rentalhouse.home.interfaces;

/**
 * @FileName: com.renlelin.rentalhouse.home.interfaces.IAreaInterface.java
 */
public interface IAreaInterface {
}
