package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.j;
import com.zalrezo.pay.base.k;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.response.VouchersResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * 自动选择代金券：在订单可用的代金券中选出抵用金额最多的一张，没有时回调null
 */
public class r {
    private final Context mContext;
    private a listener;

    public r(Context context) {
        this.mContext = context;
    }

    public void a(final PayOrder order, final int page, final int size) {
        new k(new j() {
            @Override
            public void onSuccess(Object result) {
                listener.onGetSuccess((VouchersResult) result);
            }

            @Override
            public void onfailure(Object result) {
                listener.onGetSuccess(null);
            }

            @Override
            public Object doInBackground() throws BaseException {
                return best(s.usable(mContext, order.getAmount(), page, size), order.getAmount());
            }
        }, mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    static VouchersResult best(List<VouchersResult> vouchers, double amount) {
        VouchersResult best = null;
        double bestOff = 0;
        for (VouchersResult voucher : vouchers) {
            double off = off(voucher, amount);
            if (off > bestOff) {
                best = voucher;
                bestOff = off;
            }
        }
        return best;
    }

    /**
     * 抵用金额【单位：元】：折扣券为订单金额减去折后金额，不超过最多抵用金额（0为不限）；现金券为余额，不超过订单金额
     */
    private static double off(VouchersResult voucher, double amount) {
        if (voucher.getVouchertype() == 1) {
            double off = new BigDecimal(amount).subtract(new BigDecimal(Double.parseDouble(voucher.getResidual()) * amount))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double most = Double.parseDouble(voucher.getMostdiscount());
            return most != 0 && off >= most ? most : off;
        }
        return Math.min(Double.parseDouble(voucher.getResidual()), amount);
    }

    public interface a {
        void onGetSuccess(VouchersResult voucher);
    }
}
