package com.pelvedor.orichat;

/**
 * Package-private, so only classes in com.pelvedor.orichat can read these values.
 */
class OriConstants {
    static final String token = "YOUR_TOKEN";
    static final String eventApiKey = "YOUR_TOKEN_2";
}
