package com.privario.nucleussmart.hearingtracker;

public final class R {
  private R() {}

  public static final class animator {
    private animator() {}

    public static int button_state_list_anim_material_dark = 0x7f020003;

    public static int tip_title_state_list_anim_material = 0x7f020026;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_hearing_tracker_set_goal_24dp = 0x7f08017f;

    public static int ic_hearing_tracker_tip = 0x7f080180;

    public static int ic_info = 0x7f080182;
  }

  public static final class id {
    private id() {}

    public static int btn_hearing_tracker_coil_offs = 0x7f090089;

    public static int btn_hearing_tracker_left = 0x7f09008a;

    public static int btn_hearing_tracker_right = 0x7f09008b;

    public static int btn_hearing_tracker_temporary_account_access_denied = 0x7f09008c;

    public static int btn_hearing_tracker_time_in_speech = 0x7f09008d;

    public static int btn_insufficient_data_learn_more = 0x7f09008f;

    public static int btn_ok = 0x7f090097;

    public static int btn_set_goal = 0x7f09009d;

    public static int chart = 0x7f0900b4;

    public static int chart__detailed_bar_chart = 0x7f0900b5;

    public static int container = 0x7f0900ca;

    public static int container_insufficient_data = 0x7f0900d7;

    public static int container_last_7_days = 0x7f0900d8;

    public static int container_last_updated = 0x7f0900d9;

    public static int container_side_selection = 0x7f0900e4;

    public static int container_tracker_not_available = 0x7f0900e7;

    public static int header__detailed_bar_chart = 0x7f090150;

    public static int hearing_tracker_edit_goal = 0x7f090154;

    public static int hearing_tracker_set_goal = 0x7f090155;

    public static int img_edit_goal = 0x7f09016d;

    public static int left_guideline = 0x7f09018c;

    public static int number_hearing_tracker_goal_input = 0x7f0901f8;

    public static int progress = 0x7f090228;

    public static int progress_hearing_tracker = 0x7f09022b;

    public static int progress_hearing_tracker_batch = 0x7f09022c;

    public static int progress_last_7_days = 0x7f09022e;

    public static int recycler = 0x7f090234;

    public static int right_guideline = 0x7f090242;

    public static int separator = 0x7f090263;

    public static int top_guideline = 0x7f0902c6;

    public static int txt_description = 0x7f0902dd;

    public static int txt_explanation = 0x7f0902e3;

    public static int txt_goal_value = 0x7f0902e7;

    public static int txt_header = 0x7f0902e8;

    public static int txt_hearing_tracker_professional_access_denied = 0x7f0902e9;

    public static int txt_insufficient_data = 0x7f0902ec;

    public static int txt_last_7_days_average = 0x7f0902ed;

    public static int txt_last_7_days_insufficient_data = 0x7f0902ee;

    public static int txt_last_updated = 0x7f0902ef;

    public static int txt_last_updated_reason = 0x7f0902f0;

    public static int txt_learn_more = 0x7f0902f1;

    public static int txt_name = 0x7f0902f9;

    public static int txt_tip = 0x7f09030e;

    public static int txt_title = 0x7f090311;

    public static int txt_tracker_not_available = 0x7f090313;

    public static int txt_value = 0x7f090317;

    public static int txt_value_name__detailed_bar_chart = 0x7f09031a;

    public static int view_gray_line = 0x7f09032d;

    public static int view_separator = 0x7f090332;
  }

  public static final class layout {
    private layout() {}

    public static int dialog_fragment_hearing_tracker_information = 0x7f0c0034;

    public static int fragment_dialog_hearing_tracker_goal = 0x7f0c003e;

    public static int fragment_hearing_tracker_detail = 0x7f0c0044;

    public static int fragment_hearing_tracker_home = 0x7f0c0045;

    public static int item_hearing_tracker_detail = 0x7f0c005e;

    public static int item_hearing_tracker_detail_header = 0x7f0c005f;

    public static int item_hearing_tracker_footer = 0x7f0c0060;

    public static int item_hearing_tracker_goal = 0x7f0c0061;

    public static int item_hearing_tracker_previous_weeks_header = 0x7f0c0062;

    public static int item_hearing_tracker_tips = 0x7f0c0063;

    public static int list_item_tip = 0x7f0c006b;

    public static int view_detailed_bar_chart = 0x7f0c00d6;
  }

  public static final class style {
    private style() {}

    public static int BarChartBilateralLeft = 0x7f130014;

    public static int BarChartBilateralRight = 0x7f130015;

    public static int BarChartHeader = 0x7f130016;

    public static int BarChartUnilateral = 0x7f130017;

    public static int BaseBarChart = 0x7f130134;

    public static int Text_HearingTrackerDescription = 0x7f13022b;

    public static int Text_TipTitle = 0x7f130242;
  }
}
