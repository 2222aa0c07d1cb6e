package com.privario.nucleussmart.sharedresources;

public final class R {
    public static final class string {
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
