/*
 * Declares DataBindingInfo as an empty public class with no fields or methods.
 */
package com.renlelin.rentalhouse;

public class DataBindingInfo {}
