/*
 * Shows the home cube's cards in a vertical RecyclerView. inflate registers the card parsers once.
 * Then, on a TaskRunner thread, it fetches the card layout over HTTP, hands it to CardRegistry to
 * parse, preloads the game catalogue, and flattens tab cards into the cards they hold. The
 * resulting list is posted to CubeAdapter on the main thread. The parser registry and
 * CardDataCache are static and shared by every GameView. A card is shown only if CardDataCache
 * holds a description for it under SCENE and its id.
 */
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.cube.CubeAdapter;
import app.cube.onethree.OneThreeCardFactory;
import app.cube.rank.RankCardFactory;
import app.gamesdk.common.log.Logger;
import app.gamesdk.data.GameInfoLoader;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.HttpUtils;
import app.gamesdk.util.TaskRunner;
import cube.card.CardDataCache;
import cube.card.CardRegistry;
import cube.card.parser.BannerCardParser;
import cube.card.parser.FeedCardParser;
import cube.card.parser.GameCardParser;
import cube.card.parser.GamePointCardParser;
import cube.card.parser.ItemCardParser;
import cube.card.parser.RankCardParser;
import cube.card.parser.RewardCardParser;
import cube.card.parser.TabStubCardParser;
import cube.card.parser.TabsCardParser;
import cube.card.parser.VideoCardParser;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 游戏列表：从平台取首页 cube 的卡片编排，交卡片解析器解析缓存，
 * 再由 CubeAdapter 按卡片显示（游戏卡片、排行卡片），点击游戏即开始游戏。
 */
public class GameView extends FrameLayout {
    // 首页资源位
    public static final String SCENE = "main";

    /**
     * Created with the view, so the factories added in the constructor are in place before any
     * cards arrive.
     */
    private final CubeAdapter cubeAdapter = new CubeAdapter(SCENE, SCENE);

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cubeAdapter.addFactory(new RankCardFactory(cubeAdapter));
        cubeAdapter.addFactory(new OneThreeCardFactory(cubeAdapter));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(cubeAdapter);
        addView(recyclerView);
    }

    // 卡片类型与解析器，注册一次
    private static synchronized void registerCards() {
        // A non-empty registry means an earlier call has already registered the parsers;
        // synchronized stops two views that inflate at once from both registering.
        if (!CardRegistry.parsers.isEmpty()) {
            return;
        }
        // Each key names a card type and the parser for it.
        CardRegistry.register("tabs", new TabsCardParser());
        CardRegistry.register("sub_tab", new TabStubCardParser());
        CardRegistry.register("game", new GameCardParser());
        CardRegistry.register("game_point", new GamePointCardParser());
        CardRegistry.register("ranking", new RankCardParser());
        CardRegistry.register("banner", new BannerCardParser());
        CardRegistry.register("feed", new FeedCardParser());
        CardRegistry.register("item", new ItemCardParser());
        CardRegistry.register("reward", new RewardCardParser());
        CardRegistry.register("video", new VideoCardParser());
    }

    public void inflate(Activity activity) {
        // Registration must finish before layoutCards on the worker thread parses anything.
        registerCards();
        TaskRunner.submit(new TaskRunner.NamedTask() {
            @Override
            public String getName() {
                return "loadGameView";
            }

            @Override
            public void run() {
                // A blocking HTTP call, which is why this runs as a background task; a failure
                // yields null.
                List<CubeLayoutInfo> cards = fetchLayout();
                // Runs before collectCards, which reads each card's parsed description from
                // CardDataCache by SCENE and card id.
                CardRegistry.layoutCards(0, 0, SCENE, cards, null);
                // 游戏目录先在这里取好：卡片绑定时在主线程按 id 查游戏
                GameInfoLoader.getGameInfoList();
                // The list is filled completely on the worker thread and only then handed over, so
                // the adapter never sees a half-filled list.
                List<CubeLayoutInfo> shown = new ArrayList<>();
                collectCards(cards, shown);
                // setCards runs on the main looper because adapter changes belong on the UI
                // thread; a failed fetch still posts an empty list.
                new Handler(Looper.getMainLooper()).post(() -> cubeAdapter.setCards(shown));
            }
        });
    }

    private static List<CubeLayoutInfo> fetchLayout() {
        // The layout path is appended to AppInfo.getBaseUrl(), with scene=main as the only query
        // parameter.
        Request request = new Request.Builder().url(AppInfo.getBaseUrl() + "/xyx_sdk/cube/layout?scene=" + SCENE).build();
        // try-with-resources closes the response on both success and failure, which releases the
        // connection.
        try (Response response = HttpUtils.client.newCall(request).execute()) {
            // The body is read as a JSON array of cards; the TypeToken keeps the element type, so
            // Gson builds CubeLayoutInfo objects rather than maps.
            return new Gson().fromJson(response.body().string(), new TypeToken<List<CubeLayoutInfo>>() {
            }.getType());
        } catch (Exception e) {
            // Any error, whether in the network call, the body or the JSON, is logged and becomes
            // null, which collectCards treats as no cards.
            Logger.errorWithException("gamesdk_GameView", "fetch cube layout error", e);
            return null;
        }
    }

    // 按卡片顺序列出要显示的卡片，tabs 和子 tab 换成其中的卡片
    private static void collectCards(List<CubeLayoutInfo> cards, List<CubeLayoutInfo> shown) {
        // Covers both a failed fetch and a tab card that has no data.
        if (cards == null) {
            return;
        }
        for (CubeLayoutInfo card : cards) {
            // A card with no cached description is dropped.
            BaseCardDescInfo desc = CardDataCache.getInstance().get(SCENE, card.getId());
            if (desc instanceof TabsDescInfo) {
                // Tab and sub-tab cards are not shown themselves; their nested cards are spliced
                // in at this position, recursively, in depth-first order. For example, [A, tabs{B,
                // C}, D] becomes [A, B, C, D].
                collectCards(((TabsDescInfo) desc).getData(), shown);
            } else if (desc instanceof TabStubDescInfo) {
                collectCards(((TabStubDescInfo) desc).getData(), shown);
            } else if (desc != null) {
                shown.add(card);
            }
        }
    }
}
