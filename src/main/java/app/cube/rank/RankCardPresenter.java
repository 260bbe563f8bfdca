/*
 * Loads the games of a ranking card. bind reads a RankCardDescInfo from CardDataCache by scene and
 * layout id, sets the title and passes the ids on. Games known to GameInfoLoader are used first;
 * the remaining ids are requested through GameRequester, and the merged list is posted to the view
 * on the main thread.
 */
package app.cube.rank;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;

import app.base.presenter.BasePresenter;
import app.gamesdk.data.GameInfoLoader;
import cube.card.CardDataCache;
import app.request.GameRequester;
import app.gamesdk.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 排行卡片presenter
 */
public class RankCardPresenter extends BasePresenter<RankCardView> {
    public Handler handler = new Handler(Looper.getMainLooper());

    public RankCardPresenter(RankCardView view) {
        super(view);
    }

    /**
     * Example: ids [a, b, c] with only b known locally shows nothing yet and requests [a, c]; the
     * view later gets [b, then the fetched games].
     */
    public final void loadGames(List<String> gameIds) {
        List<GameInfo> games = resolveGameInfos(gameIds);
        List<String> remainedIds = findMissingIds(gameIds, games);

        if (remainedIds.size() == 0) {
            getView().setGames(games);
        } else {
            // Fetched games are appended after the local ones, so the rank order can differ from
            // the id order.
            fetchGameInfos(games, remainedIds);
        }
    }

    public final void showGames(final List<GameInfo> games) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getView().setGames(games);
            }
        });
    }

    public final void fetchGameInfos(final List<GameInfo> games, List<String> ids) {
        GameRequester.requestGameInfo(ids, new GameRequester.GameInfoCallback() {
            @Override
            public void onSuccess(List<GameInfo> gameInfoList) {
                if (ListUtils.isNotEmpty(gameInfoList)) {
                    games.addAll(gameInfoList);
                }
                showGames(games);
            }

            @Override
            public void onFailed() {
                // On failure only the locally found games are shown, and an empty list leaves the
                // view as it was.
                showGames(games);
            }
        });
    }

    public final List<String> findMissingIds(List<String> dataIds, List<GameInfo> games) {
        List<String> missingIds = new ArrayList<>();
        for (String dataId : dataIds) {
            boolean isFound = false;
            for (GameInfo game : games) {
                if (TextUtils.equals(dataId, game.getGameId())) {
                    isFound = true;
                }
            }
            if (!isFound) {
                missingIds.add(dataId);
            }
        }
        return missingIds;
    }

    /**
     * Unknown ids are skipped, not kept as placeholders, so the result can be shorter than
     * gameIds.
     */
    public final List<GameInfo> resolveGameInfos(List<String> gameIds) {
        List<GameInfo> games = new ArrayList<>();
        for (String gameId : gameIds) {
            GameInfo gameInfoById = GameInfoLoader.getGameInfo(gameId);
            if (gameInfoById != null) {
                games.add(gameInfoById);
            }
        }
        return games;
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, int holderType) {
        String layoutId = layoutInfo.getId();
        RankCardDescInfo rankCardDescInfo = CardDataCache.getInstance().get(getScene(), layoutId);
        // With no cached description or an empty id list the view is left untouched, title
        // included.
        if (rankCardDescInfo == null) {
            return;
        }
        List<String> dataIds = rankCardDescInfo.getData();
        if (ListUtils.isEmpty(dataIds)) {
            return;
        }
        getView().setTitle(rankCardDescInfo.getTitle());
        if (ListUtils.isNotEmpty(dataIds)) {
            loadGames(dataIds);
        }
    }
}
