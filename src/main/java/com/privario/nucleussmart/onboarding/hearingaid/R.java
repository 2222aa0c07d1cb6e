package com.privario.nucleussmart.onboarding.hearingaid;

public final class R {
    private R() {
    }
    public static final class drawable {
        public static int ic_connecting_to_ha = 2131231029;
        public static int ic_ha_rechargeable_bte_switch_off_left = 2131231090;
        public static int ic_ha_rechargeable_bte_switch_off_right = 2131231091;
        public static int ic_ha_rechargeable_bte_switch_on_left = 2131231092;
        public static int ic_ha_rechargeable_bte_switch_on_right = 2131231093;
        public static int ic_ha_replaceable_switch_off_left = 2131231094;
        public static int ic_ha_replaceable_switch_off_right = 2131231095;
        public static int ic_ha_replaceable_switch_on_left = 2131231096;
        public static int ic_ha_replaceable_switch_on_right = 2131231097;

        private drawable() {
        }
    }
}
