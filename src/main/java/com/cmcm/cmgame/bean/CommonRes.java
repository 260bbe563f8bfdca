/*
 * Holds a response's ret code and msg text, which are exposed only through getters.
 */
package com.cmcm.cmgame.bean;

/**
 * 接口公共返回：ret 为 0 表示成功。
 */
public class CommonRes {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
