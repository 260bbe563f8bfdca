package app.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.common.view.MenuButton;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.gamesdk.data.GameInfoLoader;

import java.util.List;

/**
 * asked when leaving a game: the recommended games, "continue" and "exit"
 */
public class ExitDialog extends Dialog {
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
        title.setText("退出" + (gameName == null ? "" : gameName) + "？");
        content.addView(title);
        for (String id : gameIds) {
            GameInfo gameInfo = GameInfoLoader.getGameInfo(id);
            if (gameInfo != null && !id.equals(gameId)) {
                MenuButton.add(content, gameInfo.getName(), v -> {
                    dismiss();
                    listener.onGameClick(id);
                });
            }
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
