package com.privario.deviceabstraction.base;

@SuppressWarnings("unused")
public final class R {

    private R() {
        // non-instantiable
    }
}
