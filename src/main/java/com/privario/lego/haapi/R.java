package com.privario.lego.haapi;

@SuppressWarnings("unused")
public final class R {

    private R() {
        // non-instantiable
    }
}
