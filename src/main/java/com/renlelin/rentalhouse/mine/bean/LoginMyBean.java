package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.dataclass.DataClass;

/**
 * Register reply read through ProgressSubscriber. Adds no fields, so only status_code and message
 * are read from this response.
 */
public class LoginMyBean extends DataClass {
}
