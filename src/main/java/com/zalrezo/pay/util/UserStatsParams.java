/*
 * Records user actions in two ways. UserAct values are counted per action in the private
 * "kp_user_stats" preferences file, while ReyunUserAct values go straight to TrackingIO as events.
 * The single instance is built from the first context passed to getUserStatsParams.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.reyun.sdk.TrackingIO;

/**
 * 用户行为统计：统计每种行为的次数，热云事件交给TrackingIO
 */
public class UserStatsParams {
    private static UserStatsParams instance;
    private final SharedPreferences preferences;

    public enum UserAct {
        HOME_ACTIVITY_CLICK, HOME_GAME_MORE, HOME_GIFT_MORE, HOME_VOUCHER_MORE
    }

    public enum ReyunUserAct {
        EVENT_PAYVIEW, BTN_PAY_MYVOUCHER, BTN_PAY_SELECTVOUCHER
    }

    private UserStatsParams(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("kp_user_stats", Context.MODE_PRIVATE);
    }

    public static UserStatsParams getUserStatsParams(Context context) {
        if (instance == null) {
            instance = new UserStatsParams(context);
        }
        return instance;
    }

    public void saveUserAct(UserAct act) {
        // The count is read and then written back under the enum name. The first call stores 1,
        // and a second HOME_ACTIVITY_CLICK stores 2.
        preferences.edit().putInt(act.name(), preferences.getInt(act.name(), 0) + 1).apply();
    }

    public void saveReyunAct(ReyunUserAct act) {
        // The event name is the lower-cased constant, so EVENT_PAYVIEW is sent as "event_payview".
        TrackingIO.setEvent(act.name().toLowerCase());
    }
}
