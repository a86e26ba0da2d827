/*
 * Adds no fields, so it parses only the shared status code and message.
 */
package com.renlelin.rentalhouse.dataclass;

public class RentHouseDataClass extends DataClass {
}
