/*
 * Drives a card that shows a title, an optional text or icon action and a list of games, reading
 * its description from CardDataCache by scene and layout id. bind stores the layout, loads the
 * description and registers uriListener for the "cfaction"/"refresh_card" action, while start
 * registers it more generally. When a URI with a matching scene and view_id reaches an attached
 * view, loadLayouts requests fresh layouts, and persistLayouts hands them to CardRegistry. It then
 * posts a reload of the description from the first returned layout. Games found by GameInfoLoader
 * are used at once, and ids it lacks are requested through GameRequester, with the merged list
 * posted to the view on the main thread.
 */
package app.cube.onethree;

import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.action.UriListener;
import app.action.UriListenerRegistry;
import app.action.UrlUtils;
import app.gamesdk.common.log.Logger;
import app.base.presenter.BasePresenter;
import app.gamesdk.data.GameInfoLoader;
import cube.card.CardDataCache;
import cube.card.CardRegistry;
import app.request.GameRequester;
import app.gamesdk.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class OneThreeCardPresenter extends BasePresenter<OneThreeView> {
    /**
     * Bound to the main looper, so view updates and reloads from request callbacks run on the main
     * thread, whatever thread the callbacks use.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only when the cache returns a description, so after a cache miss it keeps the value from
     * an earlier bind; loadLayouts sends it with the request and persistLayouts reads its first
     * game point.
     */
    public GameCardDescInfo cardDesc;
    /**
     * Replaced on every loadCardDesc, even when the cache has no description, so refreshes always
     * target the most recently bound layout.
     */
    public CubeLayoutInfo layoutInfo;
    public UriListener uriListener = new UriListener() {
        @Override
        public boolean handle(Uri uri) {
            if (!TextUtils.equals(uri.getQueryParameter("scene"), getScene())) {
                return false;
            }
            // A URI can arrive before any bind, when layoutInfo is still null.
            if (layoutInfo == null || !TextUtils.equals(uri.getQueryParameter("view_id"), layoutInfo.getId())) {
                return false;
            }
            if (!getView().isAttached()) {
                return false;
            }
            loadLayouts();
            return true;
        }
    };

    public OneThreeCardPresenter(OneThreeView onethreeView) {
        super(onethreeView);
    }

    /**
     * Each id is looked up locally and given its point from the description; ids the loader does
     * not know are dropped, so the result can be shorter than dataIds, and findMissingIds recovers
     * those ids.
     */
    public final List<GameInfo> buildGameInfos(GameCardDescInfo gameCardDesc, List<String> dataIds) {
        List<GameInfo> gameInfos = new ArrayList<>();
        for (String gameId : dataIds) {
            GameInfo gameInfoById = GameInfoLoader.getGameInfo(gameId);
            Point gamePoint = gameCardDesc.getGamePoint(gameId);
            if (gameInfoById != null) {
                gameInfoById.setPoint(gamePoint);
                gameInfos.add(gameInfoById);
            }
        }
        return gameInfos;
    }

    /**
     * On a cache miss it returns without touching the view or cardDesc; games are loaded only when
     * the description lists at least one id.
     */
    public final void loadCardDesc(CubeLayoutInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
        String layoutId = layoutInfo.getId();
        GameCardDescInfo gameCardDescInfo = CardDataCache.getInstance().get(getScene(), layoutId);
        if (gameCardDescInfo == null) {
            return;
        }
        cardDesc = gameCardDescInfo;
        applyCardDesc(gameCardDescInfo);
        if (ListUtils.isNotEmpty(gameCardDescInfo.getData())) {
            loadGames(gameCardDescInfo);
        }
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, int index) {
        loadCardDesc(layoutInfo);
        registerRefreshListener();
    }

    /**
     * With a title the card is always shown; without one, the action must be "text" with non-empty
     * text or "icon" with a non-empty icon, otherwise the view is hidden. Example: empty title,
     * type "icon" and empty icon hides the card.
     */
    public final void applyCardDesc(GameCardDescInfo cardDesc) {
        if (cardDesc == null) {
            getView().hide();
            return;
        }
        if (TextUtils.isEmpty(cardDesc.getTitle())) {
            GameCardDescInfo.ActionInfo actionInfo = cardDesc.getAction();
            if (actionInfo == null) {
                getView().hide();
                return;
            }
            String type = actionInfo.getType();
            // A null or unknown type also fails both comparisons and hides the card.
            if (!"text".equals(type) && !"icon".equals(type)) {
                getView().hide();
                return;
            } else if (TextUtils.equals(type, "text") && TextUtils.isEmpty(actionInfo.getText())) {
                getView().hide();
                return;
            } else if (TextUtils.equals(type, "icon") && TextUtils.isEmpty(actionInfo.getIcon())) {
                getView().hide();
                return;
            }
        }
        // showTitle skips an empty title and bindAction skips an invalid target, so a card kept
        // for its action alone can still show no action.
        showTitle(cardDesc);
        bindAction(cardDesc);
    }

    /**
     * Uses cardDesc when an earlier loadCardDesc found one. The first id's point is shifted down
     * by one: (2,3) becomes 1,2. With no point or no cardDesc, both values become -1.
     */
    public final void persistLayouts(final String scene, List<CubeLayoutInfo> layoutInfos) {
        final CubeLayoutInfo firstLayoutInfo;
        int row = 0;
        int col = 0;
        if (!ListUtils.isEmpty(layoutInfos)) {
            List<String> ids = cardDesc == null ? null : cardDesc.getData();
            if (ListUtils.isNotEmpty(ids)) {
                String gameId = ids.get(0);
                Point gamePoint = cardDesc.getGamePoint(gameId);
                if (gamePoint != null) {
                    col = gamePoint.x;
                    row = gamePoint.y;
                }
            }
            // The zero defaults become -1 here when cardDesc, its ids or the first point are
            // absent.
            CardRegistry.layoutCards(col - 1, row - 1, scene, layoutInfos, null);
            // Only the first returned layout is reloaded into this card; the rest reach
            // CardRegistry alone. A null or empty list leaves everything unchanged.
            firstLayoutInfo = layoutInfos.get(0);
            // Posted rather than called directly, so the reload and its view calls run on the main
            // thread after the layouts are registered.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadCardDesc(firstLayoutInfo);
                }
            });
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

    /**
     * Fetched games are appended after the locally found ones, so the shown order is local first,
     * then fetched, not the order of ids. On failure only the local games are shown.
     */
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
                showGames(games);
                Logger.d("OneThreeCardPresenter", "requestGameInfo onFailed");
            }
        });
    }

    /**
     * Example: ids [a, b, c] with local games a and c gives [b]. Each id is checked against every
     * game, and an id listed twice and missing is returned twice.
     */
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

    public final void showTitle(GameCardDescInfo cardDesc) {
        String cardTitle = cardDesc.getTitle();
        if (!TextUtils.isEmpty(cardTitle)) {
            getView().setTitle(cardTitle);
        }
    }

    @Override
    public void start() {
        // Unlike registerRefreshListener, this registers without an action key; both use the same
        // listener instance.
        registerUriListener();
    }

    public final void loadGames(GameCardDescInfo cardDesc) {
        List<String> dataIds = cardDesc.getData();
        List<GameInfo> games = buildGameInfos(cardDesc, dataIds);
        List<String> missingIds = findMissingIds(dataIds, games);
        // When every id is known locally, games are set directly on the calling thread, with no
        // post.
        if (missingIds.size() == 0) {
            getView().setGames(games);
        } else {
            fetchGameInfos(games, missingIds);
        }
    }

    /**
     * Nothing is shown unless the target passes UrlUtils.isValid; the type then chooses text or
     * icon, and an empty value for that type shows nothing.
     */
    public final void bindAction(GameCardDescInfo cardDesc) {
        GameCardDescInfo.ActionInfo actionInfo = cardDesc.getAction();
        if (actionInfo == null) {
            return;
        }
        String target = actionInfo.getTarget();
        if (!UrlUtils.isValid(target)) {
            return;
        }
        Uri uri = Uri.parse(target);
        if (TextUtils.equals(actionInfo.getType(), "text")) {
            String text = actionInfo.getText();
            if (!TextUtils.isEmpty(text)) {
                getView().showActionText(text, uri);
            }
        } else if (TextUtils.equals(actionInfo.getType(), "icon")) {
            String icon = actionInfo.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                getView().showActionIcon(icon, uri);
            }
        }
    }

    public final void registerUriListener() {
        UriListenerRegistry.register(uriListener);
    }

    public final void loadLayouts() {
        if (layoutInfo == null) {
            return;
        }
        final String scene = getScene();
        // Sends the current cardDesc, which may be null. Errors are ignored, so the card keeps its
        // current content.
        GameRequester.requestLayouts(scene, layoutInfo.getView(), layoutInfo.getId(), cardDesc, new GameRequester.LayoutCallback() {
            @Override
            public void onSuccess(List<CubeLayoutInfo> layoutInfos) {
                persistLayouts(scene, layoutInfos);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public final void registerRefreshListener() {
        UriListenerRegistry.registerAction("cfaction", "refresh_card", uriListener);
    }
}
