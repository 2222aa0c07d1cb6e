package com.privario.nucleussmart.core;

public final class R {

    public final static class drawable {
        public static int ic_location_unable_denied = 2131231109;
        public static int ic_onboarding_map = 2131231131;
        public static int ic_round_open_in_new_26 = 2131231167;
        private drawable() {}
    }

    public final static class layout {
        public static int activity_fwu_release_notes = 2131492895;
        public static int fragment_document_view = 2131492927;
        public static int fragment_progress = 2131492939;
        public static int layout_exit_demo_mode = 2131492970;
        public static int view_rounded_corner_section = 2131493091;
        public static int view_rounded_corner_button = 2131493090;
        private layout() {}
    }

    public final static class id {
        public static int btn_exit_demo_mode = 2131296391;
        public static int fwu_fragment_container = 2131296576;
        public static int fwu_compose_view = 2131296575;
        public static int webview = 2131297082;
        public static int img_chevron = 2131296619;
        public static int txt_title = 2131297041;
        public static int txt_description = 2131296989;
        public static int container_content = 2131296465;
        public static int progress = 2131296808;
        public static int txt_value = 2131297047;
        public static int txt_message = 2131297014;
        public static int view_progress = 2131297073;
        private id() {}
    }

    public final static class string {
        public static int pref_dao_key_account_deletion_request_submission = 2131887113;
        public static int pref_dao_key_bilateral_separate = 2131887114;
        public static int pref_dao_key_coil_off_tip_index = 2131887115;
        public static int pref_dao_key_data_sync = 2131887116;
        public static int pref_dao_key_data_sync_shown = 2131887117;
        public static int pref_dao_key_data_sync_value = 2131887118;
        public static int pref_dao_key_expanded_root_control = 2131887119;
        public static int pref_dao_key_feature_enabled_prefix = 2131887120;
        public static int pref_dao_key_first_entering_proximity = 2131887121;
        public static int pref_dao_key_fmp_background_location_permissions_denied = 2131887122;
        public static int pref_dao_key_hearing_aid_onboarding_reminded = 2131887123;
        public static int pref_dao_key_hearing_goals_prefix = 2131887124;
        public static int pref_dao_key_home_touch_sounds = 2131887125;
        public static int pref_dao_key_location_missing_notification_timestamp = 2131887126;
        public static int pref_dao_key_notifications = 2131887127;
        public static int pref_dao_key_notifications_coil_off = 2131887128;
        public static int pref_dao_key_onboarding_account_uplift = 2131887129;
        public static int pref_dao_key_onboarding_audio_streaming = 2131887130;
        public static int pref_dao_key_onboarding_completed = 2131887131;
        public static int pref_dao_key_onboarding_fmp_consent_shown = 2131887132;
        public static int pref_dao_key_onboarding_touch_sounds = 2131887133;
        public static int pref_dao_key_soft_obsolescence_screen_shown = 2131887134;
        public static int pref_dao_key_sound_check_intro_shown = 2131887135;
        public static int pref_dao_key_surveys = 2131887136;
        public static int pref_dao_key_surveys_completed = 2131887137;
        public static int pref_dao_key_time_in_speech_tip_index = 2131887138;
        private string() {}
    }

    private R() {}
}
