package com.privario.nucleussmart.settings;

@SuppressWarnings("unused")
public final class R {
  private R() {
    // prevent instance creation
  }

  public static final class color {
    /** Background for data sync option */
    public static int data_sync_btn = 2131099824;

    /** Color for 'Delete Account' text  */
    public static int text_settings_item_delete_account = 2131100688;

    private color() {}
  }

  public static final class drawable {
    public static int ic_account_deletion_duration = 2131230960;

    public static int ic_account_deletion_impact = 2131230961;

    public static int ic_account_deletion_next_step = 2131230962;

    public static int ic_baseline_cancel = 2131231002;

    public static int ic_ce_mark = 2131231016;

    public static int ic_check = 2131231017;

    /** Drawable resource of regulatory Privario logo */
    public static int ic_privario_logo_regulatory = 2131231024;

    public static int ic_privario_nucleus_app = 2131231027;

    public static int ic_diagnostics_send = 2131231032;

    public static int ic_manufacturer_build = 2131231113;

    public static int ic_reference_number = 2131231152;

    public static int ic_regulatory_ce_rxonly = 2131231154;

    public static int ic_regulatory_chrep = 2131231155;

    public static int ic_regulatory_ecrep = 2131231156;

    public static int ic_regulatory_manual = 2131231157;

    public static int ic_regulatory_md = 2131231158;

    public static int ic_regulatory_model = 2131231159;

    public static int ic_regulatory_rxonly = 2131231160;

    public static int ic_regulatory_udi = 2131231161;

    public static int ic_regulatory_warning = 2131231162;

    public static int ic_streaming_active = 2131231190;

    public static int ic_streaming_inactive = 2131231192;

    public static int ic_streaming_info = 2131231193;

    public static int ic_streaming_not_set_up = 2131231194;

    public static int ic_streaming_not_streaming = 2131231195;

    private drawable() {}
  }

  public static final class id {
    public static int divider = 2131296523;

    public static int divider_2 = 2131296524;

    public static int img_check = 2131296618;

    public static int progress = 2131296808;

    public static int progress__wfu_progress = 2131296809;

    public static int txt_address = 2131296976;

    public static int txt_button = 2131296982;

    public static int txt_china_icp_filing_number = 2131296985;

    public static int txt_china_licence_number = 2131296986;

    public static int txt_chrep_address = 2131296987;

    public static int txt_ecrep_address = 2131296991;

    public static int txt_manuals = 2131297013;

    public static int txt_model = 2131297015;

    public static int txt_reference = 2131297024;

    public static int txt_status = 2131297032;

    public static int txt_subtitle = 2131297033;

    public static int txt_summary = 2131297034;

    public static int txt_time_left__wfu_progress = 2131297036;

    public static int txt_title = 2131297041;

    public static int txt_udi = 2131297044;

    private id() {}
  }

  public static final class layout {
    public static int fragment_regulatory = 2131492942;

    /**
     * Layout of preference presenting current update progress
     */
    public static int prefence_wfu_progress = 2131493045;

    /**
     * Layout of the 'Data Sync' preference
     */
    public static int preference_data_sync = 2131493049;

    /**
     * Layout of the 'Data Sync' learn more preference
     */
    public static int preference_data_sync_learn_more = 2131493050;

    /** Item for 'Delete Account' option  */
    public static int view_preference_delete_account = 2131493089;

    public static int view_select_processor_controls_title = 2131493092;

    private layout() {}
  }

  public static final class string {
    public static int pref_key_about_section = 2131887139;

    public static int pref_key_account_deletion = 2131887140;

    public static int pref_key_account_details = 2131887141;

    public static int pref_key_app_attributions = 2131887142;

    public static int pref_key_app_copyright = 2131887143;

    public static int pref_key_app_diagnostics = 2131887144;

    public static int pref_key_app_mobile_device = 2131887145;

    public static int pref_key_app_privacy_policy = 2131887146;

    public static int pref_key_app_regulatory = 2131887147;

    public static int pref_key_app_terms_of_use = 2131887148;

    public static int pref_key_app_version = 2131887149;

    public static int pref_key_audio_streaming_remote_care_compatibility_category = 2131887150;

    public static int pref_key_audio_streaming_section = 2131887151;

    public static int pref_key_audio_streaming_streaming_extra_info_left = 2131887152;

    public static int pref_key_audio_streaming_streaming_extra_info_right = 2131887153;

    public static int pref_key_audio_streaming_streaming_state_left = 2131887154;

    public static int pref_key_audio_streaming_streaming_state_right = 2131887155;

    public static int pref_key_audio_streaming_system_sounds_extra_info = 2131887156;

    public static int pref_key_audio_streaming_system_sounds_state = 2131887157;

    public static int pref_key_bilateral_control_section = 2131887158;

    public static int pref_key_bilateral_separate = 2131887159;

    public static int pref_key_clinic_data_sharing_allow = 2131887160;

    public static int pref_key_clinic_data_sharing_change_status = 2131887161;

    public static int pref_key_clinic_data_sharing_learn_more = 2131887162;

    public static int pref_key_clinic_data_sharing_not_allow = 2131887163;

    public static int pref_key_clinic_data_sharing_status = 2131887164;

    public static int pref_key_contact_us = 2131887165;

    public static int pref_key_data_sharing_info_learn_more = 2131887166;

    public static int pref_key_data_sharing_status = 2131887167;

    public static int pref_key_data_sync = 2131887168;

    public static int pref_key_data_sync_info = 2131887169;

    public static int pref_key_data_sync_section = 2131887170;

    public static int pref_key_diagnostics_name = 2131887171;

    public static int pref_key_diagnostics_other_information = 2131887172;

    public static int pref_key_diagnostics_send = 2131887173;

    public static int pref_key_diagnostics_support = 2131887174;

    public static int pref_key_forget_hearing_aid = 2131887175;

    public static int pref_key_forget_processors = 2131887176;

    public static int pref_key_ha_info_battery_type = 2131887177;

    public static int pref_key_ha_info_firmware = 2131887178;

    public static int pref_key_ha_info_group_left = 2131887179;

    public static int pref_key_ha_info_group_right = 2131887180;

    public static int pref_key_ha_info_model = 2131887181;

    public static int pref_key_ha_info_serial = 2131887182;

    public static int pref_key_implant_fast_charge = 2131887183;

    public static int pref_key_implant_info_firmware = 2131887184;

    public static int pref_key_implant_info_group_left = 2131887185;

    public static int pref_key_implant_info_group_right = 2131887186;

    public static int pref_key_implant_info_model = 2131887187;

    public static int pref_key_implant_info_serial = 2131887188;

    public static int pref_key_implant_info_status = 2131887189;

    public static int pref_key_implant_info_type = 2131887190;

    public static int pref_key_implant_info_unavailable = 2131887191;

    public static int pref_key_implant_settings_section = 2131887192;

    public static int pref_key_logout = 2131887193;

    public static int pref_key_notifications = 2131887194;

    public static int pref_key_notifications_coil_off = 2131887195;

    public static int pref_key_notifications_section = 2131887196;

    public static int pref_key_paired_processors = 2131887197;

    public static int pref_key_processor_battery_health = 2131887198;

    public static int pref_key_processor_beeps = 2131887199;

    public static int pref_key_processor_double_tap_control = 2131887200;

    public static int pref_key_processor_info_firmware = 2131887201;

    public static int pref_key_processor_info_group_left = 2131887202;

    public static int pref_key_processor_info_group_right = 2131887203;

    public static int pref_key_processor_info_model = 2131887204;

    public static int pref_key_processor_info_name = 2131887205;

    public static int pref_key_processor_info_serial = 2131887206;

    public static int pref_key_processor_lights = 2131887207;

    public static int pref_key_processor_lock_buttons = 2131887208;

    public static int pref_key_processor_settings_notice = 2131887209;

    public static int pref_key_processor_settings_section = 2131887210;

    public static int pref_key_remote_assist_compatibility = 2131887211;

    public static int pref_key_remote_check_compatibility = 2131887212;

    public static int pref_key_wfu_give_consent = 2131887213;

    public static int pref_key_wfu_learn_more = 2131887214;

    public static int pref_key_wfu_preparing_update = 2131887215;

    public static int pref_key_wfu_progress_left = 2131887216;

    public static int pref_key_wfu_progress_right = 2131887217;

    public static int pref_key_wfu_update_preparation_summary = 2131887218;

    public static int pref_key_wfu_update_section = 2131887219;

    public static int pref_key_wfu_update_state = 2131887220;

    private string() {}
  }

  public static final class style {
    public static int Item_Regulatory = 2131951977;

    public static int Item_VerticalSeparator = 2131951978;

    private style() {}
  }

  public static final class xml {
    public static int preference_about = 2132082689;

    public static int preference_audio_streaming = 2132082690;

    public static int preference_bilateral_control = 2132082691;

    public static int preference_clinic_data_sharing = 2132082692;

    public static int preference_data_sync = 2132082693;

    public static int preference_device_settings = 2132082694;

    public static int preference_diagnostics = 2132082695;

    public static int preference_firmware_update = 2132082696;

    public static int preference_notifications = 2132082697;

    public static int preference_settings = 2132082698;

    private xml() {}
  }
}
