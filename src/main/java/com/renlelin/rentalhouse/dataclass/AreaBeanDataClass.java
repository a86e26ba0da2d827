package com.renlelin.rentalhouse.dataclass;

/**
 * Area detail read from storage/area/{id}.json. Adds no fields, so only status_code and message
 * are read from this response.
 */
public class AreaBeanDataClass extends DataClass {
}
