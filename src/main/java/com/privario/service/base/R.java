package com.privario.service.base;

public final class R {
    private R() {
        // Prevent initialisation
    }
}
