/*
 * Picks ads from the pool of a container that must be an AdLoader. Both methods walk the pool's
 * keys in SparseArray order, which is ascending key order, and within each key they follow list
 * order. Null lists in the pool are skipped.
 */
package braneNex;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import vendor.ads.engine.api.AdLoader;
import vendor.ads.engine.api.AdContainer;
import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdRequest;

public class AdSelector {

    /**
     * Returns the first ad whose exclusive flag equals flag, so false finds the first
     * non-exclusive ad. It returns null when nothing matches or the container is null, and a
     * container that is not an AdLoader throws ClassCastException.
     */
    public static AdItem findAdByFlag(AdContainer container,boolean flag) {
        if(container == null){
            return null;
        }
        AdLoader loader = (AdLoader)container;
        if(loader == null){
            return null;
        }
        SparseArray<List<AdItem>> adPool= loader.getAdPool();

        for (int i = 0; i <adPool.size() ; i++) {
            int id = adPool.keyAt(i);
            List<AdItem> adList = adPool.get(id);
            if(adList == null){
                continue;
            }
            for (AdItem ad: adList) {
                if(flag == ad.exclusive){
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * Collects every ad in pool order, but the first exclusive ad found throws away what was
     * collected and is returned alone. For example, ads A, exclusive B and C give [B]. A null
     * container gives null and an empty pool gives an empty list.
     */
    public static List<AdItem> getAllAds(AdContainer container) {
        if(container == null){
            return null;
        }
        AdLoader loader = (AdLoader)container;
        if(loader == null){
            return null;
        }
        List<AdItem> result = new ArrayList<>();
        SparseArray<List<AdItem>> adPool= loader.getAdPool();

        for (int i = 0; i <adPool.size() ; i++) {
            int id = adPool.keyAt(i);
            List<AdItem> adList = adPool.get(id);
            if(adList == null){
                continue;
            }
            for (AdItem ad:adList) {
                if(ad.exclusive){
                    result.clear();
                    result.add(ad);
                    return result;
                }else{
                    result.add(ad);
                }
            }
        }
        return result;
    }

    public static void populateAds(SparseArray<List<AdItem>> adPool, List<AdRequest> requests) {
    }
}
