/* Stand-in for the Downjoy SDK (com.downjoy), a sign-in and billing service that is not rebuilt here. */
package com.downjoy;

public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String msg);
}
