package com.privario.nucleussmart.onboarding.datasyncconsent;

public final class R {
    private R() {
    }
}
