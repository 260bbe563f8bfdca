/*
 * Builds the whole exit dialog in code when it is constructed: a title naming the game, the
 * recommended games, then the continue and exit buttons. Each choice first dismisses the dialog
 * and then tells OnExitListener which choice was made. Closing the dialog any other way calls no
 * listener method.
 */
package app.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.common.view.MenuButton;

import app.gamesdk.GameStartCallback;
import app.gamesdk.QuitGameListView;
import app.gamesdk.QuitGameScrollView;

import java.util.List;

/**
 * asked when leaving a game: the recommended games, "continue" and "exit"
 */
public class ExitDialog extends Dialog {
    /**
     * Every method runs after the dialog has been dismissed.
     */
    public interface OnExitListener {
        void onCancel();

        void onGameClick(String gameId);

        void onExit();
    }

    public ExitDialog(Activity activity, int style, List<String> gameIds, String gameName, String gameId, OnExitListener listener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        // A null game name leaves the question without a name.
        title.setText("退出" + (gameName == null ? "" : gameName) + "？");
        content.addView(title);
        // style 1: two games in rows, otherwise a horizontal list
        GameStartCallback gameStart = id -> {
            dismiss();
            listener.onGameClick(id);
        };
        if (style == 1) {
            QuitGameListView games = new QuitGameListView(activity);
            games.setGameStartListener(gameStart);
            games.setShowData(gameIds);
            content.addView(games);
        } else {
            QuitGameScrollView games = new QuitGameScrollView(activity);
            games.setGameStartListener(gameStart);
            games.setShowData(gameIds);
            content.addView(games);
        }
        MenuButton.add(content, "继续游戏", v -> {
            dismiss();
            listener.onCancel();
        });
        MenuButton.add(content, "退出", v -> {
            dismiss();
            listener.onExit();
        });
        setContentView(content);
    }
}
