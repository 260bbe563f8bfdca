/*
 * Opens a mini-app through an app brand schema. launchWithHost builds the schema from the
 * LaunchConfig protocol, the given host and the app id, then passes it to openAppbrandSchema. That
 * method drops null or empty input and, on Android M and later, needs the storage write permission
 * before it opens anything.
 */
package app.empower.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.tt.miniapphost.AppbrandSupport;
import com.tt.miniapphost.entity.MicroSchemaEntity;

public class SchemaLauncher {

  public static void launchWithHost(Activity activity, MicroSchemaEntity.Host host, String appId) {
    // The protocol comes from shared LaunchConfig, so it must be set before any launch.
    final String schema = new MicroSchemaEntity.Builder()
        .protocol(LaunchConfig.INSTANCE.protocol)
        .host(host)
        .appId(appId)
        .build()
        .toSchema();
    EmpowerLogger.info("tma_empower_game", "scheme---->" + schema);
    openAppbrandSchema(activity, schema);
  }

  public static void openAppbrandSchema(Activity context, String schema) {
    // A missing activity or empty schema is silently ignored.
    if (context == null || TextUtils.isEmpty(schema)) {
      return;
    }
    // Runtime permissions exist only from Android M. On older versions the check is skipped and
    // the schema opens directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        // Without the permission the user sees a toast and nothing opens. The permission is not
        // requested here.
        Toast.makeText(context, "请申请[WRITE_EXTERNAL_STORAGE]权限", Toast.LENGTH_LONG).show();
        return;
      }
    }
    AppbrandSupport.inst().openAppbrand(schema);
  }
}
