package com.privario.nucleussmart.onboarding.bondingconsent;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int btn_cancel = 2131296383;
        public static int container_rounded = 2131296481;
        public static int container_rounded_content = 2131296482;
        public static int guideline = 2131296591;
        public static int progress = 2131296808;
        public static int scroll = 2131296845;
        public static int txt_secondary = 2131297028;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_bonding_consent = 2131492924;
    }
}
