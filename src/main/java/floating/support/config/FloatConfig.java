package floating.support.config;

/**
 * 悬浮web窗口配置类
 */
public class FloatConfig {
    /**
     * 悬浮窗类型：0自定义宽高，1从上打开，2从右打开，3从下打开，4从左打开
     */
    public int type = 0;
    /**
     * 自定义宽高时的布局方向 默认vertical
     */
    public String orientation = "vertical";
    /**
     * 竖向布局时窗口高度占屏幕高度的比例
     */
    public float verticalHeightRatio = 0.6f;
    /**
     * 横向布局时窗口高度占屏幕高度的比例
     */
    public float horizontalHeightRatio = 0.8f;
    /**
     * 自定义宽高时的窗口位置（1-9，从上到下，从左到右）
     */
    public int position = 5;
    /**
     * 距离对齐边的横向偏移
     */
    public int offsetX = 0;
    /**
     * 距离对齐边的纵向偏移
     */
    public int offsetY = 0;
    /**
     * 窗口的宽高比
     */
    public float aspectRatio = 1f;
    /**
     * 是否隐藏关闭按钮
     */
    public boolean hideCloseButton = false;
    /**
     * 窗口打开的网页地址，默认为空
     */
    public String url;
}
