package lib.tasksdk.core.task.ad;

/**
 * What a banner load came with besides its banners (nothing the screens read).
 */
public class AdLoadInfo {
}
