package com.privario.nucleussmart.domain;

public final class R {
    private R() {}

}
