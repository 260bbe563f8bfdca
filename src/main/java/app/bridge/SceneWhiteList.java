package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import app.sdk.core.AppBrandContext;
import app.sdk.data.info.AppInfo;

import java.util.List;

public class SceneWhiteList {

    /**
     * Static, so the result carries over between checks and instances. A gray-list scene reuses
     * it.
     */
    public static boolean allowed = false;
    public List<String> whiteList;
    public List<String> grayList;

    /**
     * The single instance loads its lists in the constructor, and again at a check while they are missing.
     */
    public static class InstanceHolder{
        public static SceneWhiteList instance = new SceneWhiteList();

        public static SceneWhiteList getInstance(){
            return instance;
        }
    }

    public static SceneWhiteList getInstance(){
        return InstanceHolder.getInstance();
    }

    public SceneWhiteList(){
        loadScenes();
    }

    /**
     * With no AppInfo, or no lists yet, the previous result is returned unchanged.
     */
    public boolean checkAllowed() {
        AppInfo appInfo = AppBrandContext.getInstance().getAppInfo();
        if (whiteList == null) {
            loadScenes();
        }
        if (appInfo != null && whiteList != null){
            // The white list wins when a scene is on both lists.
            if (whiteList.contains(appInfo.scene)){
                allowed = true;
            }else if (!grayList.contains(appInfo.scene)){
                allowed = false;
            }
            // a scene in the gray list keeps the previous result
        }
       return  allowed;

    }

    public final void loadScenes() {
        // Without an application context, both lists stay null until the next check.
        if (AppbrandContext.getInst().getApplicationContext() == null) {
            return;
        }
        whiteList = FeatureSwitchUtil.getStringList(AppbrandContext.getInst().getApplicationContext(), FeatureSwitch.BDP_LAUNCH_APP_SCENE_LIST, FeatureSwitch.ListType.WHITE_LIST);
        grayList = FeatureSwitchUtil.getStringList(AppbrandContext.getInst().getApplicationContext(), FeatureSwitch.BDP_LAUNCH_APP_SCENE_LIST, FeatureSwitch.ListType.GRAY_LIST);
    }

}
