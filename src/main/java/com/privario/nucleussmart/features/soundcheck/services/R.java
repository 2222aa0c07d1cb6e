package com.privario.nucleussmart.features.soundcheck.services;

public final class R {
    private R() {
    }
}
