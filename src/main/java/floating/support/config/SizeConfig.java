package floating.support.config;

/**
 * 悬浮图标的位置和大小
 */
public class SizeConfig {
    /**
     * 距离屏幕左右边缘的偏移
     */
    public int offsetX = 0;
    /**
     * 距离屏幕上下边缘的偏移
     */
    public int offsetY = 100;
    /**
     * 图标的宽
     */
    public int width = 120;
    /**
     * 图标的高
     */
    public int height = 120;
    /**
     * 图标位置：1左上角，2右上角，3左下角，4右下角
     */
    public int position = 1;
}
