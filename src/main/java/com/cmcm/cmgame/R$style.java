/*
 * Maps six style names to int constants whose values follow character-code order. Because
 * uppercase "SDK" sorts before "Sdk", CmGameSDKBannerContainer holds the lowest value even though
 * it is declared third.
 */
package com.cmcm.cmgame;

public final class R$style {
  public static final int CmGameSdk_Common_Activity = 2131755234;
  
  public static final int CmGameSdk_Common_Activity_WHITE = 2131755235;
  
  public static final int CmGameSDKBannerContainer = 2131755233;
  
  public static final int cmgame_sdk_rank_to_go_btn = 2131755711;
  
  public static final int cmgamesdk_dialog = 2131755712;
  
  public static final int cmgamesdk_dialog_notitle = 2131755713;
}
