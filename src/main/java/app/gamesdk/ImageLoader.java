/*
 * Host-supplied image loader that CmGameSdk.init stores in AppInfo.
 */
package app.gamesdk;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    //加载图片：上下文-图片地址-imageview-占位图
    void load(Context context, String imageURL, ImageView imageView, int placeHolderID);
}
