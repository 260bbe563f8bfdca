/*
 * Logs a card click under the gamesdk_report tag as one line naming the game, tab and card.
 */
package com.belrodor.sdk.event;

import app.gamesdk.common.log.Logger;

/**
 * 卡片点击上报：游戏名、tab和卡片
 */
public class ReportHelper {
    public void report(String gameName, String tabId, String templateId) {
        Logger.info("gamesdk_report", "click " + gameName + " tab " + tabId + " card " + templateId);
    }
}
