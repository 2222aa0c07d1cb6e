package com.privario.service.baidu;

public final class R {
    private R() {
        // Prevent initialisation
    }

    public static final class color {
        public static int terms_of_acceptance_text_dark = 2131100681;

        private color() {
            // Prevent initialisation
        }
    }

    public static final class style {
        public static int Theme_TermsOfAcceptance = 2131952473;

        private style() {
            // Prevent initialisation
        }
    }
}
