/*
 * Runs the app's launcher activity inside Robolectric with the local server up, and records what
 * it shows. main starts the server, runs the App test class through JUnit, prints each failure's
 * trace and exits 0 only on success. The test resolves the launcher activity, drives it onscreen,
 * and shot prints the view tree via dump before rendering a decor view to PNG.
 */
package com.zallazo.ke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import com.zallazo.ke.server.LocalServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the local server (stubs/server) before the app is created, then the app's launcher activity with Robolectric as the host (no emulator here), prints its
 * view tree and writes a screenshot to target/screen.png (and target/dialog.png for a dialog it shows). Not a test (Surefire skips the name).
 * Run: mvn -q test-compile exec:exec@run
 */
public class Launch {
    public static void main(String[] args) {
        // The server first: the app's Application logs the game account in while it is created.
        LocalServer.start();
        Result result = JUnitCore.runClasses(App.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The nonzero exit code is what makes the exec run fail when the launch throws.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class App {
        @Test
        public void launch() throws Exception {
            LocalServer.start();
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // getLaunchIntentForPackage gives the MAIN/LAUNCHER intent from the manifest, so the
            // class loaded below is whichever activity the app opens on.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            System.out.println("launch intent: " + intent);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, postCreate and resume, so its
            // window is attached and laid out before shot reads its size; a 0x0 decor view would
            // make Bitmap.createBitmap throw.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            shot(activity.getWindow().getDecorView(), "target/screen.png");
            // A dialog the screen opened (the permission request) has a window of its own.
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog is null when the screen opened no dialog; a dismissed one is skipped
            // too.
            if (dialog != null && dialog.isShowing()) {
                shot(dialog.getWindow().getDecorView(), "target/dialog.png");
            }
        }

        private static void shot(View root, String file) throws Exception {
            dump(root, "");
            // The NATIVE graphics mode set on App is what makes draw put real pixels into this
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        }

        private static void dump(View v, String indent) {
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            // Views without an id have NO_ID (-1), so only positive ids are looked up; a printed
            // line reads like TextView #title "Hello" [0,48 1080x120], the position being relative
            // to the parent.
            String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println(indent + v.getClass().getSimpleName() + id + text
                    + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
