/*
 * A RelativeLayout that stores the game, tab id and template id it displays in public fields;
 * these can be written directly or through the setters, and the layout does nothing with them
 * itself.
 */
package com.cmcm.cmgame.cube.rankcard.reportview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * 排行卡片领奖台的一格：记下所显示的游戏及其tab、卡片
 */
public class RankCardReportLayout extends RelativeLayout {
    public GameInfo gameInfo;
    public String tabId;
    public String templateId;

    public RankCardReportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
