package com.jalnorio.mediaplayer;

public final class R {
    private R() {
    }
    public static final class id {
        private id(){}

        public static final int surfaceViewContainer = 0x7f0805a2;
        public static final int backgroundView = 0x7f080059;
        public static final int mediacontroller = 0x7f08037d;
        public static final int mediacontroller_play_pause = 0x7f080382;
        public static final int mediacontroller_time_current = 0x7f080385;
        public static final int mediacontroller_time_total = 0x7f080386;
        public static final int mediacontroller_quality_level = 0x7f080383;
        public static final int mediacontroller_fullscreen = 0x7f08037f;
        public static final int mediacontroller_seekbar = 0x7f080384;
        public static final int surfaceView = 0x7f0805a1;
        public static final int loadingView = 0x7f080356;
        public static final int network_info = 0x7f0803bc;
        public static final int download_speed = 0x7f08018b;
        public static final int prepare_failed = 0x7f08043c;
        public static final int seekInfo = 0x7f080527;
        public static final int subtitle = 0x7f080599;
    }

    public static final class string {
        private string(){}
        public static final int app_name = 0x7f0d004c;
    }

    public static final class color {
        private color(){}
        public static final int colorUnRun = 0x7f050093;
        public static final int colorBus = 0x7f050063;
        public static final int progress_seek_color = 0x7f050148;
        public static final int theme_color = 0x7f050194;
        public static final int colorBike = 0x7f050061;
        public static final int half_transparent = 0x7f050100;
        public static final int shimmer_color = 0x7f05016c;
        public static final int black = 0x7f05002f;
        public static final int shimmer_background_color = 0x7f05016b;
        public static final int white = 0x7f0501c1;
        public static final int guidance_text_color = 0x7f0500fd;
        public static final int color_VtProgressBar = 0x7f0500a2;
        public static final int home_bg = 0x7f050105;
        public static final int popwindowbg = 0x7f05013c;
        public static final int audio_view_background = 0x7f05001f;
        public static final int colorDefult = 0x7f050066;
        public static final int color_dialogbutton = 0x7f0500aa;
        public static final int themeColor = 0x7f050193;
        public static final int colorPrimary_light_trsp = 0x7f05007b;
        public static final int sdcard_space_bg_color = 0x7f05015f;
        public static final int paint_color = 0x7f050132;
        public static final int bg_color = 0x7f05002a;
        public static final int blue_color_light = 0x7f050034;
        public static final int grey = 0x7f0500fc;
        public static final int home_card_color = 0x7f050106;
        public static final int blue_color = 0x7f050033;
        public static final int title_small_colorDefult = 0x7f050198;
        public static final int color_line = 0x7f0500b0;
        public static final int colorUnBike = 0x7f050091;
        public static final int text_color999 = 0x7f050188;
        public static final int text_color_dark = 0x7f05018a;
        public static final int home_item_bg = 0x7f050107;
        public static final int text_small_colorDefult = 0x7f050191;
        public static final int colorRun = 0x7f05007d;
        public static final int select_color = 0x7f050167;
        public static final int colorUnBus = 0x7f050092;
        public static final int half_black_new = 0x7f0500ff;
        public static final int text_color = 0x7f050186;
        public static final int transparent = 0x7f05019d;
        public static final int select_gray = 0x7f050168;
        public static final int colorRed = 0x7f05007c;
        public static final int home_more = 0x7f050108;
        public static final int text_color444 = 0x7f050187;
    }

    public static final class drawable {
        private drawable(){}

        public static final int jalnorio_meidaplayer_seekbar_thumb = 0x7f070458;
        public static final int jalnorio_mediaplayer_default_bg = 0x7f07044b;
        public static final int jalnorio_mediaplayer_buffering = 0x7f070447;
        public static final int jalnorio_meidaplayer_seekbar_progress = 0x7f070457;
        public static final int jalnorio_mediaplayer_buffering_anim = 0x7f070449;
        public static final int jalnorio_mediaplayer_contract = 0x7f07044a;
        public static final int jalnorio_mediaplayer_fullscreen = 0x7f07044c;
        public static final int jalnorio_mediaplayer_pause = 0x7f07044f;
        public static final int jalnorio_mediaplayer_play = 0x7f070451;
    }

    public static final class layout {
        private layout(){}

        public static final int jalnorio_video_player_fragment = 0x7f0a017e;
    }
}
