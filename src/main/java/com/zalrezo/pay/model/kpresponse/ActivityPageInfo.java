/*
 * One page of activities, read by Gson from the rows array; null when that array is absent.
 */
package com.zalrezo.pay.model.kpresponse;

import java.util.ArrayList;

/**
 * 一页活动
 */
public class ActivityPageInfo {
    private ArrayList<ActivityInfo> rows;

    public ArrayList<ActivityInfo> getRows() {
        return rows;
    }
}
