/*
 * Maps ad type constants to default ad id lists and turns AdIdData records into AdRequest objects
 * for one position. buildAdList calls buildAdsForPosition for each record. That method uses the
 * record's own ids when present and otherwise the default list for the type. createAdData then
 * copies id, position, ids, flag and times into a request.
 */
package braneNex;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.engine.api.AdRequest;

/**
 * 界面广告位->adid映射
 */
public class AdTypeConfig {

    public static final int TYPE_SPLASH    = 1;//开屏
    public static final int TYPE_BANNER    = 2;//banner
    public static final int TYPE_INTERSTITIAL = 3;//插屏
    public static final int TYPE_REWARD    = 4;//奖励视频
    public static final int TYPE_NATIVE    = 5;//原生
    public static final int TYPE_FEED      = 6;//信息流
    public static final int TYPE_DRAW      = 7;
    public static final int TYPE_8      = 8;
    public static final int TYPE_9      = 9;
    public static final int TYPE_10      = 10;

    /**
     * Keyed by type and appended in ascending key order. Types 2, 4, 8 and 10 map to empty lists,
     * and a type that was never registered returns null from get.
     */
    public static SparseArray<ArrayList<Integer>> adIdsByType = new SparseArray<>();

    static {
        adIdsByType.append(TYPE_SPLASH, new ArrayList<>(Arrays.asList(
                294
                ,308
        )));
        adIdsByType.append(TYPE_BANNER, new ArrayList<>(Arrays.asList(
        )));
        adIdsByType.append(TYPE_INTERSTITIAL, new ArrayList<>(Arrays.asList(
                295
                ,300
                ,301
                ,303
        )));
        adIdsByType.append(TYPE_REWARD, new ArrayList<>(Arrays.asList(
        )));
        adIdsByType.append(TYPE_NATIVE, new ArrayList<>(Arrays.asList(
                297
                ,298
                ,312
        )));
        adIdsByType.append(TYPE_FEED, new ArrayList<>(Arrays.asList(
                306
                ,307
        )));
        adIdsByType.append(TYPE_DRAW, new ArrayList<>(Arrays.asList(
                310
                ,311
        )));
        adIdsByType.append(TYPE_8, new ArrayList<>(Arrays.asList(
        )));
        adIdsByType.append(TYPE_9, new ArrayList<>(Arrays.asList(
                258
        )));
        adIdsByType.append(TYPE_10, new ArrayList<>(Arrays.asList(
        )));
    }

    /**
     * @param indexaId 广告数据id
     * @param positionId 广告位id
     * @param defaultShortIds 广告id列表
     * @return 最终返回的单个广告数据
     */
    public static AdRequest createAdData(int indexaId, int positionId, ArrayList<Integer> defaultShortIds, int flag, int times){
        AdRequest result=new AdRequest();
        result.id=indexaId;
        result.positionId=positionId;
        // Stored by reference, so when the list came from adIdsByType every request built for that
        // type shares the map's list object.
        result.adIds=defaultShortIds;
        result.flag=flag;
        result.times=times;
        return result;
    }

    //加载本界面广告位需要拉取的广告id数据。
    /**
     * @param data 一个adid对象
     * @param adType 广告类型
     * @param positionId 广告位id
     */
    public static ArrayList<AdRequest> buildAdsForPosition(AdIdData data, int adType, int positionId){
        //1.优先使用数据中的广告id，否则使用adType对应的广告id
        ArrayList<Integer> defaultShortIds=data.adIds != null?new ArrayList<>(Arrays.asList(data.adIds)):adIdsByType.get(adType);
        //2.返回此adtype 对应的adid 数据
        ArrayList<AdRequest> result=new ArrayList<>();
        // Always a single-element list. Record ids are copied into a fresh list when present, so
        // ids {306} give one request with [306], while null ids for type 5 give the shared [297,
        // 298, 312].
        result.add(createAdData(data.id,positionId,defaultShortIds,data.flag, data.times));
        return result;
    }


    //加载本界面广告位需要拉取的广告id数据。
    /**
     * @param data 广告对象列表
     * @param adType 广告类型
     * @param positionId 广告位id
     */
    public static ArrayList<AdRequest> buildAdList(List<AdIdData> data, int adType, int positionId){
        //1.获取此adtype 对应的adid 数据
        ArrayList<AdRequest> result=new ArrayList<>();
        // A null data list throws NullPointerException and an empty one gives an empty result.
        // Otherwise there is one request per record, in input order, each with the same adType and
        // positionId.
        for (AdIdData item:data) {
            result.addAll(buildAdsForPosition(item,adType, positionId));
        }
        return result;
    };
}
