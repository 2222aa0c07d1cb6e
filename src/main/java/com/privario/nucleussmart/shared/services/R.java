package com.privario.nucleussmart.shared.services;

public final class R {
    private R() {
    }
}
