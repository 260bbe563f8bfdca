/*
 * Helpers the task-detail tests share. They read tasks straight from the local server's JSON
 * routes and fake the device side through Robolectric shadows: an installed package with a
 * launcher entry, usage events for how long an app ran, and a gallery answer to a pick. Server
 * reads are blocking HTTP GETs against LocalServer, which must already be running, as TaskWallTest
 * ensures in its class setup.
 */
package com.yj.mcsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zallazo.ke.server.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** What the task-detail tests share: the server's tasks, the device's side (installs, app runs, picks). */
public final class TaskDetailSupport {

    /**
     * Uses the same polling as the wall tests, so both wait in the same way.
     */
    public static void waitFor(BooleanSupplier condition) {
        TaskWallTest.waitFor(condition);
    }

    /** The task's JSON as the server's list route answers now. */
    public static JSONObject task(String kind, int id) {
        // Searches pages 1 through 4 only. A task beyond them, or one not on the server's list at
        // the moment, fails the test.
        for (int page = 1; page < 5; page++) {
            for (Object item : array("task/" + kind + "/list?page=" + page)) {
                // Matches on the ID field. optInt gives 0 when the field is missing, so an id of 0
                // would match such rows.
                if (((JSONObject) item).optInt("ID") == id) return (JSONObject) item;
            }
        }
        throw new AssertionError("no task " + id);
    }

    public static boolean auditing(int id) {
        // Rows of the auditing list carry the task under TaskId, not ID.
        for (Object item : array("task/mytask/list?state=auditing")) {
            if (((JSONObject) item).optInt("TaskId") == id) return true;
        }
        return false;
    }

    static Iterable<Object> array(String path) {
        // Every route answers with an object whose data field holds the array. The body is read
        // whole using the \A delimiter.
        try (InputStream in = new URL("http://127.0.0.1:" + LocalServer.PORT + "/" + path).openStream()) {
            JSONArray data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
            java.util.List<Object> list = new java.util.ArrayList<>();
            // Copies the entries into a plain list so callers can loop over them with for-each.
            for (int i = 0; i < data.length(); i++) list.add(data.get(i));
            return list;
        } catch (Exception e) {
            // Any network or JSON failure fails the test at once.
            throw new AssertionError(e);
        }
    }

    /** Installs the package with a launcher screen. */
    public static void install(String packageName) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package and its application info with the shadow package manager.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".MainActivity";
        // The launcher intent is tied to the package, so a lookup of the app's launch screen finds
        // MainActivity under it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    /** The package was in front for the given seconds from the time given (in the past). */
    public static void ran(String packageName, long from, int seconds) {
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        // Adds a foreground event at from and a background event seconds later. from is in
        // milliseconds, so seconds is scaled by 1000: 30 seconds adds 30000.
        shadowOf(usage).addEvent(packageName, from, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent(packageName, from + seconds * 1000L, UsageEvents.Event.MOVE_TO_BACKGROUND);
    }

    /** The gallery answers the screen's pick (the last one it asked for) with an image. */
    public static void pick(Activity screen, String name) {
        Uri image = Uri.parse("content://media/external/images/" + name);
        // The content URI serves the bytes of the text "image " plus the name for the screen to
        // read.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(image, new ByteArrayInputStream(("image " + name).getBytes(StandardCharsets.UTF_8)));
        // Takes the screen's most recent start-for-result, checks it was a content pick, and then
        // answers it with RESULT_OK and the image URI.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(Intent.ACTION_GET_CONTENT.equals(request.getAction()));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(image));
    }
}
