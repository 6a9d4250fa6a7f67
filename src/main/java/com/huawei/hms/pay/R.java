package com.huawei.hms.pay;

public final class R {
    public static final class string {
        public static final int app_name = 2131886136;
        public static final int hms_bindfaildlg_message = 2131886243;
        public static final int hms_bindfaildlg_title = 2131886244;
        public static final int hms_confirm = 2131886245;
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558436;
    }

    public static final class id {
        public static final int enable_service_text = 2131362071;
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099807;
        public static final int emui_color_gray_10 = 2131099808;
        public static final int emui_color_gray_7 = 2131099809;
    }
}
