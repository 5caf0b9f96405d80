/*
 * Serializable order record with plain getters and setters and no validation, so any field may
 * stay null until it is set; toString lists every field for logging.
 */
package com.zalrezo.pay.model;

import java.io.Serializable;

/**
 * 支付订单
 */
public class PayOrder implements Serializable {
    /**
     * Fixed at 1 so that serialized copies stay readable as long as the fields keep compatible
     * types.
     */
    private static final long serialVersionUID = 1L;
    private double amount;
    private String orderid;
    private String gamename;
    private String rolename;
    private String gameserver;
    private String gameGoodsid;
    /** alipay、voucher、kpcoin、wechat */
    private String paytype;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getGameserver() {
        return gameserver;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public String getGameGoodsid() {
        return gameGoodsid;
    }

    public void setGameGoodsid(String gameGoodsid) {
        this.gameGoodsid = gameGoodsid;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    @Override
    public String toString() {
        // Unset strings print as the text null, and amount uses Double.toString, so an amount of 6
        // shows as 6.0.
        return "PayOrder{amount=" + amount + ", orderid=" + orderid + ", gamename=" + gamename + ", rolename=" + rolename
                + ", gameserver=" + gameserver + ", gameGoodsid=" + gameGoodsid + ", paytype=" + paytype + "}";
    }
}
