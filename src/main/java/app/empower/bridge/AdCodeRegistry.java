/*
 * Process-wide map from ad slot type to ad code id, reached through SingletonHolder.INSTANCE.
 */
package app.empower.bridge;

import java.util.HashMap;

import app.miniapp.ad.model.AdType;

public class AdCodeRegistry {
  public HashMap<AdType, String> codeIds = new HashMap<>();

  public interface SingletonHolder {
    AdCodeRegistry INSTANCE = new AdCodeRegistry();
  }

}
