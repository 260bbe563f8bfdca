/*
 * Receives the id of the game picked in a quit-game list.
 */
package app.gamesdk;

public interface GameStartCallback {
    void onGameStart(String gameId);
}
