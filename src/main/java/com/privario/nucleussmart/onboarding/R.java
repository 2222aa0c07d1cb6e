package com.privario.nucleussmart.onboarding;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int welcome_desc_margin_bottom = 2131166226;
        public static int welcome_image_to_heading_margin = 2131166227;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_pairing_locus_left = 2131230920;
        public static int bg_pairing_locus_right = 2131230921;
        public static int bg_pairing_locus_unknown = 2131230922;
        public static int ic_blue_unknown = 2131231006;
        public static int ic_bluetooth_not_enabled_error = 2131231007;
        public static int ic_connecting_to_sp = 2131231030;
        public static int ic_ha_small = 2131231098;
        public static int ic_ha_type_rechargeable_bte = 2131231099;
        public static int ic_ha_type_replaceable = 2131231100;
        public static int ic_not_supported_device = 2131231125;
        public static int ic_onboarding_enable_data_sync = 2131231129;
        public static int ic_onboarding_permission_notifications = 2131231132;
        public static int ic_setup_completed = 2131231174;
        public static int ic_share_link = 2131231176;
        public static int ic_sp_bte_small = 2131231184;
        public static int ic_sp_bte_small_with_padding = 2131231185;
        public static int ic_sp_ote_small = 2131231186;
        public static int ic_sp_ote_small_with_padding = 2131231187;
        public static int ic_tick_ppt_done = 2131231201;
        public static int ic_uplift_loading = 2131231210;
        public static int pairing_list_item_have_a_hearing_aid = 2131231314;
    }

    public static final class id {
        private id() {
        }

        public static int action_about = 2131296311;
        public static int action_settings = 2131296332;
        public static int barrier = 2131296364;
        public static int btn_skip = 2131296415;
        public static int btn_try_again = 2131296419;
        public static int container_have_a_hearing_aid = 2131296469;
        public static int container_rounded = 2131296481;
        public static int container_your_hearing_device_not_detected = 2131296489;
        public static int detected_items_container = 2131296514;
        public static int divider = 2131296523;
        public static int img_chevron = 2131296619;
        public static int img_error = 2131296622;
        public static int pairing_device_bottom = 2131296783;
        public static int pairing_device_top = 2131296784;
        public static int progress_try_again = 2131296816;
        public static int recycler = 2131296820;
        public static int txt_error = 2131296994;
        public static int txt_footer_description = 2131296996;
        public static int txt_header = 2131297000;
        public static int txt_locus = 2131297012;
        public static int txt_model = 2131297015;
        public static int txt_name = 2131297017;
        public static int txt_not_compatible = 2131297020;
        public static int txt_not_supported = 2131297021;
        public static int txt_scanning = 2131297027;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_error_generic = 2131492928;
        public static int item_pairing_device = 2131492964;
        public static int item_pairing_device_hint = 2131492965;
        public static int item_pairing_device_scanning = 2131492966;
        public static int view_pairing_device = 2131493085;
        public static int view_pairing_list = 2131493086;
    }

    public static final class menu {
        private menu() {
        }

        public static int onboarding = 2131623938;
    }

    public static final class style {
        private style() {
        }

        public static int Container_OnboardingItem = 2131951963;
        public static int Text_DeviceNotCompatibleLabel = 2131952158;
        public static int Text_PairingDevice = 2131952182;
        public static int Text_PairingDevice_Text = 2131952183;
        public static int Text_PairingList = 2131952184;
        public static int Text_PairingList_FooterTitle = 2131952185;
        public static int Text_PairingList_HaveAHearingAid = 2131952186;
        public static int Text_PairingList_HaveAHearingAid_Description = 2131952187;
        public static int Text_PairingList_HaveAHearingAid_Title = 2131952188;
        public static int Text_PairingList_Item = 2131952189;
        public static int Text_PairingList_Item_Hint = 2131952190;
        public static int Text_PairingList_Item_Scanning = 2131952191;
        public static int Text_PairingLocus = 2131952192;
    }
}
