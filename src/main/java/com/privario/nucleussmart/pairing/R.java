package com.privario.nucleussmart.pairing;

/**
 * Resource IDs provided by this component.
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_bluetooth_not_enabled_error = 2131231007;
        public static int ic_complete = 2131231028;
        public static int ic_ppt_arrow = 2131231140;
        public static int ic_ppt_bte_2d = 2131231141;
        public static int ic_ppt_bte_3d = 2131231142;
        public static int ic_ppt_double_tap_target = 2131231143;
        public static int ic_ppt_ote_2d = 2131231144;
        public static int ic_ppt_ote_3d = 2131231145;
        public static int ic_ppt_ote_remove_from_head = 2131231146;
        public static int ic_turn_off_bte = 2131231205;
        public static int ic_turn_off_ote = 2131231206;
        public static int ic_turn_on_bte = 2131231207;
        public static int ic_turn_on_ote = 2131231208;

        private drawable() {
        }
    }
}
