/*
 * data stays null when the answer carries no list, so callers need a null check before reading the
 * titles.
 */
package com.zallazo.ke.bean;

import java.util.List;

/**
 * The speed tasks the user has already done (the server's answer, read with Gson).
 */
public class PkgListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
