package com.privario.cds;

public final class R {
    private R() {
    }
}
