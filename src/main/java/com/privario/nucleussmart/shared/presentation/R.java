package com.privario.nucleussmart.shared.presentation;

public final class R {
    private R() {
    }


    public final static class color {
        public static int transparent=2131100696;
        private color() {}
    }
}
