/*
 * One page of vouchers, read by Gson from the gameList array into VouchersResult items.
 */
package com.zalrezo.pay.model.kpresponse;

import com.zalrezo.pay.model.response.VouchersResult;

import java.util.List;

/**
 * 一页代金券
 */
public class VoucherPage {
    private List<VouchersResult> gameList;

    public List<VouchersResult> getGameList() {
        return gameList;
    }
}
