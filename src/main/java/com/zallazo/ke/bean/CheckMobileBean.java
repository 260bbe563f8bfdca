/*
 * Holds one flag, exist, which stays false unless the parsed answer sets it.
 */
package com.zallazo.ke.bean;

/**
 * The server's answer to check mobile: whether an account has this phone.
 */
public class CheckMobileBean {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
