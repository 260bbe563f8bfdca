package app.cube;

/**
 * cube卡片view接口
 */
public interface CardView {
}
