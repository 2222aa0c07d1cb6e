package com.privario.sabretooth.ui;

public final class R {

    private R() {
        // Prevent initialisation
    }

    public static final class color {
        public static int bg_gray = 2131099700;
        public static int button_primary_yellow_solid_disabled = 2131099745;
        public static int button_primary_yellow_solid_disabled_compose = 2131099746;
        public static int button_primary_yellow_solid_normal = 2131099747;
        public static int button_primary_yellow_solid_pressed = 2131099748;
        public static int button_primary_yellow_text_disabled = 2131099750;
        public static int button_primary_yellow_text_disabled_compose = 2131099751;
        public static int button_primary_yellow_text_normal = 2131099752;
        public static int button_primary_yellow_text_pressed = 2131099753;
        public static int button_secondary_yellow_solid_disabled = 2131099759;
        public static int button_secondary_yellow_solid_normal = 2131099760;
        public static int button_secondary_yellow_solid_pressed = 2131099761;
        public static int button_secondary_yellow_stroke_disabled = 2131099763;
        public static int button_secondary_yellow_stroke_normal = 2131099764;
        public static int button_secondary_yellow_stroke_pressed = 2131099765;
        public static int button_secondary_yellow_text_disabled = 2131099767;
        public static int button_secondary_yellow_text_normal = 2131099768;
        public static int button_secondary_yellow_text_pressed = 2131099769;
        public static int message_edit_text = 2131100537;
        public static int message_edit_text_hint = 2131100538;
        public static int onboarding_cool_gray = 2131100604;
        public static int onboarding_zeus = 2131100612;
        public static int text_greyish_brown = 2131100686;
        public static int text_greyish_brown_85 = 2131100687;

        private color() {
            // Prevent initialisation
        }
    }

    public static final class dimen {
        public static int progress_diameter_large = 2131166135;
        public static int progress_diameter_medium = 2131166136;
        public static int progress_diameter_small = 2131166137;

        private dimen() {
            // Prevent initialisation
        }
    }

    public static final class style {
        public static int Button_ButtonBar = 2131951931;
        public static int Theme_App_Dialog_Alert = 2131952329;

        private style() {
            // Prevent initialisation
        }
    }
}
