package com.alipay.mobile.beevideo;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131623986;

        public static final int str_video_thumb = 2131624691;

        public static final int str_start_play_video = 2131624683;
        public static final int str_stop_play_video = 2131624684;

        public static final int str_retry = 2131624680;
        public static final int str_continue_play = 2131624659;
        public static final int str_using_mobile_network = 2131624685;
        public static final int str_using_mobile_network_with_size = 2131624686;
        public static final int str_using_mobile_network_without_size = 2131624687;
        public static final int str_brightness = 2131624656;
        public static final int str_volume = 2131624692;

        public static final int str_failed_network_error = 2131624668;
        public static final int str_failed_other_reason = 2131624669;

        private string() {}
    }

    public static final class layout {
        public static final int layout_player_watermark_container = 2131427574;
        public static final int layout_player_poster = 2131427570;
        public static final int layout_player_watermark = 2131427573;
        public static final int layout_player_content_security = 2131427568;

        public static final int layout_bee_video_player_view = 2131427554;

        public static final int layout_bee_player_wrapper = 2131427553;

        public static final int layout_youku_player_view = 2131427579;

        public static final int layout_mobilenet_prompt = 2131427563;

        public static final int layout_center_toolbar = 2131427557;

        public static final int layout_center_gesture_prompt = 2131427556;

        public static final int layout_player_slice_progress = 2131427571;

        public static final int layout_live_push_view = 2131427560;

        public static final int layout_player_err_hint = 2131427569;

        public static final int layout_network_hint = 2131427564;

        public static final int layout_top_toolbar_view = 2131427578;

        public static final int layout_close_btn_view = 2131427558;

        public static final int layout_buffering_view = 2131427555;

        public static final int layout_player_activity = 2131427567;

        public static final int layout_player_toolbar = 2131427572;

        public static final int layout_place_holder = 2131427566;

        public static final int activity_youku_player_test = 2131427399;

        private layout() {}
    }

    public static final class id {

        public static final int tex_view = 2131297339;

        public static final int iv_cover_poster = 2131296894;

        public static final int iv_center_play_btn = 2131296890;

        public static final int iv_top_back_btn = 2131296921;
        public static final int iv_full_screen_btn = 2131296900;
        public static final int ll_control_bar = 2131296978;
        public static final int sb_progress_control = 2131297221;
        public static final int sb_line_progress = 2131297219;
        public static final int tv_time_progress = 2131297486;
        public static final int rl_time_progress = 2131297202;

        public static final int ll_hint_text = 2131296982;
        public static final int iv_prompt = 2131296913;
        public static final int tv_prompt = 2131297475;

        public static final int bee_player_view = 2131296367;

        public static final int rl_container = 2131297191;

        public static final int rl_cover_poster = 2131297192;

        public static final int fl_stream_play_content = 2131296613;

        public static final int ll_right_controller = 2131296989;

        public static final int sb_progress = 2131297220;

        public static final int pb_buffering = 2131297100;

        public static final int tv_mobile_network_hint = 2131297468;

        public static final int iv_cover_play = 2131296893;

        public static final int rl_volume_brightness = 2131297204;

        public static final int ll_continue_play = 2131296977;

        public static final int iv_place_holder = 2131296910;

        public static final int ll_error_hint = 2131296980;

        public static final int tv_error_hint = 2131297458;

        public static final int ll_watermark_container = 2131296995;

        public static final int iv_bottom_play_btn = 2131296887;

        public static final int iv_bottom_mute_btn = 2131296886;

        public static final int iv_top_finish_play = 2131296922;

        public static final int tv_video_duration = 2131297491;

        public static final int tv_video_played_time = 2131297492;

        public static final int rl_player_poster = 2131297197;

        public static final int rl_watermark = 2131297205;

        public static final int youku_num = 2131297543;
        public static final int license_num = 2131296948;
        public static final int water_mark = 2131297532;

        public static final int fl_container = 2131296608;

        public static final int fl_player_container = 2131296612;

        public static final int fl_bee_player_view_container = 2131296605;

        public static final int fl_play_view_container = 2131296611;

        private id() {}
    }

    public static final class drawable {

        public static final int play_water_mark = 2131231293;
        public static final int exclusive_water_mark = 2131231002;

        public static final int video_bottom_seekbar_progress = 2131231440;
        public static final int video_thin_progress = 2131231450;
        public static final int video_center_gesture = 2131231442;
        public static final int ic_video_volume = 2131231193;
        public static final int ic_video_brightness = 2131231187;

        public static final int video_mobile_prompt_btn = 2131231443;

        public static final int ic_video_play = 2131231191;
        public static final int ic_play_error = 2131231172;
        public static final int ic_video_top_shadow = 2131231192;

        public static final int video_play = 2131231448;

        public static final int video_pause = 2131231445;

        public static final int ic_refresh = 2131231174;

        public static final int ic_stream_video_shadow = 2131231178;

        public static final int ic_stream_video_shadow2 = 2131231179;
        public static final int ic_video_pause = 2131231190;

        public static final int ic_seek_dot = 2131231177;

        private drawable() {}
    }

    public static final class color {

        public static final int watermark_border_text = 2131100013;

        public static final int thin_progress_thumb = 2131099994;


        private color() {}
    }

    public static final class dimen {

        public static final int watermark_height = 2131165648;
        public static final int watermark_margin_right = 2131165649;
        public static final int watermark_margin_top = 2131165650;
        public static final int watermark_width = 2131165651;

        public static final int exclusive_watermark_height = 2131165488;

        public static final int exclusive_watermark_width = 2131165489;

        public static final int register_num_textsize = 2131165601;

        private dimen() {}
    }

    public static final class style {

        public static final int mp_beevideo_sty_video_progress_seek = 2131689894;


        private style() {}
    }

}
