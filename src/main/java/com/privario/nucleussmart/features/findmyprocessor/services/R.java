package com.privario.nucleussmart.features.findmyprocessor.services;

public final class R {

    private R() {
    }
}
