/* Stand-in for the Reyun TrackingIO analytics SDK, which is not rebuilt here: it logs each event it is handed. */
package com.reyun.sdk;

import android.util.Log;

public class TrackingIO {
    private static final String TAG = "TrackingIO";

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float amount) {
        Log.d(TAG, "paymentStart " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.d(TAG, "payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void setEvent(String eventName) {
        Log.d(TAG, "event " + eventName);
    }
}
