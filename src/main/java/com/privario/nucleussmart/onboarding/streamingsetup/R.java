package com.privario.nucleussmart.onboarding.streamingsetup;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_onboarding_enable_asha = 2131231128;

    public static int ic_onboarding_enable_system_sound = 2131231130;

    private drawable() {
    }
  }
}
