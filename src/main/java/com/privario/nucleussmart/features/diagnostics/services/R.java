package com.privario.nucleussmart.features.diagnostics.services;

public final class R {
    private R() { }
}
