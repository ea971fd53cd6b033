package floating.support.config;

/**
 * 配置悬浮球大小尺寸的基类
 */
public class SizeConfig {
    /**
     * 左右边距
     */
    public int margin = 0;
    /**
     * 允许调整的尺寸中的最小值
     */
    public int minSize = 100;
    /**
     * 允许调整的尺寸中的最大值
     */
    public int maxSize = 120;
    /**
     * 默认尺寸大小
     */
    public int defaultSize = 120;
    /**
     * 悬浮球大小放大比例
     */
    public int scale = 1;
}
