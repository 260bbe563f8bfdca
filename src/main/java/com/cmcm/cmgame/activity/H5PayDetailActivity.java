/*
 * Reuses the feedback web page, but reads its URL and title from the ext_pay_url and ext_pay_title
 * extras.
 */
package com.cmcm.cmgame.activity;

/**
 * the pay page a game opens; the game is told when it closes
 */
public class H5PayDetailActivity extends FeedBackWebActivity {
    @Override
    public String getUrlKey() {
        return "ext_pay_url";
    }

    @Override
    public String getTitleKey() {
        return "ext_pay_title";
    }
}
