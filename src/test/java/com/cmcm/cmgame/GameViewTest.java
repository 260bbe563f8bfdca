package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallazo.ke.R;
import com.zallazo.ke.activity.GameActivity;
import com.zallazo.ke.server.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game list on the mini-game screen, as the platform's cube layout and catalogue give it. */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void listsTheCubesGameCardsAndATapStartsTheGame() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameView gameView = activity.findViewById(R.id.cmgame_sdk_game_view_id);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; rows.isEmpty(); i++) {
            if (i == 500) throw new AssertionError("no game list");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            collect(gameView, rows);
        }
        List<String> texts = new ArrayList<>();
        for (TextView row : rows) texts.add(row.getText().toString());
        // The nested card of an unregistered view and the id the catalogue lacks are left out.
        assertEquals(List.of("热门游戏", "2048", "贪吃蛇", "俄罗斯方块", "排行榜", "跳一跳", "五子棋", "全部游戏", "连连看", "泡泡龙", "跑酷"), texts);

        // Robolectric's clock restarts near 0 in each test while ClickUtils keeps the time of the last tap
        // (an earlier test's too): move past it, or the tap counts as the second of a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        rows.get(texts.indexOf("五子棋")).performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:" + LocalServer.PORT + "/game/g_chess/index.html", shadowOf(app).getNextStartedActivity().getDataString());
    }

    private static void collect(View view, List<TextView> rows) {
        if (view instanceof TextView) {
            rows.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), rows);
        }
    }
}
