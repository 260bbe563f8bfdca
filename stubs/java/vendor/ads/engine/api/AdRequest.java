// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.engine.api;

import java.util.ArrayList;

public class AdRequest {
    public int id;
    public int positionId;
    public ArrayList<Integer> adIds;
    public int flag;
    public int times;

    @Override
    public String toString() {
        return "AdRequest{id=" + id + ", positionId=" + positionId + ", adIds=" + adIds + ", flag=" + flag + ", times=" + times + "}";
    }
}
