package app.bridge;

/**
 * @Description 标记接口
 */
public interface ApiMarker {
}
