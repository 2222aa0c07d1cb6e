package com.privario.deviceabstraction.hearingaid;

@SuppressWarnings("unused")
public final class R {

    private R() {
        // non-instantiable
    }
}
