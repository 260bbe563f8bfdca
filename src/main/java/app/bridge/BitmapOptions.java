/*
 * Builder collects a bitmap, a scale value and a save flag and passes them to the BitmapOptions
 * constructor, with width and height fixed at 0.
 */
package app.bridge;

import android.graphics.Bitmap;

public class BitmapOptions {

    public BitmapOptions(Bitmap bitmap, int width, float sx, int height, boolean isSave) {

    }

    public static final class BitmapOptionsBuilder {
        public boolean isSave;
        public float sx;
        public Bitmap bitmap;

        public static BitmapOptionsBuilder create() {
            return new BitmapOptionsBuilder();
        }

        /**
         * Despite its name, this sets the save flag; it returns this so calls can chain.
         */
        public BitmapOptionsBuilder setEnabled(boolean isSave) {
            this.isSave = isSave;
            return this;
        }

        public BitmapOptions build() {
            return new BitmapOptions(bitmap, 0, sx, 0, isSave);
        }
    }
}
