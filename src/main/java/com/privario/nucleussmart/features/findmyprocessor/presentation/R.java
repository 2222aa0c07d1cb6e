package com.privario.nucleussmart.features.findmyprocessor.presentation;

public final class R {
  private R() {
  }

  public static final class animator {
    public static int animate_marker_stroke_alpha = 2130837504;

    public static int animate_signal_strength = 2130837505;

    private animator() {
    }
  }

  public static final class attr {
    public static int bgColor = 2130968713;

    public static int color = 2130968849;

    public static int isInRange = 2130969219;

    public static int markerViewStyle = 2130969376;

    public static int mode = 2130969452;

    public static int value = 2130969953;

    private attr() {
    }
  }

  public static final class color {
    public static int button_my_location_solid = 2131099727;

    public static int fmp_infowindow_background = 2131099885;

    public static int fmp_infowindow_text = 2131099886;

    public static int fmp_merged_marker_label = 2131099887;

    public static int fmp_mode_switch = 2131099888;

    public static int fmp_moving_too_fast = 2131099889;

    public static int fmp_my_location_button_solid_normal = 2131099890;

    public static int fmp_my_location_button_solid_pressed = 2131099891;

    public static int fmp_my_location_button_tint = 2131099892;

    public static int fmp_out_of_range = 2131099893;

    public static int fmp_signal_strength_bg = 2131099894;

    public static int fmp_switch_mode_btn_ripple = 2131099895;

    public static int signal_strength_tint = 2131100651;

    private color() {
    }
  }

  public static final class dimen {
    public static int find_my_processor_cardview_corner_radius = 2131165411;

    public static int find_my_processor_cardview_margin = 2131165412;

    public static int find_my_processor_help_cardview_padding = 2131165413;

    public static int fmp_my_location_button_corner_radius = 2131165414;

    public static int fmp_my_location_button_elevation = 2131165415;

    public static int fmp_my_location_button_spacing = 2131165416;

    public static int fmp_proximity_bottom_spacing = 2131165417;

    public static int fmp_proximity_help_step_text_margin = 2131165418;

    public static int fmp_proximity_marker_height = 2131165419;

    public static int fmp_proximity_marker_width = 2131165420;

    public static int fmp_proximity_signal_strength_margin = 2131165421;

    public static int fmp_proximity_top_spacing = 2131165422;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int animated_marker_left_processor = 2131230873;

    public static int animated_marker_right_processor = 2131230874;

    public static int animated_marker_unilateral_processor = 2131230875;

    public static int bg_mask_map_marker_infowindow = 2131230914;

    public static int bg_mode_switch = 2131230916;

    public static int bg_my_location = 2131230917;

    public static int find_my_processor_help_map = 2131230958;

    public static int ic_mode_switch_geolocation = 2131231118;

    public static int ic_mode_switch_proximity = 2131231119;

    public static int ic_my_location_24dp = 2131231124;

    public static int ic_signal_strength = 2131231177;

    public static int ic_signal_strength_active = 2131231178;

    public static int img_find_my_processor_proximity_help = 2131231211;

    public static int map_marker_bilateral_disconnected_processor = 2131231227;

    public static int map_marker_left_processor = 2131231228;

    public static int map_marker_merged_processors = 2131231229;

    public static int map_marker_right_processor = 2131231230;

    public static int map_marker_unilateral_disconnected_processor = 2131231231;

    public static int map_marker_unilateral_processor = 2131231232;

    public static int tab_fmp_dot_selector = 2131231326;

    private drawable() {
    }
  }

  public static final class id {
    public static int check_signal_strength_toggler = 2131296440;

    public static int compose_view = 2131296452;

    public static int container = 2131296458;

    public static int container_left = 2131296474;

    public static int container_right = 2131296480;

    public static int img_icon = 2131296623;

    public static int marker = 2131296666;

    public static int medium = 2131296693;

    public static int pager = 2131296782;

    public static int signal_strength = 2131296875;

    public static int small = 2131296880;

    public static int switch_mode = 2131296923;

    public static int tab_layout = 2131296925;

    public static int txt_both = 2131296981;

    public static int txt_caption = 2131296983;

    public static int txt_content = 2131296988;

    public static int txt_left = 2131297010;

    public static int txt_moving_too_fast = 2131297016;

    public static int txt_out_of_range = 2131297022;

    public static int txt_right = 2131297026;

    public static int txt_snippet = 2131297030;

    public static int txt_title = 2131297041;

    public static int txt_warning = 2131297052;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_find_my_processor = 2131492893;

    public static int activity_find_my_processor_help = 2131492894;

    public static int fragment_bilateral_proximity = 2131492923;

    public static int fragment_find_my_processor_map = 2131492930;

    public static int fragment_geolocation_help = 2131492931;

    public static int fragment_proximity_help = 2131492940;

    public static int fragment_unilateral_proximity = 2131492949;

    public static int layout_signal_strength = 2131492971;

    public static int map_marker_bilateral_processor = 2131492981;

    public static int map_marker_info_window = 2131492982;

    public static int map_marker_merged_processors = 2131492983;

    private layout() {
    }
  }

  public static final class style {
    public static int Text_Fmp_Geolocation_InfoWindow = 2131952159;

    public static int Text_Fmp_Geolocation_InfoWindow_Snippet = 2131952160;

    public static int Text_Fmp_Geolocation_InfoWindow_Title = 2131952161;

    public static int Text_Fmp_Help = 2131952162;

    public static int Text_Fmp_Help_Content = 2131952163;

    public static int Text_Fmp_Help_Title = 2131952164;

    public static int Text_Fmp_Help_Warning = 2131952165;

    public static int Text_Fmp_MarkerLabel = 2131952166;

    public static int Text_Fmp_MarkerLabel_Both = 2131952167;

    public static int Text_Fmp_MarkerLabel_Merged = 2131952168;

    public static int Text_Fmp_Proximity_MovingTooFast = 2131952169;

    public static int Text_Fmp_Proximity_OutOfRange = 2131952170;

    public static int View_Fmp_Help_CardView = 2131952600;

    public static int View_Fmp_Help_PageIndicator = 2131952601;

    public static int View_Fmp_Proximity_SignalStrength = 2131952602;

    private style() {
    }
  }

  public static final class styleable {
    public static int MarkerViewStyle_markerViewStyle = 0;

    public static int MarkerView_mode = 0;

    public static int SignalStrengthView_bgColor = 0;

    public static int SignalStrengthView_color = 1;

    public static int SignalStrengthView_isInRange = 2;

    public static int SignalStrengthView_value = 3;

    public static int[] MarkerView = new int[] {
        2130969452
    };

    public static int[] MarkerViewStyle = new int[] {
        2130969376
    };

    public static int[] SignalStrengthView = new int[] {
        2130968713,
        2130968849,
        2130969219,
        2130969953
    };

    private styleable() {
    }
  }
}
