package com.privario.clientremote;

import com.privario.sabretooth.model.ApplicationBuildType;
import com.privario.sabretooth.model.DistributionStore;

@SuppressWarnings("all")
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.privario.nucleussmart.cn";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "Baidu";

  public static final int VERSION_CODE = 146;

  public static final String VERSION_NAME = "5.0.250100.10";

  public static final ApplicationBuildType APPLICATION_BUILD_TYPE = ApplicationBuildType.RELEASE;

  public static final String AWS_BUCKET_REGION = "us-east-1";

  public static final String REGULATORY_PART_NUMBER_RES_ID = "settings_regulatory_part_number_cn";

  public static final String SENTRY_DSN = "https://SENTRY_PUBLIC_KEY@sentry.example//63";

  public static final String SENTRY_ENVIRONMENT = "production-CN";

  public static final String UDI = "(01)09321502065757(8012)5.0.250100.10";

  public static final int BUILD_YEAR = Integer.parseInt("2025");

  public static final String VERSION_NAME_FULL = "5.0.250100.10";

  public static final String VERSION_SEMANTIC = "5.0.250100";

  public static final String[] BIMODAL_APPS = {"com.beltone.hearmax","com.beltone.hearplusapp","dk.resound.smart3d","com.resound.smart"};

  public static final DistributionStore DISTRIBUTION_STORE = DistributionStore.GENERIC;

  public static final Boolean ENABLE_FEATURES = Boolean.parseBoolean("true");

  public static final Boolean ENABLE_REMOTE_ASSIST_FEATURE = Boolean.parseBoolean("false");

  public static final Boolean ENABLE_REMOTE_CHECK_FEATURE = Boolean.parseBoolean("false");

  public static final String[] FEATURE_GATE_IDS = {"EBEDF82B-F3AD-462F-A86D-0CB92B956E16"};

  public static final Boolean IS_CONTACT_US_AVAILABLE = Boolean.parseBoolean("true");

  public static final Boolean OPEN_LINKS_EXTERNALLY = Boolean.parseBoolean("false");

  public static final ApplicationBuildType[] PRE_RELEASE_BUILD_TYPES = {ApplicationBuildType.DEBUG,ApplicationBuildType.INTERNAL,ApplicationBuildType.SIMULATED};
}
