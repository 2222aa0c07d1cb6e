package com.privario.sabretooth;

public final class R {

    private R() {
        // Suppress default constructor for noninstantiatability
    }

    public static final class anim {

        public static int slide_in_left = 2130772015;
        public static int slide_out_left = 2130772018;
        public static int slide_in_right = 2130772016;
        public static int slide_out_right = 2130772019;
        public static int slide_in_bottom = 2130772014;
        public static int slide_out_bottom = 2130772017;
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;

        private anim() {
            // Suppress default constructor for noninstantiatability
        }
    }

    public static final class attr {

        public static int badgeColor = 2130968669;
        public static int centerOf = 2130968773;
        public static int isHorizontal = 2130969218;
        public static int circleDiameter = 2130968813;
        public static int backgroundThickness = 2130968666;
        public static int progressThickness = 2130969597;
        public static int progressColor = 2130969596;
        public static int backgroundColor = 2130968658;
        public static int targetColor = 2130969792;
        public static int colorEdgeEffect = 2130968858;
        public static int tickColor = 2130969882;
        public static int tickBorderColor = 2130969880;
        public static int tickCircleColor = 2130969881;
        public static int cornerRadius = 2130968946;
        public static int cornersRadius = 2130968952;
        public static int topCornersRadius = 2130969919;
        public static int bottomCornersRadius = 2130968720;
        public static int centeredGuidelineStyle = 2130968774;
        public static int glowingFrameLayoutStyle = 2130969159;
        public static int progressViewStyle = 2130969598;
        public static int progressBarDrawableStyle = 2130969593;
        public static int tickDrawableStyle = 2130969885;

        private attr() {
            // Suppress default constructor for noninstantiatability
        }
    }

    public static final class color {

        public static int color_primary = 2131099791;
        public static int color_primary_dark = 2131099792;
        public static int color_accent = 2131099787;
        public static int color_light_primary = 2131099789;
        public static int color_light_primary_dark = 2131099790;
        public static int color_light_accent = 2131099788;

        public static int dialog_color_primary = 2131099867;
        public static int dialog_color_primary_dark = 2131099868;
        public static int dialog_color_accent = 2131099866;
        public static int dialog_title = 2131099870;
        public static int dialog_message = 2131099869;
        public static int dialog_button_bar_text = 2131099865;
        public static int dialog_alerts_background = 2131099864;

        public static int onboarding_dark_text = 2131100605;

        public static int text_title = 2131100690;
        public static int text_dark = 2131100685;
        public static int text_sub_title = 2131100689;
        public static int text_content = 2131100684;
        public static int text_btn_caution_disabled = 2131100682;
        public static int text_btn_caution_enabled = 2131100683;

        public static int error_red = 2131099882;

        public static int badge_text = 2131099688;
        public static int bg_btn_caution_disabled = 2131099698;
        public static int bg_btn_caution_enabled = 2131099699;

        public static int white = 2131100703;
        public static int white_10 = 2131100704;
        public static int transparent = 2131100696;
        public static int screen_light_background = 2131100640;
        public static int white_90 = 2131100707;
        public static int white_50 = 2131100706;
        public static int white_19 = 2131100705;

        public static int gray_warm = 2131099906;
        public static int gray_fedora = 2131099903;
        public static int gray_light = 2131099904;
        public static int gray_medium = 2131099905;
        public static int gray_cod = 2131099899;
        public static int gray_dark = 2131099900;
        public static int gray_warm_90 = 2131099908;
        public static int gray_warm_77 = 2131099907;

        public static int black = 2131099701;
        public static int black_50 = 2131099704;
        public static int black_54 = 2131099705;
        public static int black_87 = 2131099706;
        public static int black_26 = 2131099703;
        public static int black_20 = 2131099702;

        public static int default_android_text_primary_disabled = 2131099825;

        public static int nsa_legacy_android_link_green = 2131100603;

        public static int screen_dark_background = 2131100638;
        public static int screen_dark_dark_background = 2131100639;

        public static int gray_dull = 2131099901;
        public static int gray_emperor = 2131099902;

        public static int dark_blue = 2131099822;
        public static int dark_blue_onclick = 2131099823;

        public static int privario_yellow = 2131099783;
        public static int privario_yellow_80 = 2131099785;
        public static int privario_yellow_darker = 2131099786;
        public static int privario_yellow_32 = 2131099784;

        public static int settings_streaming_icon = 2131100650;
        public static int notification = 2131100596;

        public static int material_teal50_500 = 2131100525;

        public static int lightmode_semantic_background_default_subtle = 2131099946;
        public static int lightmode_semantic_background_disabled = 2131099947;
        public static int lightmode_semantic_background_neutralstrong = 2131099948;
        public static int lightmode_semantic_baseline_brandprimary = 2131099949;
        public static int lightmode_semantic_baseline_right = 2131099950;
        public static int lightmode_semantic_icon_ondisabled = 2131099951;
        public static int lightmode_semantic_interactiveforeground_neutral = 2131099952;

        private color() {
            // Suppress default constructor for noninstantiatability
        }
    }

    public static final class dimen {

        public static int badge_medium_dimension = 2131165267;
        public static int badge_medium_margin_small = 2131165268;
        public static int badge_medium_padding_horizontal = 2131165269;
        public static int badge_medium_padding_vertical = 2131165270;
        public static int badge_medium_radius = 2131165271;
        public static int badge_medium_text_size = 2131165272;
        public static int badge_small_dimension = 2131165273;
        public static int badge_small_padding_horizontal = 2131165274;
        public static int badge_small_padding_vertical = 2131165275;
        public static int badge_small_radius = 2131165276;
        public static int badge_small_text_size = 2131165277;
        public static int rounded_corner_container_elevation = 2131166144;
        public static int background_card_corner_radius = 2131165266;

        private dimen() {
            // Suppress default constructor for noninstantiatability
        }
    }

    public static final class drawable {

        public static int bg_badge = 2131230891;

        public static int ic_streaming_settings = 2131231196;

        private drawable() {
            // Suppress default constructor for noninstantiatability
        }
    }

    public static final class id {

        public static int progress = 2131296808;
        public static int container = 2131296458;
        public static int scroll = 2131296845;
        public static int container_fragment = 2131296468;
        public static int container_scroll = 2131296483;

        private id() {
            // Suppress default constructor for noninstantiatability
        }
    }

    public static final class integer {

        public static int remote_check_animation_duration_long = 2131361862;
        public static int remote_check_animation_duration_normal = 2131361863;

        private integer() {
            // Suppress default constructor for noninstantiatability
        }
    }

    public static final class style {

        public static int TextAppearance_Widget_ActionBar_Title = 2131952319;
        public static int TextAppearance_Widget_ActionBar_Light_Title = 2131952318;
        public static int TextAppearance_Dialog_Title = 2131952264;

        public static int Toolbar = 2131952594;

        public static int Badge = 2131951631;
        public static int Badge_Medium = 2131951632;
        public static int Badge_Small = 2131951634;
        public static int Badge_Medium_Blue = 2131951633;
        public static int Badge_Small_Blue = 2131951635;

        public static int RemoteCheck_Checkbox = 2131952052;
        public static int RoundedCornerLayout = 2131952054;
        public static int RoundedCornerContainer = 2131952053;

        private style() {
            // Suppress default constructor for noninstantiatability
        }
    }

    public static final class styleable {

        public static int[] ProgressView = {
                R.attr.circleDiameter,
                R.attr.progressColor
        };

        public static int ProgressView_circleDiameter = 0;

        public static int ProgressView_progressColor = 1;

        public static int[] ProgressBarDrawable = {
                R.attr.backgroundColor,
                R.attr.backgroundThickness,
                R.attr.progressColor,
                R.attr.progressThickness,
                R.attr.targetColor
        };

        public static int ProgressBarDrawable_backgroundColor = 0;

        public static int ProgressBarDrawable_backgroundThickness = 1;

        public static int ProgressBarDrawable_progressColor = 2;

        public static int ProgressBarDrawable_progressThickness = 3;

        public static int ProgressBarDrawable_targetColor = 4;

        public static int[] GlowingFrameLayout = {
                R.attr.colorEdgeEffect
        };

        public static int GlowingFrameLayout_colorEdgeEffect = 0;

        public static int[] CenteredGuideline = {
                R.attr.centerOf,
                R.attr.isHorizontal
        };

        public static int CenteredGuideline_centerOf = 0;

        public static int CenteredGuideline_isHorizontal = 1;

        public static int[] RoundedCornerLayout = {
                R.attr.bottomCornersRadius,
                R.attr.cornersRadius,
                R.attr.topCornersRadius
        };

        public static int RoundedCornerLayout_bottomCornersRadius = 0;

        public static int RoundedCornerLayout_cornersRadius = 1;

        public static int RoundedCornerLayout_topCornersRadius = 2;

        public static int[] TickDrawable = {
                R.attr.tickBorderColor,
                R.attr.tickCircleColor,
                R.attr.tickColor
        };

        public static int TickDrawable_tickBorderColor = 0;

        public static int TickDrawable_tickCircleColor = 1;

        public static int TickDrawable_tickColor = 2;

        public static int[] CenteredGuidelineStyle = {
                R.attr.centeredGuidelineStyle
        };

        public static int CenteredGuidelineStyle_centeredGuidelineStyle = 0;

        public static int[] GlowingFrameLayoutStyle = {
                R.attr.glowingFrameLayoutStyle
        };

        public static int GlowingFrameLayoutStyle_glowingFrameLayoutStyle = 0;

        public static int[] ProgressViewStyle = {
                R.attr.progressViewStyle
        };

        public static int ProgressViewStyle_progressViewStyle = 0;

        public static int[] ProgressBarStyle = {
                R.attr.progressBarDrawableStyle
        };

        public static int ProgressBarStyle_progressBarDrawableStyle = 0;

        public static int[] TickDrawableStyle = {
                R.attr.tickDrawableStyle
        };

        public static int TickDrawableStyle_tickDrawableStyle = 0;

        private styleable() {
            // Suppress default constructor for noninstantiatability
        }
    }
}
