/*
 * Sends game exit events, naming the game from the loaded game list.
 */
package app.report;

import com.belrodor.sdk.event.GameExitEvent;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.data.GameInfoLoader;

/**
 * game events of the host activity
 */
public class GameReporter {
    private static final GameReporter instance = new GameReporter();

    public static GameReporter getInstance() {
        return instance;
    }

    // action 1: the game was left; type 1 for the pay game host, 0 for the others
    public void reportExit(String gameId, String gameType) {
        GameInfo gameInfo = GameInfoLoader.getGameInfo(gameId);
        // Falls back to the raw gameId when the game is not in the loaded list.
        String gameName = gameInfo != null ? gameInfo.getName() : gameId;
        // The literal comes first in equals, so a null gameType gives 0 instead of throwing.
        new GameExitEvent().sendAll((byte) 1, (byte) ("h5_pay".equals(gameType) ? 1 : 0), gameName, (byte) 0);
    }
}
