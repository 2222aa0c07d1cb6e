package com.privario.nucleussmart.features.diagnostics.presentation;

public final class R {
    private R() { }
}
