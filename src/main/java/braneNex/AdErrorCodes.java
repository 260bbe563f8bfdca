/*
 * Defines numeric ad error codes and a static map from code to AdErrorInfo, filled once when the
 * class loads.
 */
package braneNex;

import java.util.HashMap;
import java.util.Map;

import ad.core.AdErrorInfo;

public class AdErrorCodes {

    public static final int NO_AD_DATA = 100;
    public static final int GDT_ERROR = 101;
    public static final int BANNER_DESTROYED = 102;
    public static final int SPLASH_NO_AD = 103;
    public static final int SPLASH_TYPE_ERROR = 104;
    public static final int KS_ERROR = 105;
    public static final int AD_TYPE_ERROR = 106;
    public static final int KS_POSID_ERROR = 107;
    public static final int CONTENT_VIDEO_ERROR = 108;


    /**
     * Only codes 100, 102, 104 and 106 get entries, so a lookup of any other code, such as 101 or
     * 105, returns null from the map.
     */
    public static Map<Integer,AdErrorInfo> errorMessages = new HashMap<Integer,AdErrorInfo>();



    static{
        errorMessages.put(NO_AD_DATA, new AdErrorInfo(NO_AD_DATA,"no AD data back"));
        errorMessages.put(BANNER_DESTROYED, new AdErrorInfo(BANNER_DESTROYED,"current banner has been destroyed !"));
        errorMessages.put(SPLASH_TYPE_ERROR, new AdErrorInfo(SPLASH_TYPE_ERROR,"splash ad type error"));
        errorMessages.put(AD_TYPE_ERROR, new AdErrorInfo(AD_TYPE_ERROR,"ad type error"));
    }
}
