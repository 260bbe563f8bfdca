package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.gamesdk.CmGameSdk;
import app.gamesdk.common.log.Logger;
import app.gamesdk.data.GameInfoLoader;
import app.gamesdk.model.feed.FeedCardData;
import app.gamesdk.model.item.ItemCardData;
import app.gamesdk.model.video.VideoCardData;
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
 * 再按卡片列出游戏（游戏信息来自 GameInfoLoader），点击即开始游戏。
 */
public class GameView extends FrameLayout {
    // 首页资源位
    public static final String SCENE = "main";

    private final LinearLayout listLayout;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        addView(scrollView);
    }

    // 卡片类型与解析器，注册一次
    private static synchronized void registerCards() {
        if (!CardRegistry.parsers.isEmpty()) {
            return;
        }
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
        registerCards();
        TaskRunner.submit(new TaskRunner.NamedTask() {
            @Override
            public String getName() {
                return "loadGameView";
            }

            @Override
            public void run() {
                List<CubeLayoutInfo> cards = fetchLayout();
                CardRegistry.layoutCards(0, 0, SCENE, cards, null);
                List<String> titles = new ArrayList<>();
                List<List<GameInfo>> games = new ArrayList<>();
                collectGames(cards, titles, games);
                new Handler(Looper.getMainLooper()).post(() -> showGames(titles, games));
            }
        });
    }

    private static List<CubeLayoutInfo> fetchLayout() {
        Request request = new Request.Builder().url(AppInfo.getBaseUrl() + "/xyx_sdk/cube/layout?scene=" + SCENE).build();
        try (Response response = HttpUtils.client.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), new TypeToken<List<CubeLayoutInfo>>() {
            }.getType());
        } catch (Exception e) {
            Logger.errorWithException("gamesdk_GameView", "fetch cube layout error", e);
            return null;
        }
    }

    // 按卡片顺序取出游戏卡片和排行卡片的游戏，子卡片递归
    private static void collectGames(List<CubeLayoutInfo> cards, List<String> titles, List<List<GameInfo>> games) {
        if (cards == null) {
            return;
        }
        for (CubeLayoutInfo card : cards) {
            BaseCardDescInfo desc = CardDataCache.getInstance().get(SCENE, card.getId());
            List<String> ids = null;
            String title = null;
            if (desc instanceof TabsDescInfo) {
                collectGames(((TabsDescInfo) desc).getData(), titles, games);
            } else if (desc instanceof TabStubDescInfo) {
                collectGames(((TabStubDescInfo) desc).getData(), titles, games);
            } else if (desc instanceof GameCardDescInfo) {
                title = ((GameCardDescInfo) desc).getTitle();
                ids = ((GameCardDescInfo) desc).getData();
            } else if (desc instanceof RankCardDescInfo) {
                title = ((RankCardDescInfo) desc).getTitle();
                ids = ((RankCardDescInfo) desc).getData();
            }
            if (ids == null) {
                continue;
            }
            List<GameInfo> infos = new ArrayList<>();
            for (String id : ids) {
                GameInfo info = GameInfoLoader.getGameInfo(id);
                if (info != null) {
                    infos.add(info);
                }
            }
            titles.add(title);
            games.add(infos);
        }
    }

    private void showGames(List<String> titles, List<List<GameInfo>> games) {
        listLayout.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView titleView = row(titles.get(i));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            listLayout.addView(titleView);
            for (GameInfo info : games.get(i)) {
                TextView gameView = row(info.getName());
                gameView.setOnClickListener(v -> CmGameSdk.startGame(info));
                listLayout.addView(gameView);
            }
        }
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
