/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.model.params;

/** What the game asks the host to charge. Proportion is game currency per yuan. */
public class PayParams {
    private double amount;
    private String currencyname;
    private int proportion = 1;
    private boolean customPrice;
    private String customText;
    private String rolename;
    private String orderid;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrencyname() {
        return currencyname;
    }

    public void setCurrencyname(String currencyname) {
        this.currencyname = currencyname;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public boolean isCustomPrice() {
        return customPrice;
    }

    public String getCustomText() {
        return customText;
    }

    public void setCustomText(String customText) {
        this.customPrice = customText != null;
        this.customText = customText;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
