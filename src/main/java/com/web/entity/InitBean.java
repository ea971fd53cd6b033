/*
 * Holds a response made of a code, a message and a nested Data block of display, window and icon
 * values, with a getter and a setter for each field. No member has logic; values pass in and out
 * through the accessors unchanged, and nothing here checks ranges or presence.
 */
package com.web.entity;

public class InitBean {

    /**
     * code is kept as text, so checks against it compare strings, not numbers.
     */
    private String code;
    /**
     * Null until setData is called; callers reach every display value through it.
     */
    private Data data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Static nested, so it can be created without an InitBean instance.
     */
    public static class Data {

        /**
         * All primitives: a value never set reads as 0, 0f or false, so an absent value cannot be
         * told from an explicit zero or false.
         */
        private float screen_height;
        private String index;
        private boolean display;
        private float ratio;
        private int window_position;
        private int window_x;
        private int window_y;
        private int popup_mode;
        /**
         * layout, index and icon are the only text fields here and stay null when never set.
         */
        private String layout;
        private int icon_position;
        private int icon_x;
        private int icon_y;
        private int icon_width;
        private int icon_height;
        private int icon_animate;
        private float icon_quality;
        private boolean hide_close_btn;
        private String icon;

        /**
         * Accessor names keep the field's underscore, so the bean property stays screen_height and
         * matches a key spelled that way.
         */
        public float getScreen_height() {
            return screen_height;
        }

        public void setScreen_height(float screen_height) {
            this.screen_height = screen_height;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        /**
         * Boolean getters use the is prefix, giving the properties display and, further down,
         * hide_close_btn.
         */
        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public int getWindow_position() {
            return window_position;
        }

        public void setWindow_position(int window_position) {
            this.window_position = window_position;
        }

        public int getWindow_x() {
            return window_x;
        }

        public void setWindow_x(int window_x) {
            this.window_x = window_x;
        }

        public int getWindow_y() {
            return window_y;
        }

        public void setWindow_y(int window_y) {
            this.window_y = window_y;
        }

        public int getPopup_mode() {
            return popup_mode;
        }

        public void setPopup_mode(int popup_mode) {
            this.popup_mode = popup_mode;
        }

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public int getIcon_position() {
            return icon_position;
        }

        public void setIcon_position(int icon_position) {
            this.icon_position = icon_position;
        }

        public int getIcon_x() {
            return icon_x;
        }

        public void setIcon_x(int icon_x) {
            this.icon_x = icon_x;
        }

        public int getIcon_y() {
            return icon_y;
        }

        public void setIcon_y(int icon_y) {
            this.icon_y = icon_y;
        }

        public int getIcon_width() {
            return icon_width;
        }

        public void setIcon_width(int icon_width) {
            this.icon_width = icon_width;
        }

        public int getIcon_height() {
            return icon_height;
        }

        public void setIcon_height(int icon_height) {
            this.icon_height = icon_height;
        }

        public int getIcon_animate() {
            return icon_animate;
        }

        public void setIcon_animate(int icon_animate) {
            this.icon_animate = icon_animate;
        }

        /**
         * icon_quality, ratio and screen_height are floats and keep fractional values; the other
         * numeric fields are ints.
         */
        public float getIcon_quality() {
            return icon_quality;
        }

        public void setIcon_quality(float icon_quality) {
            this.icon_quality = icon_quality;
        }

        public boolean isHide_close_btn() {
            return hide_close_btn;
        }

        public void setHide_close_btn(boolean hide_close_btn) {
            this.hide_close_btn = hide_close_btn;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
