package app.map;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the map SDK's view (a map SDK that is not in the project): a map at the scale it was shown with.
 */
public class MapView extends View {
    private final MapContext mapContext;

    public MapView(Context context, float scale) {
        super(context);
        mapContext = new MapContext(scale);
    }

    public MapContext getMapContext() {
        return mapContext;
    }

    public static class MapContext {
        private final float scale;

        MapContext(float scale) {
            this.scale = scale;
        }

        public float getScale() {
            return scale;
        }
    }
}
