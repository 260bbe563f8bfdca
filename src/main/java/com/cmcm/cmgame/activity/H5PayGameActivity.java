/*
 * The same H5 game host, but it reports its game type as h5_pay instead of h5.
 */
package com.cmcm.cmgame.activity;

/**
 * host of a game with in-game payment: it uses the float menu
 */
public class H5PayGameActivity extends H5GameActivity {
    @Override
    public String getGameType() {
        return "h5_pay";
    }
}
