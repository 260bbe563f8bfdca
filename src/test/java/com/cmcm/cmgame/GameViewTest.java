/*
 * Robolectric tests of the cube cards on the mini-game screen, run against a LocalServer that is
 * started once for the class. startCube opens GameActivity and waits until its RecyclerView holds
 * three cards: a game grid, the ranking card and the "全部游戏" grid. waitFor alternates real sleeps
 * with advancing the main looper so that background loads can post their results, and texts
 * flattens the visible TextViews of a view tree depth-first for comparison. The last two tests
 * drive the presenter and the parser directly with layouts built by card, without the screen.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.google.gson.Gson;
import com.zallazo.ke.R;
import com.zallazo.ke.activity.GameActivity;
import com.zallazo.ke.server.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.action.UriListenerRegistry;
import app.cube.onethree.OneThreeCardPresenter;
import app.cube.onethree.OneThreeCardViewHolder;
import app.cube.rank.RankCardViewHolder;
import cube.card.parser.GamePointCardParser;

/** The cube cards on the mini-game screen, as the platform's cube layout and catalogue give them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GameViewTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void showsTheRankingPodiumAndListAndTheGameCardsAndATapStartsARankedGame() throws Exception {
        RecyclerView cube = startCube();
        RankCardViewHolder rank = (RankCardViewHolder) cube.findViewHolderForAdapterPosition(1);
        // The ranking fills the card after it is bound, so the test waits for the first podium
        // name before it reads anything.
        waitFor(() -> rank.firstNameView.getText().length() > 0);
        // The nested card of an unregistered view and the id the catalogue lacks are left out.
        assertEquals(List.of("热门游戏", "2048", "贪吃蛇", "俄罗斯方块"), texts(cube.findViewHolderForAdapterPosition(0).itemView));
        // The server's ranking: the top three on the podium, the rest in the list from rank 4.
        assertEquals("排行榜", rank.titleView.getText().toString());
        assertEquals(List.of("跳一跳", "五子棋", "跑酷"), List.of(rank.firstNameView.getText().toString(),
                rank.secondNameView.getText().toString(), rank.thirdNameView.getText().toString()));
        // Ranks 4 and 5 remain after the podium takes the top three, so the inner list is expected
        // to settle at two rows.
        waitFor(() -> rank.recyclerView.getChildCount() == 2);
        // texts reads each row as its rank followed by its name.
        assertEquals(List.of("4", "2048", "5", "泡泡龙"), texts(rank.recyclerView));
        // The grid card shows its title, the "换一批" action link and its first batch of three games.
        assertEquals(List.of("全部游戏", "换一批", "连连看", "泡泡龙", "跑酷"), texts(cube.findViewHolderForAdapterPosition(2).itemView));

        // Robolectric's clock restarts near 0 in each test while ClickUtils keeps the time of the last tap
        // (an earlier test's too): move past it, or the tap counts as the second of a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // secondLayout is the second podium place (五子棋). Tapping it starts an activity whose data
        // is that game's page, g_chess, on the local server.
        rank.secondLayout.performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:" + LocalServer.PORT + "/game/g_chess/index.html", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theGridCardsActionLinkFetchesItsNextBatch() throws Exception {
        RecyclerView cube = startCube();
        OneThreeCardViewHolder all = (OneThreeCardViewHolder) cube.findViewHolderForAdapterPosition(2);
        waitFor(() -> all.gamesLayout.getChildCount() > 0);
        // actionText is the "换一批" link, and tapping it asks for the next batch.
        all.actionText.performClick();
        // The new batch has been rendered once 连连看 is no longer first.
        waitFor(() -> !texts(all.gamesLayout).get(0).equals("连连看"));
        // The next batch rotates the same games, so 连连看 moves from first place to last.
        assertEquals(List.of("泡泡龙", "跑酷", "连连看"), texts(all.gamesLayout));
    }

    @Test
    public void aRefreshLinkBeforeBindAndANextBatchForACardWithoutItsDescriptionAreTaken() {
        OneThreeCardPresenter presenter = new OneThreeCardPresenter(null);
        presenter.setScene("x");
        presenter.start();
        // No layout has been persisted yet, so no listener takes the refresh link for view all in
        // scene x and dispatch returns false.
        assertFalse(UriListenerRegistry.dispatch(Uri.parse("cfaction://refresh_card?scene=x&view_id=all")));
        // The layout has view type "none" and empty data, so it has no game description to fill.
        presenter.persistLayouts("x", List.of(card("all", "none", "[]")));
        // Idling the main looper runs any posted work before the presenter's layoutInfo is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("all", presenter.layoutInfo.getId());
    }

    @Test
    public void aGridCardSpansItsWidestRowAndAnEmptyOneTakesNoRoom() {
        GamePointCardParser parser = new GamePointCardParser();
        parser.cacheCard("x", card("g", "game_point", "[\"a\",\"b\",\"c\",\"d\"]"));
        // With four entries the parser reports 3 columns and 2 rows, so the fourth entry wraps
        // onto a second row.
        assertEquals(List.of(3, 2), List.of(parser.getColumnCount(), parser.getRowCount()));
        // Caching again for the same scene and id replaces the earlier card, and empty data gives
        // 0 columns and 0 rows.
        parser.cacheCard("x", card("g", "game_point", "[]"));
        assertEquals(List.of(0, 0), List.of(parser.getColumnCount(), parser.getRowCount()));
    }

    private static CubeLayoutInfo card(String id, String view, String data) {
        // The JSON is built by plain concatenation: id and view must not contain quotes, and data
        // is inserted raw, so it must already be a valid JSON value such as an array.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"view\":\"" + view + "\",\"desc\":{\"data\":" + data + "}}", CubeLayoutInfo.class);
    }

    private static RecyclerView startCube() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameView gameView = activity.findViewById(R.id.cmgame_sdk_game_view_id);
        // The cube's RecyclerView is the GameView's first child.
        RecyclerView cube = (RecyclerView) gameView.getChildAt(0);
        // Three cards means the layout and the catalogue have both been applied.
        waitFor(() -> cube.getChildCount() == 3);
        return cube;
    }

    private static void waitFor(Supplier<Boolean> condition) throws Exception {
        // The condition is checked before each wait, so a condition that already holds returns at
        // once. It is given 500 rounds of 20 ms, about 10 s, before the test fails.
        for (int i = 0; !condition.get(); i++) {
            if (i == 500) throw new AssertionError("timed out");
            // The real sleep lets background threads make progress, and idleFor then advances
            // Robolectric's clock and runs the main-looper tasks that have come due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The visibility check applies only to TextViews, so a VISIBLE TextView inside a GONE or
        // INVISIBLE group is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
