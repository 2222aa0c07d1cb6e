package com.privario.nucleussmart.features.soundcheck.presentation;

public final class R {
  private R() {}

  public static final class attr {
    public static int seekBarPaddingBottom = 0x7f04042a;

    public static int seekBarPaddingEnd = 0x7f04042b;

    public static int seekBarPaddingStart = 0x7f04042c;

    public static int seekBarPaddingTop = 0x7f04042d;

    public static int seekBarProgressDrawable = 0x7f04042f;

    public static int seekBarThumbDrawable = 0x7f040431;

    public static int textColor = 0x7f0404f1;

    public static int textMarginTop = 0x7f0404ff;

    public static int textSize = 0x7f040504;

    private attr() {}
  }

  public static final class color {
    public static int sound_check_bottom_shadow_end = 0x7f0603ec;

    public static int sound_check_bottom_shadow_middle = 0x7f0603ed;

    public static int sound_check_bottom_shadow_start = 0x7f0603ee;

    public static int sound_check_control_button_disabled = 0x7f0603ef;

    public static int sound_check_dialog_background = 0x7f0603f0;

    public static int sound_check_not_available_reason_text = 0x7f0603f1;

    public static int sound_check_notification_dialog_text = 0x7f0603f2;

    public static int sound_check_primary_text = 0x7f0603f3;

    public static int sound_check_recording_item_background = 0x7f0603f4;

    public static int sound_check_recording_item_delete_background = 0x7f0603f5;

    public static int sound_check_recording_item_divider = 0x7f0603f6;

    public static int sound_check_secondary_text = 0x7f0603f7;

    private color() {}
  }

  public static final class dimen {
    public static int sound_check_bottom_shadow_height = 0x7f0703c2;

    public static int sound_check_close_button_margin = 0x7f0703c3;

    public static int sound_check_close_button_size = 0x7f0703c4;

    public static int sound_check_control_button_bottom_margin = 0x7f0703c5;

    public static int sound_check_control_button_elevation = 0x7f0703c6;

    public static int sound_check_control_button_size = 0x7f0703c7;

    public static int sound_check_dialog_corner_radius = 0x7f0703c8;

    public static int sound_check_dialog_horizontal_margin = 0x7f0703c9;

    public static int sound_check_forget_device_message_bullet_radius = 0x7f0703ca;

    public static int sound_check_forget_device_message_list_margin = 0x7f0703cb;

    public static int sound_check_header_vertical_margin = 0x7f0703cc;

    public static int sound_check_intro_button_bottom_margin = 0x7f0703cd;

    public static int sound_check_intro_button_horizontal_margin = 0x7f0703ce;

    public static int sound_check_intro_description_min_height = 0x7f0703cf;

    public static int sound_check_intro_description_text_size = 0x7f0703d0;

    public static int sound_check_intro_text_horizontal_margin = 0x7f0703d1;

    public static int sound_check_intro_title_bottom_margin = 0x7f0703d2;

    public static int sound_check_intro_title_text_size = 0x7f0703d3;

    public static int sound_check_locus_button_horizontal_margin = 0x7f0703d4;

    public static int sound_check_locus_button_top_margin = 0x7f0703d5;

    public static int sound_check_not_available_reason_padding = 0x7f0703d6;

    public static int sound_check_not_available_reason_text_centered_bottom_spacing = 0x7f0703d7;

    public static int sound_check_not_available_reason_text_size = 0x7f0703d8;

    public static int sound_check_notification_dialog_corner_radius = 0x7f0703d9;

    public static int sound_check_notification_dialog_spacing = 0x7f0703da;

    public static int sound_check_notification_dialog_text_size = 0x7f0703db;

    public static int sound_check_record_time_bottom_margin = 0x7f0703dc;

    public static int sound_check_record_time_text_size = 0x7f0703dd;

    public static int sound_check_recording_item_edge_vertical_margin = 0x7f0703de;

    public static int sound_check_recording_item_horizontal_margin = 0x7f0703df;

    public static int sound_check_recording_item_image_width = 0x7f0703e0;

    public static int sound_check_recording_item_padding_end = 0x7f0703e1;

    public static int sound_check_recording_item_padding_start = 0x7f0703e2;

    public static int sound_check_recording_item_padding_vertical = 0x7f0703e3;

    public static int sound_check_recording_item_primary_text_size = 0x7f0703e4;

    public static int sound_check_recording_item_radius = 0x7f0703e5;

    public static int sound_check_recording_item_secondary_text_size = 0x7f0703e6;

    public static int sound_check_recording_item_vertical_margin = 0x7f0703e7;

    public static int sound_check_secondary_button_horizontal_margin = 0x7f0703e8;

    public static int sound_check_secondary_button_size = 0x7f0703e9;

    public static int sound_check_seek_bar_bottom_margin = 0x7f0703ea;

    public static int sound_check_seek_bar_bottom_padding = 0x7f0703eb;

    public static int sound_check_seek_bar_text_size = 0x7f0703ec;

    public static int sound_check_seek_bar_top_padding = 0x7f0703ed;

    public static int sound_check_swipe_to_delete_padding_end = 0x7f0703ee;

    public static int sound_check_tips_bottom_margin = 0x7f0703ef;

    public static int sound_check_tips_bullet_radius = 0x7f0703f0;

    public static int sound_check_tips_content_text_size = 0x7f0703f1;

    public static int sound_check_tips_horizontal_padding = 0x7f0703f2;

    public static int sound_check_tips_list_margin = 0x7f0703f3;

    public static int sound_check_tips_title_text_size = 0x7f0703f4;

    public static int sound_check_tips_top_margin = 0x7f0703f5;

    public static int sound_check_tips_vertical_padding = 0x7f0703f6;

    public static int sound_check_title_text_size = 0x7f0703f7;

    public static int sound_check_title_top_margin = 0x7f0703f8;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_audio_source = 0x7f0800a9;

    public static int bg_audio_source_shadow = 0x7f0800aa;

    public static int bg_button_sound_check_control = 0x7f0800b5;

    public static int bg_button_sound_check_control_disabled = 0x7f0800b6;

    public static int bg_item_recording = 0x7f0800c1;

    public static int bg_sound_check_bottom_shadow = 0x7f0800cc;

    public static int bg_sound_check_intro = 0x7f0800cd;

    public static int ic_audio_source_mics = 0x7f080104;

    public static int ic_audio_source_minimic = 0x7f080106;

    public static int ic_audio_source_minimic2 = 0x7f080107;

    public static int ic_audio_source_tv = 0x7f080115;

    public static int ic_pause = 0x7f08019f;

    public static int ic_play_arrow = 0x7f0801a2;

    public static int ic_share = 0x7f0801c7;

    public static int ic_sound_check_close = 0x7f0801cf;

    public static int ic_start_recording = 0x7f0801d4;

    public static int ic_stop_recording = 0x7f0801d5;

    public static int ic_thumb_pressed = 0x7f0801df;

    public static int ic_thumb_unpressed = 0x7f0801e0;

    public static int ic_trash = 0x7f0801e2;

    public static int seek_bar_progress = 0x7f08025b;

    public static int seek_bar_thumb = 0x7f08025c;

    private drawable() {}
  }

  public static final class id {
    public static int accessible_layer_time_seek_bar = 0x7f090031;

    public static int btn_close = 0x7f090081;

    public static int btn_control = 0x7f090083;

    public static int btn_delete = 0x7f090084;

    public static int btn_get_started = 0x7f090088;

    public static int btn_left = 0x7f090091;

    public static int btn_not_available_info = 0x7f090095;

    public static int btn_primary = 0x7f090098;

    public static int btn_record = 0x7f090099;

    public static int btn_right = 0x7f09009a;

    public static int btn_secondary = 0x7f09009c;

    public static int btn_share = 0x7f09009e;

    public static int container = 0x7f0900ca;

    public static int container_list = 0x7f0900dc;

    public static int container_locus_selection = 0x7f0900dd;

    public static int coordinator = 0x7f0900ee;

    public static int img_audio_source = 0x7f090168;

    public static int img_background = 0x7f090169;

    public static int layout = 0x7f090185;

    public static int pager = 0x7f09020e;

    public static int pressed = 0x7f090223;

    public static int recycler = 0x7f090234;

    public static int seek_bar = 0x7f09025d;

    public static int space = 0x7f090276;

    public static int space_seek_bar_bottom_padding = 0x7f090277;

    public static int time_seek_bar = 0x7f0902be;

    public static int txt_description = 0x7f0902dd;

    public static int txt_duration = 0x7f0902de;

    public static int txt_elapsed_time = 0x7f0902e0;

    public static int txt_name = 0x7f0902f9;

    public static int txt_not_available_reason = 0x7f0902fb;

    public static int txt_recording_time = 0x7f0902ff;

    public static int txt_remaining_time = 0x7f090301;

    public static int txt_timestamp = 0x7f09030d;

    public static int txt_tips_content = 0x7f09030f;

    public static int txt_tips_title = 0x7f090310;

    public static int txt_title = 0x7f090311;

    public static int unpressed = 0x7f090325;

    public static int view_bottom_shadow = 0x7f09032b;

    public static int view_divider = 0x7f09032c;

    private id() {}
  }

  public static final class layout {
    public static int activity_sound_check = 0x7f0c0022;

    public static int dialog_fragment_sound_check = 0x7f0c0037;

    public static int dialog_fragment_sound_check_notification = 0x7f0c0038;

    public static int fragment_sound_check = 0x7f0c0050;

    public static int fragment_sound_check_detail = 0x7f0c0051;

    public static int fragment_sound_check_intro = 0x7f0c0052;

    public static int item_recording = 0x7f0c0067;

    public static int view_time_seek_bar = 0x7f0c00e5;

    private layout() {}
  }

  public static final class styleable {
    public static int[] TimeSeekBar;

    public static int TimeSeekBar_seekBarPaddingBottom = 0;

    public static int TimeSeekBar_seekBarPaddingEnd = 1;

    public static int TimeSeekBar_seekBarPaddingStart = 2;

    public static int TimeSeekBar_seekBarPaddingTop = 3;

    public static int TimeSeekBar_seekBarProgressDrawable = 4;

    public static int TimeSeekBar_seekBarThumbDrawable = 5;

    public static int TimeSeekBar_textColor = 6;

    public static int TimeSeekBar_textMarginTop = 7;

    public static int TimeSeekBar_textSize = 8;

    static {
      TimeSeekBar = new int[] {
        R.attr.seekBarPaddingBottom, R.attr.seekBarPaddingEnd,
        R.attr.seekBarPaddingStart, R.attr.seekBarPaddingTop, R.attr.seekBarProgressDrawable,
        R.attr.seekBarThumbDrawable, R.attr.textColor, R.attr.textMarginTop, R.attr.textSize };
    }

    private styleable() {}
  }
}
