package com.privario.clientremote;

public final class R {
  private R() {}

  public static final class drawable {
    public static int bg_pairing=0x7f0800c6;

    private drawable() {}
  }

  public static final class layout {
    public static int activity_obsolete_app=0x7f0c0021;

    private layout() {}
  }

  public static final class menu {
    public static int home=0x7f0e0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0f0000;

    private mipmap() {}
  }

  public static final class raw {
    public static int attributions=0x7f110000;

    private raw() {}
  }

  public static final class string {
    public static int gn_cloud_end_point_uri=0x7f1201f6;

    public static int gn_cloud_env=0x7f1201f7;

    public static int gn_cloud_sub_key_au=0x7f1201f8;

    public static int gn_cloud_sub_key_ch=0x7f1201f9;

    public static int gn_cloud_sub_key_eu=0x7f1201fa;

    public static int gn_cloud_sub_key_legacy=0x7f1201fb;

    public static int gn_cloud_sub_key_us=0x7f1201fc;

    public static int mime_type_privacy_policy=0x7f120301;

    public static int mime_type_terms_of_use=0x7f120302;

    public static int url_application_distribution_store=0x7f1208d0;

    public static int url_atlas=0x7f1208d1;

    public static int url_atlas_payments=0x7f1208d2;

    public static int url_compatibility=0x7f1208d3;

    public static int url_customer_service=0x7f1208d4;

    public static int url_data_sync_learn_more=0x7f1208d5;

    public static int url_discovery_file=0x7f1208d6;

    public static int url_faq=0x7f1208d7;

    public static int url_hearing_tracker_learn_more=0x7f1208d8;

    public static int url_host_feature_store=0x7f1208d9;

    public static int url_host_prod=0x7f1208da;

    public static int url_host_prod_cn=0x7f1208db;

    public static int url_manuals=0x7f1208e0;

    public static int url_pairing_guide=0x7f1208e1;

    public static int url_path_activation_code=0x7f1208e2;

    public static int url_path_redirect=0x7f1208e3;

    public static int url_path_remote_check_demo=0x7f1208e4;

    public static int url_privacy_policy=0x7f1208e5;

    public static int url_remote_check_privacy=0x7f1208e6;

    public static int url_scheme_nsapp=0x7f1208e7;

    public static int url_scheme_remote_check_demo=0x7f1208e8;

    public static int url_survey_file=0x7f1208e9;

    public static int url_terms_of_use=0x7f1208ea;

    private string() {}
  }

  public static final class style {
    public static int Base_Onboarding=0x7f130024;

    public static int Base_Onboarding_NoActionBar=0x7f130025;

    public static int Base_V23=0x7f1300c1;

    public static int Base_V23_Text=0x7f1300c2;

    public static int Base_V23_Text_ControlTitle=0x7f1300c3;

    public static int Text=0x7f130212;

    public static int Text_ControlTitle=0x7f130219;

    public static int Theme_BluetoothPermissionsRequired=0x7f1302e7;

    public static int Theme_ConnectionAwaiting=0x7f1302e8;

    public static int Theme_ExpandedControl=0x7f1302f2;

    public static int Theme_FindMyProcessor=0x7f1302f3;

    public static int Theme_HearingTracker=0x7f1302f4;

    public static int Theme_HearingTracker_Tips=0x7f1302f5;

    public static int Theme_Home=0x7f1302f6;

    public static int Theme_ObsoleteApp=0x7f130341;

    public static int Theme_Onboarding_AshaSetup=0x7f130342;

    public static int Theme_Onboarding_AtlasLogin=0x7f130343;

    public static int Theme_Onboarding_DataSyncConsent=0x7f130344;

    public static int Theme_Onboarding_FmpConsent=0x7f130345;

    public static int Theme_Onboarding_NoActionBar=0x7f130346;

    public static int Theme_Onboarding_Pairing=0x7f130347;

    public static int Theme_Onboarding_PhysicalPresenceTest=0x7f130348;

    public static int Theme_Onboarding_UpliftActivity=0x7f130349;

    public static int Theme_Onboarding_Welcome=0x7f13034a;

    public static int Theme_Preference=0x7f13034c;

    public static int Theme_PreferenceFragment=0x7f13034d;

    public static int Theme_Preferences=0x7f13034e;

    public static int Theme_PreferencesCategory=0x7f13034f;

    public static int Theme_PreferencesScreen=0x7f130350;

    public static int Theme_ProcessorStatus=0x7f130351;

    public static int Theme_SetUpHearingAid=0x7f130352;

    public static int Theme_Settings=0x7f130353;

    public static int Theme_SoundCheck=0x7f130354;

    public static int Theme_Survey=0x7f130356;

    public static int Theme_SwitchPreference=0x7f130358;

    private style() {}
  }

  public static final class xml {
    public static int filepaths=0x7f150000;

    private xml() {}
  }
}
