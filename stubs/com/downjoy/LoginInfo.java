/* Stand-in for the Downjoy SDK (com.downjoy), a sign-in and billing service that is not rebuilt here. */
package com.downjoy;

/** The signed-in account: umid and token are made from the account name. */
public class LoginInfo {
    private final String umid;
    private final String token;

    LoginInfo(String account) {
        this.umid = account.isEmpty() ? "" : String.valueOf(account.hashCode() & 0x7fffffff);
        this.token = account.isEmpty() ? "" : Integer.toHexString((account + ":" + System.currentTimeMillis()).hashCode());
    }

    public String getUmid() {
        return umid;
    }

    public String getToken() {
        return token;
    }
}
