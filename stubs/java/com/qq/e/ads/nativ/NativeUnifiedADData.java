// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry): only the members the app calls.
package com.qq.e.ads.nativ;

import java.util.List;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getCTAText();

    String getImgUrl();

    String getIconUrl();

    List<String> getImgList();
}
