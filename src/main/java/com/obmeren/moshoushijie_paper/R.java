package com.obmeren.moshoushijie_paper;

public final class R {
    public static final class array {
        public static final int open_set1_5_key = 0x7f050000;
        public static final int open_set1_5_value = 0x7f050001;
        public static final int open_set1_6_key = 0x7f050002;
        public static final int open_set1_6_value = 0x7f050003;
        public static final int open_set1_7_key = 0x7f050004;
        public static final int open_set1_7_value = 0x7f050005;
        public static final int open_set1_8_key = 0x7f050006;
        public static final int open_set1_8_value = 0x7f050007;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int bubble1=0x7f020001;
        public static final int bubble2=0x7f020002;
        public static final int bubble3=0x7f020003;
        public static final int bubble4=0x7f020004;
        public static final int bubble5=0x7f020005;
        public static final int bubble6=0x7f020006;
        public static final int bubble7=0x7f020007;
        public static final int bz_1=0x7f020008;
        public static final int bz_2=0x7f020009;
        public static final int bz_3=0x7f02000a;
        public static final int bz_4=0x7f02000b;
        public static final int bz_5=0x7f02000c;
        public static final int bz_6=0x7f02000d;
        public static final int bz_s=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int snow=0x7f020010;
        public static final int stars=0x7f020011;
        public static final int stat_notify_sms=0x7f020012;
    }
    public static final class id {
        public static final int adLayout=0x7f070007;
        public static final int dianjoy_app=0x7f070000;
        public static final int dianjoy_appIcon=0x7f070001;
        public static final int dianjoy_description=0x7f070005;
        public static final int dianjoy_notification=0x7f070003;
        public static final int dianjoy_progress_bar=0x7f070006;
        public static final int dianjoy_progress_text=0x7f070002;
        public static final int dianjoy_title=0x7f070004;
        public static final int startbtn = 0x7f070008;
        public static final int settingbtn = 0x7f070009;
    }
    public static final class layout {
        public static final int dianjoy_download_notification=0x7f030000;
        public static final int main=0x7f030001;
        public static final int start = 0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int wallpaper_desc=0x7f060002;
        public static final int wallpaper_content=0x7f060003;
        public static final int wallpaper_title=0x7f060001;
        public static final int start_btn = 0x7f060004;
        public static final int setting_btn = 0x7f060005;
        
        public static final int open_set1_summary_open=0x7f060006;
        public static final int open_set1_summary_closed=0x7f060007;
        public static final int open_set1_title=0x7f060008;
        public static final int open_set1_1_title=0x7f060009;
        public static final int open_set1_2_title=0x7f06000a;
        public static final int open_set1_3_title=0x7f06000b;
        public static final int open_set1_4_title=0x7f06000c;
        public static final int open_set1_5_title=0x7f06000d;
        public static final int open_set1_5_summary=0x7f06000e;
        public static final int open_set1_5_dialogTitle=0x7f06000f;
        public static final int open_set1_6_title=0x7f060010;
        public static final int open_set1_6_summary=0x7f060011;
        public static final int open_set1_6_dialogTitle=0x7f060012;
        public static final int open_set1_7_title=0x7f060013;
        public static final int open_set1_7_summary=0x7f060014;
        public static final int open_set1_7_dialogTitle=0x7f060015;
        public static final int open_set1_8_title=0x7f060016;
        public static final int open_set1_8_summary=0x7f060017;
        public static final int open_set1_8_dialogTitle=0x7f060018;
        
    }
    public static final class xml {
        public static final int paper_setting = 0x7f040000;
        public static final int setting = 0x7f040001;
    }
}
