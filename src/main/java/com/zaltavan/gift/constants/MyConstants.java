/*
 * Holds the API base address, the site root and an app id.
 */
package com.zaltavan.gift.constants;

public interface MyConstants {
    String MAIN_ADDRESS = "https://www.giftapp.example/api/v1/";
    String MAIN_ADDRESS_SHORT = "https://www.giftapp.example/";
    String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
