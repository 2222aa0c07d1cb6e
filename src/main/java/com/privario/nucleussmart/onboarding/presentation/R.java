package com.privario.nucleussmart.onboarding.presentation;

public final class R {
    private R() {
    }

    public static final class id {
        public static int btn_help = 2131296398;
        public static int btn_submit = 2131296416;
        public static int btn_temporarily_helping = 2131296418;
        public static int container_main = 2131296478;
        public static int container_top = 2131296486;
        public static int container_user_type = 2131296488;
        public static int edit_date_of_birth = 2131296543;
        public static int edit_first_name = 2131296544;
        public static int edit_last_name = 2131296545;
        public static int text_consent = 2131296946;
        public static int txt_help = 2131297002;
        public static int txt_title = 2131297041;
        private id() {
        }
    }

    public static final class layout {
        public static int fragment_recipient_information = 2131492941;
        public static int fragment_uplift_selection = 2131492950;

        private layout() {
        }
    }

    public static final class style {
        public static int Edit_RecipientInformationField = 2131951970;
        public static int Text_RecipientInformationFieldLabel = 2131952193;

        private style() {
        }
    }
}
