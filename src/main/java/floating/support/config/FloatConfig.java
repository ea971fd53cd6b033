package floating.support.config;

/**
 * 悬浮窗配置类
 */
public class FloatConfig {
    /**
     * 悬浮窗类型
     */
    public int type = 0;
    /**
     * 当前悬浮球的方向 默认vertical
     */
    public String orientation = "vertical";
    /**
     * 宽度占比
     */
    public float widthRatio = 0.6f;
    /**
     * 高度占比
     */
    public float heightRatio = 0.8f;
    /**
     * 悬浮球距离屏幕边缘的边距
     */
    public int edgeMargin = 5;
    /**
     * 进入游戏时 悬浮球应该放的位置
     */
    public int gravityMode = 0;
    /**
     * 进入游戏时 悬浮球距离左右的距离
     */
    public int offsetX = 0;
    /**
     * 滑动菜单容器的宽度的修正值
     */
    public float dragScale = 1f;
    /**
     * 是否可拖动
     */
    public boolean draggable = false;
    /**
     * Has no default, so it stays null until a caller sets it.
     */
    public String tag;
}
