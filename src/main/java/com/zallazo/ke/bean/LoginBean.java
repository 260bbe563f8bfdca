/*
 * The user fields sit under data, which stays null unless the parsed answer contains it, so
 * callers check getData before reading user_id or is_new.
 */
package com.zallazo.ke.bean;

/**
 * The server's answer to a login: the user and whether the account was made by it.
 */
public class LoginBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int user_id;
        private boolean is_new;

        public int getUser_id() {
            return user_id;
        }

        public boolean isIs_new() {
            return is_new;
        }
    }
}
