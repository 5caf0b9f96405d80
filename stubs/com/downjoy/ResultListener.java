/* Stand-in for the Downjoy SDK (com.downjoy), a sign-in and billing service that is not rebuilt here. */
package com.downjoy;

public interface ResultListener {
    void onResult(Object obj);
}
