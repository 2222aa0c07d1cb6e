package com.privario.nucleussmart.sharedresources;

/**
 * Resource ID constants for drawables, ids, integers, layouts, plurals, strings, styles and styleables.
 */
public final class R {
  public static final class drawable {
    private drawable() {
    }

    public static int bg_button_locus_left = 0x7f0800ad;

    public static int bg_button_locus_right = 0x7f0800ae;

    public static int bg_button_primary_blue = 0x7f0800b0;

    public static int bg_button_primary_white = 0x7f0800b1;

    public static int bg_button_primary_yellow = 0x7f0800b2;

    public static int bg_button_secondary_blue = 0x7f0800b3;

    public static int bg_button_secondary_yellow = 0x7f0800b4;

    public static int bg_card = 0x7f0800b7;

    public static int bg_circle = 0x7f0800b8;

    public static int bg_dark_gradient = 0x7f0800bb;

    public static int bg_disclosure_arrow = 0x7f0800bd;

    public static int bg_dot_indicator_default = 0x7f0800be;

    public static int bg_dot_indicator_selected = 0x7f0800bf;

    public static int bg_pairing_board_gradient = 0x7f0800c7;

    public static int bg_splash = 0x7f0800ce;

    public static int bg_splash_window = 0x7f0800cf;

    public static int data_consent = 0x7f0800e1;

    public static int ic_action_info = 0x7f0800f7;

    public static int ic_app_name = 0x7f0800fa;

    public static int ic_arrow_back_24 = 0x7f0800fc;

    public static int ic_calendar = 0x7f080120;

    public static int ic_card_arrow = 0x7f080127;

    public static int ic_circled_cross = 0x7f08012a;

    public static int ic_circled_tick = 0x7f08012b;

    public static int ic_privario_logo_splash = 0x7f080131;

    public static int ic_demo = 0x7f080137;

    public static int ic_find_my_processor_24dp = 0x7f080163;

    public static int ic_menu_overflow_themed = 0x7f08018b;

    public static int ic_notification = 0x7f080196;

    public static int ic_notification_large = 0x7f080197;

    public static int ic_onboarding_permissions_bte = 0x7f08019d;

    public static int ic_onboarding_permissions_ote = 0x7f08019e;

    public static int ic_play = 0x7f0801a1;

    public static int ic_rc_notification_due = 0x7f0801ac;

    public static int ic_rc_notification_messages = 0x7f0801ad;

    public static int ic_rc_notification_reviewcomplete = 0x7f0801ae;

    public static int ic_rc_notification_scheduled = 0x7f0801af;

    public static int ic_refresh = 0x7f0801b1;

    public static int ic_send_message = 0x7f0801c3;

    public static int ic_streaming_exclamation = 0x7f0801d7;

    public static int tab_dot_selector = 0x7f08025d;
  }

  public static final class id {
    private id() {
    }

    public static int action_battery_status = 0x7f09003f;

    public static int action_exit_demo_mode = 0x7f090043;

    public static int action_info = 0x7f090045;

    public static int action_processor_status = 0x7f09004b;

    public static int action_skip = 0x7f09004d;

    public static int action_sound_check = 0x7f09004e;

    public static int anchor_img_guideline_1 = 0x7f090058;

    public static int anchor_img_guideline_2 = 0x7f090059;

    public static int bilateralSplit = 0x7f090074;

    public static int bilateralUnified = 0x7f090075;

    public static int btn_continue = 0x7f090082;

    public static int btn_enable = 0x7f090086;

    public static int btn_learn_more = 0x7f090090;

    public static int btn_not_now = 0x7f090096;

    public static int center = 0x7f0900ac;

    public static int container_rounded = 0x7f0900e1;

    public static int container_rounded_content = 0x7f0900e2;

    public static int end = 0x7f090126;

    public static int img_anchor = 0x7f090166;

    public static int img_anchor_background = 0x7f090167;

    public static int img_cloud_logo = 0x7f09016c;

    public static int img_processor = 0x7f090173;

    public static int left = 0x7f090186;

    public static int processor_img_guideline = 0x7f090224;

    public static int right = 0x7f09023c;

    public static int scroll = 0x7f09024d;

    public static int start = 0x7f09028a;

    public static int text_copyright = 0x7f0902b3;

    public static int txt_anchor = 0x7f0902d3;

    public static int txt_title = 0x7f090311;

    public static int unilateral = 0x7f090322;
  }

  public static final class integer {
    private integer() {
    }

    public static int button_pressed_animation_delay = 0x7f0a0004;

    public static int button_pressed_animation_duration = 0x7f0a0005;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_splash = 0x7f0c0023;

    public static int fragment_data_consent = 0x7f0c003d;

    public static int view_alert_dialog_long_title = 0x7f0c00cd;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int hearing_tracker_coil_offs_summary = 0x7f100000;

    public static int hearing_tracker_data_last_updated_days = 0x7f100001;

    public static int hearing_tracker_data_last_updated_hours = 0x7f100002;

    public static int hearing_tracker_data_last_updated_minutes = 0x7f100003;

    public static int hearing_tracker_graph_daily_coil_offs_cd = 0x7f100004;

    public static int hearing_tracker_graph_daily_hours_integer_cd = 0x7f100005;

    public static int hearing_tracker_time_in_speech_goal = 0x7f100006;

    public static int hearing_tracker_time_in_speech_goal_option = 0x7f100007;

    public static int home_message_due_days_remaining = 0x7f100008;

    public static int home_status_reviewed = 0x7f100009;

    public static int home_status_submitted = 0x7f10000a;

    public static int notification_badge_count = 0x7f10000c;

    public static int ral_keep_waiting_count = 0x7f10000d;

    public static int settings_wfu_minutes_left = 0x7f10000e;

    public static int settings_wfu_seconds_left = 0x7f10000f;

    public static int sound_check_recording_item_duration_cd = 0x7f100010;

    public static int status_alert_alerts_count = 0x7f100011;

    public static int status_ha_status_alert_bimodal_left = 0x7f100012;

    public static int status_ha_status_alert_bimodal_right = 0x7f100013;

    public static int status_sp_status_alert_bilateral_left = 0x7f100014;

    public static int status_sp_status_alert_bilateral_right = 0x7f100015;

    public static int status_sp_status_alert_unilateral = 0x7f100016;
  }

  public static final class string {
    public static int about_diagnostics_expectation_explanation = 0x7f12001b;

    public static int about_diagnostics_expectation_subtitle = 0x7f12001c;

    public static int about_diagnostics_explanation = 0x7f12001d;

    public static int about_diagnostics_inclusion_explanation = 0x7f12001e;

    public static int about_diagnostics_inclusion_subtitle = 0x7f12001f;

    public static int about_diagnostics_retain_duration_explanation = 0x7f120020;

    public static int about_diagnostics_retain_duration_subtitle = 0x7f120021;

    public static int about_diagnostics_subtitle = 0x7f120022;

    public static int about_diagnostics_use_explanation = 0x7f120023;

    public static int about_diagnostics_use_subtitle = 0x7f120024;

    public static int about_feedback_and_diagnostics_title = 0x7f120025;

    public static int about_feedback_explanation = 0x7f120026;

    public static int about_feedback_subtitle = 0x7f120027;

    public static int acknowledgeable_alarm_check_charger_general_current_summary = 0x7f120028;

    public static int acknowledgeable_alarm_check_charger_general_current_title = 0x7f120029;

    public static int acknowledgeable_alarm_check_charger_general_current_title_left = 0x7f12002a;

    public static int acknowledgeable_alarm_check_charger_general_current_title_right = 0x7f12002b;

    public static int acknowledgeable_alarm_check_charger_general_past_summary = 0x7f12002c;

    public static int acknowledgeable_alarm_check_charger_general_past_title = 0x7f12002d;

    public static int acknowledgeable_alarm_check_charger_general_past_title_left = 0x7f12002e;

    public static int acknowledgeable_alarm_check_charger_general_past_title_right = 0x7f12002f;

    public static int acknowledgeable_alarm_check_charger_too_cold_current_summary = 0x7f120030;

    public static int acknowledgeable_alarm_check_charger_too_cold_current_title = 0x7f120031;

    public static int acknowledgeable_alarm_check_charger_too_cold_current_title_left = 0x7f120032;

    public static int acknowledgeable_alarm_check_charger_too_cold_current_title_right = 0x7f120033;

    public static int acknowledgeable_alarm_check_charger_too_cold_past_summary = 0x7f120034;

    public static int acknowledgeable_alarm_check_charger_too_cold_past_title = 0x7f120035;

    public static int acknowledgeable_alarm_check_charger_too_cold_past_title_left = 0x7f120036;

    public static int acknowledgeable_alarm_check_charger_too_cold_past_title_right = 0x7f120037;

    public static int acknowledgeable_alarm_check_charger_too_hot_current_summary = 0x7f120038;

    public static int acknowledgeable_alarm_check_charger_too_hot_current_title = 0x7f120039;

    public static int acknowledgeable_alarm_check_charger_too_hot_current_title_left = 0x7f12003a;

    public static int acknowledgeable_alarm_check_charger_too_hot_current_title_right = 0x7f12003b;

    public static int acknowledgeable_alarm_check_charger_too_hot_past_summary = 0x7f12003c;

    public static int acknowledgeable_alarm_check_charger_too_hot_past_title = 0x7f12003d;

    public static int acknowledgeable_alarm_check_charger_too_hot_past_title_left = 0x7f12003e;

    public static int acknowledgeable_alarm_check_charger_too_hot_past_title_right = 0x7f12003f;

    public static int acknowledgeable_alarm_complete_btn = 0x7f120040;

    public static int acknowledgeable_alarm_dismiss_btn = 0x7f120041;

    public static int acknowledgeable_alarm_expanded_cd = 0x7f120042;

    public static int acknowledgeable_alarm_hearing_aid_pair = 0x7f120043;

    public static int acknowledgeable_alarm_latent_cd = 0x7f120044;

    public static int acknowledgeable_alarm_not_now_btn = 0x7f120045;

    public static int acknowledgeable_alarm_pair_now_btn = 0x7f120046;

    public static int acknowledgeable_alarm_remote_check_due_title = 0x7f120047;

    public static int activity_not_available_alert_ok = 0x7f120048;

    public static int activity_not_available_general = 0x7f120049;

    public static int activity_not_available_view_uri = 0x7f12004a;

    public static int aided_threshold_test_audiogram_title = 0x7f12004b;

    public static int aided_threshold_test_call_out_puck_no_sound_content = 0x7f12004c;

    public static int aided_threshold_test_call_out_puck_sound_content = 0x7f12004d;

    public static int aided_threshold_test_call_out_puck_title = 0x7f12004e;

    public static int aided_threshold_test_call_out_swipe_no_sound_content = 0x7f12004f;

    public static int aided_threshold_test_call_out_swipe_no_sound_title = 0x7f120050;

    public static int aided_threshold_test_call_out_swipe_sound_content = 0x7f120051;

    public static int aided_threshold_test_call_out_swipe_sound_title = 0x7f120052;

    public static int aided_threshold_test_did_you_hear = 0x7f120053;

    public static int aided_threshold_test_hold_puck = 0x7f120054;

    public static int aided_threshold_test_positive_catch_trial_button = 0x7f120055;

    public static int aided_threshold_test_positive_catch_trial_content = 0x7f120056;

    public static int aided_threshold_test_response_negative = 0x7f120057;

    public static int aided_threshold_test_response_positive = 0x7f120058;

    public static int aided_threshold_test_swipe_to_decide = 0x7f120059;

    public static int aided_threshold_test_tutorial_title = 0x7f12005a;

    public static int animated_drawable_element_1 = 0x7f12005c;

    public static int app_name = 0x7f12005d;

    public static int audio_source_auto_telecoil = 0x7f12005f;

    public static int audio_source_auto_telecoil_l1 = 0x7f120060;

    public static int audio_source_indicator_status_active = 0x7f120061;

    public static int audio_source_indicator_status_standby = 0x7f120062;

    public static int audio_source_mics = 0x7f120063;

    public static int audio_source_mini_mic = 0x7f120064;

    public static int audio_source_mini_mic_2 = 0x7f120065;

    public static int audio_source_mini_mic_pro = 0x7f120066;

    public static int audio_source_na = 0x7f120067;

    public static int audio_source_off = 0x7f120068;

    public static int audio_source_phone_clip = 0x7f120069;

    public static int audio_source_roger_20 = 0x7f12006a;

    public static int audio_source_second_stream_accessories = 0x7f12006b;

    public static int audio_source_streaming = 0x7f12006c;

    public static int audio_source_telecoil = 0x7f12006d;

    public static int audio_source_tv = 0x7f12006e;

    public static int background_location_permission_access_screen_body = 0x7f12006f;

    public static int background_location_permission_access_screen_title = 0x7f120070;

    public static int bilateral_indicator_left = 0x7f120071;

    public static int bilateral_indicator_right = 0x7f120072;

    public static int billing_information_card_number = 0x7f120073;

    public static int billing_information_card_number_error = 0x7f120074;

    public static int billing_information_card_number_hint = 0x7f120075;

    public static int billing_information_country_or_region = 0x7f120076;

    public static int billing_information_email = 0x7f120077;

    public static int billing_information_email_error = 0x7f120078;

    public static int billing_information_email_hint = 0x7f120079;

    public static int billing_information_email_purpose = 0x7f12007a;

    public static int billing_information_error = 0x7f12007b;

    public static int billing_information_error_no_connection = 0x7f12007c;

    public static int billing_information_expiry_date = 0x7f12007d;

    public static int billing_information_expiry_date_error = 0x7f12007e;

    public static int billing_information_expiry_date_hint = 0x7f12007f;

    public static int billing_information_name_on_card = 0x7f120080;

    public static int billing_information_name_on_card_error = 0x7f120081;

    public static int billing_information_name_on_card_hint = 0x7f120082;

    public static int billing_information_pay = 0x7f120083;

    public static int billing_information_processing = 0x7f120084;

    public static int billing_information_security_code = 0x7f120085;

    public static int billing_information_security_code_hint = 0x7f120086;

    public static int billing_information_title = 0x7f120087;

    public static int billing_information_zip_code = 0x7f120088;

    public static int billing_information_zip_code_error = 0x7f120089;

    public static int billing_information_zip_code_hint = 0x7f12008a;

    public static int bluetooth_disabled_title_uppercase = 0x7f12008b;

    public static int btn_lbl_cancel = 0x7f120096;

    public static int btn_lbl_ok = 0x7f120097;

    public static int channel_name_alerts = 0x7f12009f;

    public static int channel_name_processor_disconnected = 0x7f1200a0;

    public static int channel_name_push_notifications = 0x7f1200a1;

    public static int channel_name_remote_check = 0x7f1200a2;

    public static int channel_name_service_notification = 0x7f1200a3;

    public static int channel_name_survey = 0x7f1200a4;

    public static int channel_name_wfu = 0x7f1200a5;

    public static int classifier_scan2_ff_music = 0x7f1200a9;

    public static int classifier_scan2_ff_noise = 0x7f1200aa;

    public static int classifier_scan2_ff_quiet = 0x7f1200ab;

    public static int classifier_scan2_ff_speech = 0x7f1200ac;

    public static int classifier_scan2_ff_speech_in_noise = 0x7f1200ad;

    public static int classifier_scan2_ff_wind = 0x7f1200ae;

    public static int classifier_scan2_music = 0x7f1200af;

    public static int classifier_scan2_noise = 0x7f1200b0;

    public static int classifier_scan2_quiet = 0x7f1200b1;

    public static int classifier_scan2_speech = 0x7f1200b2;

    public static int classifier_scan2_speech_in_noise = 0x7f1200b3;

    public static int classifier_scan2_wind = 0x7f1200b4;

    public static int classifier_scan_music = 0x7f1200b5;

    public static int classifier_scan_noise = 0x7f1200b6;

    public static int classifier_scan_quiet = 0x7f1200b7;

    public static int classifier_scan_speech = 0x7f1200b8;

    public static int classifier_scan_speech_in_noise = 0x7f1200b9;

    public static int classifier_scan_wind = 0x7f1200ba;

    public static int common_go_to_settings = 0x7f1200bf;

    public static int common_not_now = 0x7f1200c0;

    public static int common_try_again = 0x7f1200c1;

    public static int connection_awaiting_connecting = 0x7f1200c2;

    public static int control_adjust = 0x7f1200c3;

    public static int control_audio_source = 0x7f1200c4;

    public static int control_audio_source_pill_button_cd = 0x7f1200c5;

    public static int control_bass = 0x7f1200c6;

    public static int control_forward_focus = 0x7f1200c7;

    public static int control_forward_focus_cd = 0x7f1200c8;

    public static int control_forward_focus_disabled_cd = 0x7f1200c9;

    public static int control_forward_focus_enabled_cd = 0x7f1200ca;

    public static int control_forward_focus_managed_automatically_message = 0x7f1200cb;

    public static int control_forward_focus_not_supported = 0x7f1200cc;

    public static int control_level_adjustable_directions_cd = 0x7f1200cd;

    public static int control_level_audio_source_second_stream_accessories_cd = 0x7f1200ce;

    public static int control_level_audio_source_second_stream_accessories_left_cd = 0x7f1200cf;

    public static int control_level_audio_source_second_stream_accessories_right_cd = 0x7f1200d0;

    public static int control_level_audio_source_second_stream_microphone_cd = 0x7f1200d1;

    public static int control_level_audio_source_second_stream_microphone_left_cd = 0x7f1200d2;

    public static int control_level_audio_source_second_stream_microphone_right_cd = 0x7f1200d3;

    public static int control_level_bass_control_cd = 0x7f1200d4;

    public static int control_level_bass_left_control_cd = 0x7f1200d5;

    public static int control_level_bass_right_control_cd = 0x7f1200d6;

    public static int control_level_locked_cd = 0x7f1200d7;

    public static int control_level_locked_left_cd = 0x7f1200d8;

    public static int control_level_locked_right_cd = 0x7f1200d9;

    public static int control_level_master_volume_control_cd = 0x7f1200da;

    public static int control_level_master_volume_left_control_cd = 0x7f1200db;

    public static int control_level_master_volume_right_control_cd = 0x7f1200dc;

    public static int control_level_sensitivity_control_cd = 0x7f1200dd;

    public static int control_level_sensitivity_left_control_cd = 0x7f1200de;

    public static int control_level_sensitivity_right_control_cd = 0x7f1200df;

    public static int control_level_treble_control_cd = 0x7f1200e0;

    public static int control_level_treble_left_control_cd = 0x7f1200e1;

    public static int control_level_treble_right_control_cd = 0x7f1200e2;

    public static int control_level_unified_value_cd = 0x7f1200e3;

    public static int control_level_volume_control_cd = 0x7f1200e4;

    public static int control_level_volume_left_control_cd = 0x7f1200e5;

    public static int control_level_volume_right_control_cd = 0x7f1200e6;

    public static int control_locus_cd_left = 0x7f1200e7;

    public static int control_locus_cd_right = 0x7f1200e8;

    public static int control_master_volume = 0x7f1200e9;

    public static int control_microphone_volume = 0x7f1200ea;

    public static int control_more = 0x7f1200eb;

    public static int control_more_audio_source_cd = 0x7f1200ec;

    public static int control_more_program_cd = 0x7f1200ed;

    public static int control_more_volume_cd = 0x7f1200ee;

    public static int control_no_paired_accessories = 0x7f1200ef;

    public static int control_no_paired_accessories_unified = 0x7f1200f0;

    public static int control_pill_button_selected_cd = 0x7f1200f1;

    public static int control_positive_value = 0x7f1200f2;

    public static int control_program = 0x7f1200f3;

    public static int control_programs_pill_button_cd = 0x7f1200f4;

    public static int control_sensitivity = 0x7f1200f5;

    public static int control_title_directions_close_audio_source_cd = 0x7f1200f6;

    public static int control_title_directions_close_program_cd = 0x7f1200f7;

    public static int control_title_directions_close_volume_cd = 0x7f1200f8;

    public static int control_title_directions_open_audio_source_cd = 0x7f1200f9;

    public static int control_title_directions_open_program_cd = 0x7f1200fa;

    public static int control_title_directions_open_volume_cd = 0x7f1200fb;

    public static int control_treble = 0x7f1200fc;

    public static int control_volume = 0x7f1200fd;

    public static int conversation_clinic = 0x7f1200fe;

    public static int conversation_clinician = 0x7f1200ff;

    public static int conversation_date_time = 0x7f120100;

    public static int conversation_final_message = 0x7f120101;

    public static int conversation_last_message = 0x7f120102;

    public static int conversation_last_message_from_carer = 0x7f120103;

    public static int conversation_last_message_from_clinician = 0x7f120104;

    public static int conversation_last_message_from_recipient = 0x7f120105;

    public static int conversation_list_review_complete = 0x7f120106;

    public static int conversation_list_title = 0x7f120107;

    public static int conversation_message_not_delivered = 0x7f120108;

    public static int conversation_next_scheduled_check = 0x7f120109;

    public static int conversation_remote_check_closed = 0x7f12010a;

    public static int conversation_remote_check_status = 0x7f12010b;

    public static int conversation_resend_dialog_button_primary_text = 0x7f12010c;

    public static int conversation_resend_dialog_button_secondary_text = 0x7f12010d;

    public static int conversation_resend_dialog_message = 0x7f12010e;

    public static int conversation_review_completed = 0x7f12010f;

    public static int conversation_review_outcome = 0x7f120110;

    public static int conversation_review_outcome_no_action_required = 0x7f120111;

    public static int conversation_review_outcome_remote_assist_session_required = 0x7f120112;

    public static int conversation_review_outcome_visit_required = 0x7f120113;

    public static int conversation_title = 0x7f120114;

    public static int conversation_today = 0x7f120115;

    public static int cycle_bluetooth_message_with_explanation = 0x7f120117;

    public static int data_sharing_consent_learn_more = 0x7f120118;

    public static int data_sharing_consent_learn_more_link = 0x7f120119;

    public static int data_sharing_consent_text = 0x7f12011a;

    public static int data_sharing_consent_title = 0x7f12011b;

    public static int demo_mode_enter_title = 0x7f12013d;

    public static int demo_mode_exit_question_title = 0x7f12013e;

    public static int demo_mode_exit_title = 0x7f12013f;

    public static int demo_mode_title = 0x7f120140;

    public static int design_limit_10 = 0x7f120141;

    public static int design_limit_100 = 0x7f120142;

    public static int design_limit_15 = 0x7f120143;

    public static int design_limit_20 = 0x7f120144;

    public static int design_limit_25 = 0x7f120145;

    public static int design_limit_30 = 0x7f120146;

    public static int design_limit_35 = 0x7f120147;

    public static int design_limit_40 = 0x7f120148;

    public static int design_limit_45 = 0x7f120149;

    public static int design_limit_5 = 0x7f12014a;

    public static int design_limit_50 = 0x7f12014b;

    public static int design_limit_55 = 0x7f12014c;

    public static int design_limit_60 = 0x7f12014d;

    public static int design_limit_65 = 0x7f12014e;

    public static int design_limit_70 = 0x7f12014f;

    public static int design_limit_75 = 0x7f120150;

    public static int design_limit_80 = 0x7f120151;

    public static int design_limit_85 = 0x7f120152;

    public static int design_limit_90 = 0x7f120153;

    public static int design_limit_95 = 0x7f120154;

    public static int diagnostics_selection_content = 0x7f120155;

    public static int diagnostics_selection_subtitle = 0x7f120156;

        public static int survey_announcement_secondary_text = 2131888241;
        public static int survey_announcement_title = 2131888242;
        public static int survey_notification_title = 2131888243;
        public static int terms_of_acceptance_agree = 2131888247;
        public static int terms_of_acceptance_body = 2131888248;
        public static int terms_of_acceptance_dialog_body = 2131888249;
        public static int terms_of_acceptance_dialog_button = 2131888250;
        public static int terms_of_acceptance_dialog_title = 2131888251;
        public static int terms_of_acceptance_disagree = 2131888252;
        public static int terms_of_acceptance_title = 2131888253;
        public static int text_answer_hint_default = 2131888254;
        public static int title_atlas_login = 2131888267;
        public static int title_attributions = 2131888268;
        public static int title_bluetooth_pairing = 2131888269;
        public static int title_expanded_control_audio_source = 2131888270;
        public static int title_expanded_control_level = 2131888271;
        public static int title_expanded_control_program = 2131888272;
        public static int title_find_my_processor = 2131888273;
        public static int title_find_my_processor_help = 2131888274;
        public static int title_forgot_password = 2131888275;
        public static int title_hearing_tracker = 2131888276;
        public static int title_hearing_tracker_tips = 2131888277;
        public static int title_home = 2131888278;
        public static int title_licence = 2131888279;
        public static int title_operation_failed = 2131888280;
        public static int title_pairing_connecting_bilateral = 2131888281;
        public static int title_pairing_connecting_unilateral = 2131888282;
        public static int title_pairing_connecting_updated_bilateral = 2131888283;
        public static int title_pairing_connecting_updated_unilateral = 2131888284;
        public static int title_pairing_detect = 2131888285;
        public static int title_pairing_detected = 2131888286;
        public static int title_pairing_not_detected = 2131888287;
        public static int title_pairing_paired_processor_bilateral = 2131888288;
        public static int title_pairing_paired_processor_unilateral = 2131888289;
        public static int title_pairing_preparation = 2131888290;
        public static int title_payments_terms_of_use = 2131888291;
        public static int title_processor_status = 2131888292;
        public static int title_settings = 2131888293;
        public static int title_terms_of_use = 2131888294;
        public static int uplift_option_existing_dependent_help_bilateral = 2131888297;
        public static int uplift_option_existing_dependent_help_unilateral = 2131888298;
        public static int uplift_option_existing_dependent_title = 2131888299;
        public static int uplift_option_existing_dependent_value = 2131888300;
        public static int uplift_option_mine_description_bilateral = 2131888301;
        public static int uplift_option_mine_description_unilateral = 2131888302;
        public static int uplift_option_mine_help_bilateral = 2131888303;
        public static int uplift_option_mine_help_unilateral = 2131888304;
        public static int uplift_option_mine_title = 2131888305;
        public static int uplift_option_new_additional_dependent_help_bilateral = 2131888306;
        public static int uplift_option_new_additional_dependent_help_unilateral = 2131888307;
        public static int uplift_option_new_additional_dependent_title = 2131888308;
        public static int uplift_option_new_dependent_description = 2131888309;
        public static int uplift_option_new_dependent_help_bilateral = 2131888310;
        public static int uplift_option_new_dependent_help_unilateral = 2131888311;
        public static int uplift_option_new_dependent_title = 2131888312;
        public static int uplift_option_temporary_description = 2131888313;
        public static int uplift_option_temporary_help_bilateral = 2131888314;
        public static int uplift_option_temporary_help_unilateral = 2131888315;
        public static int uplift_option_temporary_title = 2131888316;
        public static int uplift_recipient_information_btn_help = 2131888317;
        public static int uplift_recipient_information_btn_submit = 2131888318;
        public static int uplift_recipient_information_consent_bilateral = 2131888319;
        public static int uplift_recipient_information_consent_unilateral = 2131888320;
        public static int uplift_recipient_information_date_of_birth = 2131888321;
        public static int uplift_recipient_information_first_name = 2131888322;
        public static int uplift_recipient_information_last_name = 2131888323;
        public static int uplift_recipient_information_prompt = 2131888324;
        public static int uplift_recipient_information_title = 2131888325;
        public static int uplift_recipient_information_txt_help = 2131888326;
        public static int uplift_selection_btn_help = 2131888327;
        public static int uplift_selection_caption_bilateral = 2131888328;
        public static int uplift_selection_caption_unilateral = 2131888329;
        public static int uplift_selection_help_title = 2131888330;
        public static int uplift_selection_title_bilateral = 2131888331;
        public static int uplift_selection_title_unilateral = 2131888332;
        public static int uplift_waiting_caption_title_bilateral = 2131888333;
        public static int uplift_waiting_caption_title_bimodal = 2131888334;
        public static int uplift_waiting_caption_title_unilateral = 2131888335;
        public static int url_interceptor_logout_dialog_message_with_email = 2131888348;
        public static int url_interceptor_logout_dialog_message_without_email = 2131888349;
        public static int url_interceptor_logout_dialog_title = 2131888350;
        public static int url_interceptor_waiting_progress = 2131888351;
        public static int verifying_btn_continue = 2131888365;
        public static int verifying_btn_verify_next_left = 2131888366;
        public static int verifying_btn_verify_next_right = 2131888367;
        public static int verifying_click_bilateral_left = 2131888368;
        public static int verifying_click_bilateral_right = 2131888369;
        public static int verifying_click_unilateral = 2131888370;
        public static int verifying_done_bilateral_left = 2131888371;
        public static int verifying_done_bilateral_right = 2131888372;
        public static int verifying_done_return_sp_to_head = 2131888373;
        public static int verifying_done_unilateral = 2131888374;
        public static int verifying_double_tap_bilateral_left = 2131888375;
        public static int verifying_double_tap_bilateral_right = 2131888376;
        public static int verifying_double_tap_unilateral = 2131888377;
        public static int verifying_locus_left = 2131888378;
        public static int verifying_locus_right = 2131888379;
        public static int verifying_remove_bilateral_left = 2131888380;
        public static int verifying_remove_bilateral_right = 2131888381;
        public static int verifying_remove_unilateral = 2131888382;
        public static int verifying_title = 2131888383;
        public static int welcome_control_description = 2131888384;
        public static int welcome_control_title = 2131888385;
        public static int welcome_find_description = 2131888386;
        public static int welcome_find_title = 2131888387;
        public static int welcome_get_started_button = 2131888388;
        public static int welcome_get_started_continue_description = 2131888389;
        public static int welcome_get_started_description = 2131888390;
        public static int welcome_get_started_title = 2131888391;
        public static int welcome_get_try_in_demo_mode = 2131888392;
        public static int welcome_monitor_description = 2131888393;
        public static int welcome_monitor_title = 2131888394;
        public static int welcome_track_description = 2131888395;
        public static int welcome_track_title = 2131888396;
        public static int welcome_welcome_description = 2131888397;
        public static int welcome_welcome_swipe = 2131888398;
        public static int welcome_welcome_title = 2131888399;
        public static int wfu_release_notes_agree_to_update = 2131888400;
        public static int wfu_release_notes_agree_to_update_summary_both = 2131888401;
        public static int wfu_release_notes_agree_to_update_summary_one = 2131888402;
        public static int wfu_release_notes_remind_me_later = 2131888403;

        private string() {}
  }

    public static final class style {
        public static int Base = 2131951640;
        public static int BaseTextTick = 2131951926;
        public static int BaseTick = 2131951927;
        public static int Base_Text = 2131951654;
        public static int Button = 2131951929;
        public static int ButtonTheme = 2131951952;
        public static int ButtonTheme_TextButton = 2131951953;
        public static int ButtonTheme_TextButton_Yellow = 2131951954;
        public static int ButtonTheme_TextButton_Yellow_Dark = 2131951955;
        public static int Button_BaseLink = 2131951930;
        public static int Button_ButtonBar = 2131951931;
        public static int Button_Link_Dark = 2131951932;
        public static int Button_Link_White = 2131951933;
        public static int Button_Link_White_Large = 2131951934;
        public static int Button_Locus = 2131951935;
        public static int Button_Locus_Left = 2131951936;
        public static int Button_Locus_Right = 2131951937;
        public static int Button_Primary = 2131951939;
        public static int Button_Primary_Blue = 2131951940;
        public static int Button_Primary_White = 2131951941;
        public static int Button_Primary_Yellow = 2131951942;
        public static int Button_Primary_Yellow_Bottom = 2131951943;
        public static int Button_Secondary = 2131951944;
        public static int Button_Secondary_Blue = 2131951945;
        public static int Button_Secondary_Yellow_DarkTheme = 2131951946;
        public static int Button_Secondary_Yellow_LightTheme = 2131951947;
        public static int Button_Text = 2131951948;
        public static int Button_Text_BaseYellow = 2131951949;
        public static int Button_Text_BaseYellowLightBackground = 2131951950;
        public static int Button_Text_YellowLightBackground = 2131951951;
        public static int Container = 2131951959;
        public static int Container_Onboarding = 2131951961;
        public static int Control = 2131951964;
        public static int Edit = 2131951969;
        public static int Item = 2131951976;
        public static int ProgressBarBilateralLeft = 2131952046;
        public static int ProgressBarBilateralLeft_Thick = 2131952047;
        public static int ProgressBarBilateralRight = 2131952048;
        public static int ProgressBarBilateralRight_Thick = 2131952049;
        public static int ProgressBarUnilateral = 2131952050;
        public static int ProgressBarUnilateral_Thick = 2131952051;
        public static int RoundedCornerSection = 2131952055;
        public static int Sabretooth = 2131952073;
        public static int Sabretooth_Theme = 2131952074;
        public static int Sabretooth_Theme_LocusColor = 2131952075;
        public static int Sabretooth_Theme_LocusColor_Bilateral = 2131952076;
        public static int Sabretooth_Theme_LocusColor_Bilateral_Left = 2131952077;
        public static int Sabretooth_Theme_LocusColor_Bilateral_Right = 2131952078;
        public static int Sabretooth_Theme_LocusColor_Unilateral = 2131952079;
        public static int Scrollbar = 2131952080;
        public static int Scrollbar_Vertical = 2131952081;
        public static int Scrollbar_Vertical_Dark = 2131952082;
        public static int Scrollbar_Vertical_Light = 2131952083;
        public static int Text = 2131952146;
        public static int Text_Copyright = 2131952157;
        public static int Text_OnboardingBonding = 2131952172;
        public static int Text_OnboardingBondingLight = 2131952173;
        public static int Text_OnboardingCommentSmall = 2131952174;
        public static int Text_OnboardingDescription = 2131952175;
        public static int Text_OnboardingPermissionDescription = 2131952176;
        public static int Text_OnboardingTitle = 2131952178;
        public static int Text_PairingDescriptionMedium = 2131952179;
        public static int Text_PairingDescriptionMedium_Light = 2131952180;
        public static int Text_PairingDescriptionSmall = 2131952181;
        public static int Theme_ActionBar = 2131952323;
        public static int Theme_ActionBar_Dark = 2131952324;
        public static int Theme_ActionBar_Light = 2131952325;
        public static int Theme_ActionBar_Translucent = 2131952326;
        public static int Theme_App = 2131952327;
        public static int Theme_App_Dialog = 2131952328;
        public static int Theme_App_Dialog_Alert_NoAnimation = 2131952330;
        public static int Theme_App_Dialog_Alert_NoShowAnimation = 2131952331;
        public static int Theme_App_Dialog_Custom = 2131952332;
        public static int Theme_App_Dialog_MvbtError = 2131952333;
        public static int Theme_App_Dialog_SoundCheck = 2131952334;
        public static int Theme_App_Light = 2131952335;
        public static int Theme_App_NoActionBar = 2131952336;
        public static int Theme_DrawerArrow = 2131952367;
        public static int Theme_DrawerArrow_Gray = 2131952368;
        public static int Theme_DrawerArrow_Yellow = 2131952369;
        public static int Theme_Overflow = 2131952459;
        public static int Theme_Splash = 2131952469;
        public static int TickBilateralLeft = 2131952588;
        public static int TickBilateralRight = 2131952589;
        public static int TickTextDrawableBilateralLeft = 2131952590;
        public static int TickTextDrawableBilateralRight = 2131952591;
        public static int TickTextDrawableUnilateral = 2131952592;
        public static int TickUnilateral = 2131952593;
        public static int View = 2131952595;
        public static int View_ControlSeparator = 2131952596;
        public static int View_ControlSeparator_Horizontal = 2131952597;
        public static int View_ControlSeparator_Vertical = 2131952598;
        public static int View_ControlSeparator_Vertical_ControlSwitch = 2131952599;
        public static int View_PageIndicator = 2131952603;
        public static int View_Progress = 2131952604;
        public static int View_Progress_Large = 2131952605;
        public static int View_Progress_Medium = 2131952606;
        public static int View_Progress_Small = 2131952607;
        public static int Widget_Toolbar_Button_Light_Navigation = 2131952985;
        public static int Widget_Toolbar_Button_Navigation_Gray = 2131952986;
        public static int Widget_Toolbar_Button_Navigation_Yellow = 2131952987;

        private style() {}
    }

    public static final class styleable {
        public static int AudioLevelView_guidanceColor = 0;
        public static int AudioLevelView_levelBackgroundColor = 1;
        public static int AudioLevelView_levelColor = 2;
        public static int AudioLevelView_levelTrackColor = 3;
        public static int[] AudioLevelView = { 2130969166, 2130969341, 2130969342, 2130969343 };

        public static int BatteryLevelViewStyle_batteryLevelViewStyle = 0;
        public static int[] BatteryLevelViewStyle = { 2130968695 };

        public static int BatteryLevelView_batteryBackgroundColor = 0;
        public static int BatteryLevelView_batteryBlankFrameColor = 1;
        public static int BatteryLevelView_batteryFrameColor = 2;
        public static int BatteryLevelView_batteryInnerAlertColor = 3;
        public static int BatteryLevelView_batteryLowFrameColor = 4;
        public static int BatteryLevelView_batteryLowLevelColor = 5;
        public static int BatteryLevelView_batteryNormalLevelColor = 6;
        public static int BatteryLevelView_batteryPercentageDisabledTextColor = 7;
        public static int BatteryLevelView_batteryPercentageTextColor = 8;
        public static int[] BatteryLevelView = { 2130968691, 2130968692, 2130968693, 2130968694, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700 };

        public static int BilateralOrBimodalLevelView_negativeBackgroundColorLeft = 0;
        public static int BilateralOrBimodalLevelView_negativeBackgroundColorRight = 1;
        public static int BilateralOrBimodalLevelView_positiveBackgroundColorLeft = 2;
        public static int BilateralOrBimodalLevelView_positiveBackgroundColorRight = 3;
        public static int[] BilateralOrBimodalLevelView = { 2130969508, 2130969509, 2130969573, 2130969574 };

        public static int ChartHeaderViewStyle_chartHeaderViewStyle = 0;
        public static int[] ChartHeaderViewStyle = { 2130968776 };

        public static int ChartHeaderView_color = 0;
        public static int ChartHeaderView_selectedColor = 1;
        public static int[] ChartHeaderView = { 2130968849, 2130969653 };

        public static int ControlSwitch_laterality = 0;
        public static int ControlSwitch_locus = 1;
        public static int ControlSwitch_optionalText = 2;
        public static int[] ControlSwitch = { 2130969266, 2130969366, 2130969525 };

        public static int ForwardFocusView_laterality = 0;
        public static int ForwardFocusView_locus = 1;
        public static int[] ForwardFocusView = { 2130969266, 2130969366 };

        public static int GraphBarDrawableStyle_graphBarStyle = 0;
        public static int[] GraphBarDrawableStyle = { 2130969165 };

        public static int GraphBarDrawable_color = 0;
        public static int GraphBarDrawable_cornerRadius = 1;
        public static int GraphBarDrawable_selectedColor = 2;
        public static int GraphBarDrawable_strokeColor = 3;
        public static int GraphBarDrawable_strokeWidth = 4;
        public static int GraphBarDrawable_tickColor = 5;
        public static int[] GraphBarDrawable = { 2130968849, 2130968946, 2130969653, 2130969735, 2130969736, 2130969882 };

        public static int HearingDeviceStatusView_flipped = 0;
        public static int HearingDeviceStatusView_tickDrawableStyle = 1;
        public static int[] HearingDeviceStatusView = { 2130969105, 2130969885 };

        public static int IndicatorDrawableStyle_indicatorDrawableStyle = 0;
        public static int[] IndicatorDrawableStyle = { 2130969212 };

        public static int IndicatorDrawable_activeColor = 0;
        public static int IndicatorDrawable_padding = 1;
        public static int IndicatorDrawable_radius = 2;
        public static int IndicatorDrawable_standbyColor = 3;
        public static int IndicatorDrawable_strokeWidth = 4;
        public static int[] IndicatorDrawable = { 2130968615, 2130969530, 2130969606, 2130969714, 2130969736 };

        public static int PillBackgroundDrawable_gradientCenter = 0;
        public static int PillBackgroundDrawable_gradientEnd = 1;
        public static int PillBackgroundDrawable_gradientStart = 2;
        public static int[] PillBackgroundDrawable = { 2130969161, 2130969162, 2130969163 };

        public static int ProcessorStatusViewStyle_processorStatusViewStyle = 0;
        public static int[] ProcessorStatusViewStyle = { 2130969592 };

        public static int RoundedCornerButton_description = 0;
        public static int RoundedCornerButton_title = 1;
        public static int RoundedCornerButton_value = 2;
        public static int[] RoundedCornerButton = { 2130968990, 2130969895, 2130969953 };

        public static int UnilateralLevelView_clinicalBadgeGravity = 0;
        public static int UnilateralLevelView_clinicalBadgeMargin = 1;
        public static int UnilateralLevelView_negativeBackgroundColor = 2;
        public static int UnilateralLevelView_positiveBackgroundColor = 3;
        public static int UnilateralLevelView_rockerCentered = 4;
        public static int UnilateralLevelView_rockerMargin = 5;
        public static int[] UnilateralLevelView = { 2130968824, 2130968825, 2130969507, 2130969572, 2130969624, 2130969625 };

        public static int VerticallyCenteredContainer_shadowElevation = 0;
        public static int[] VerticallyCenteredContainer = { 2130969657 };

        private styleable() {}
    }
}
