/*
 * Serializable voucher record filled from responses. residual is kept as text and can be replaced
 * with setResidual.
 */
package com.zalrezo.pay.model.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 代金券。vouchertype为1时是折扣券，residual为折扣率，mostdiscount为最多抵用金额（0为不限）；
 * 否则是现金券，residual为余额。
 */
public class VouchersResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vcode;
    private String name;
    private int vouchertype;
    private String residual;
    private String mostdiscount;

    public String getVcode() {
        return vcode;
    }

    public String getName() {
        return name;
    }

    public int getVouchertype() {
        return vouchertype;
    }

    public String getResidual() {
        return residual;
    }

    public void setResidual(String residual) {
        this.residual = residual;
    }

    public String getMostdiscount() {
        return mostdiscount;
    }

    /**
     * 面值：折扣券如"8折"，现金券如"¥5"
     */
    public String getValueText() {
        if (vouchertype == 1) {
            // Example: residual 0.85 gives 8.50, stripped to 8.5折; residual 1 gives 10, which
            // stripTrailingZeros turns into 1E+1 and toPlainString prints as 10. A null or
            // non-numeric residual throws.
            return new BigDecimal(residual).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString() + "折";
        }
        // Any vouchertype other than 1 is shown as cash, with residual printed as given.
        return "¥" + residual;
    }

    @Override
    public String toString() {
        return "VouchersResult{vcode=" + vcode + ", name=" + name + ", vouchertype=" + vouchertype + ", residual=" + residual
                + ", mostdiscount=" + mostdiscount + "}";
    }
}
