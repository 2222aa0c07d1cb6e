package com.privario.nucleussmart.features.appanalytics.services;

public final class R {
    private R() {}

}
