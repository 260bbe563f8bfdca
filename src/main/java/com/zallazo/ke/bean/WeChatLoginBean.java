/*
 * user_id stays 0 unless the parsed answer supplies it.
 */
package com.zallazo.ke.bean;

/**
 * The server's answer to a WeChat login.
 */
public class WeChatLoginBean {
    private int user_id;

    public int getUser_id() {
        return user_id;
    }
}
