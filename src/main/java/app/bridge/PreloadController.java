/*
 * Declares the preload contract: preload one app by name, type and options, check a preload list
 * where every argument may be null, and list preload package names.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener;
import com.tt.miniapphost.entity.PreLoadAppEntity;

import java.util.List;
import java.util.Map;

public interface PreloadController
{
  PreloadResult preloadApp(String name, PreloadType type, PreloadOptions options);

  void checkPreloadList(@Nullable List<PreLoadAppEntity> entities, @Nullable Map<String, String> extras, @Nullable MiniAppPreloadListCheckListener listener);

  String[] getPreloadPackages();
}
