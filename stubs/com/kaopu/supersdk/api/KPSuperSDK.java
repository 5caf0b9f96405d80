/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.api;

/**
 * The values that the host was set up with. The host sets them at its start; they are never null.
 */
public class KPSuperSDK {
    private static String deepChannel = "";
    private static String kpAppId = "";

    public static String getDeepChannel() {
        return deepChannel;
    }

    public static String getKPAppId() {
        return kpAppId;
    }

    public static void setUp(String channel, String appId) {
        deepChannel = channel == null ? "" : channel;
        kpAppId = appId == null ? "" : appId;
    }
}
