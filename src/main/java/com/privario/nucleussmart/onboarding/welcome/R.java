package com.privario.nucleussmart.onboarding.welcome;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int apptour_control_your_hearing = 2131230876;
        public static int apptour_find_lost = 2131230877;
        public static int apptour_monitor_status = 2131230878;
        public static int apptour_track_your_hearing = 2131230879;
        public static int bg_apptour_control = 2131230883;
        public static int bg_apptour_find = 2131230884;
        public static int bg_apptour_get_started = 2131230885;
        public static int bg_apptour_monitor = 2131230886;
        public static int bg_apptour_track = 2131230887;
        public static int bg_apptour_welcome = 2131230888;
        public static int ic_apptour_swipe = 2131230971;
        public static int ic_privario_notification_logo = 2131231026;

        private drawable() {
        }
    }

    public static final class id {
        public static int atlas_login = 2131296355;
        public static int atlas_login_overlay = 2131296356;
        public static int btn_get_started = 2131296392;
        public static int btn_try_demo = 2131296420;
        public static int img_tour = 2131296629;
        public static int pager = 2131296782;
        public static int progress = 2131296808;
        public static int progress_login = 2131296815;
        public static int tab_layout = 2131296925;
        public static int txt_description = 2131296989;
        public static int txt_swipe = 2131297035;
        public static int txt_title = 2131297041;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_connection_awaiting = 2131492892;
        public static int fragment_atlas_login = 2131492922;
        public static int fragment_welcome_generic = 2131492951;
        public static int fragment_welcome_ready_to_login = 2131492952;
        public static int fragment_welcome_root = 2131492953;
        public static int fragment_welcome_welcome = 2131492954;

        private layout() {
        }
    }

    public static final class style {
        public static int Container_Onboarding_Welcome = 2131951962;
        public static int Text_OnboardingSwipe = 2131952177;
        public static int View_Welcome_PageIndicator = 2131952608;

        private style() {
        }
    }
}
