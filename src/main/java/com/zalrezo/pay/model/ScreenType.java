/*
 * Screen orientation choice: landscape or portrait.
 */
package com.zalrezo.pay.model;

public enum ScreenType {
    SCREEN_LAND, SCREEN_PORT
}
