/*
 * Plain mutable record of one ad event. All fields are public and unchecked, and unset ones keep
 * Java defaults: null, 0 or false.
 */
package app.ad.jce;

/**
 * 广告事件上报（交给 AdSdk.reportEvent）
 * <p>
 * Each loader fills the fields it knows; timestamp is in whole seconds.
 */
public final class AdEventReport {
    public long timestamp;
    public int type;
    public boolean success;
    public String message;
    public String posId;
    public String appId;
    public String reqId;
    public String accountId;
    public String showCount;
    public double ecpm;
    public double value;
    public String extra;
    public int extraId;
    public int adType;
    public int sdkType;
    public String sceneId;
    public String requestTag;
    public String unitId;
}
