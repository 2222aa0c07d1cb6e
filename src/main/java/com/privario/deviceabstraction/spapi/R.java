package com.privario.deviceabstraction.spapi;

@SuppressWarnings("unused")
public final class R {

    private R() {
        // non-instantiable
    }
}
