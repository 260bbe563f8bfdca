// Stand-in for the tmsdk coin SDK (com.tmsdk.module.coin, not served by any registry): only the members the app calls.
package com.tmsdk.module.coin;

public class AdRequestData {
    public int positionId;
}
