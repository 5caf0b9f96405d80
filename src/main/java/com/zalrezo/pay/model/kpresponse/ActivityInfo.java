/*
 * Activity entry filled by Gson, by field name, from title, time and url; it has no setters.
 */
package com.zalrezo.pay.model.kpresponse;

/**
 * 活动
 */
public class ActivityInfo {
    private String title;
    private String time;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
