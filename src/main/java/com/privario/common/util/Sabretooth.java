package com.privario.common.util;

import java.util.Locale;

/**
 * This class is used to to specify regions in sabretooth where constants , functions and/or classes
 * are only defined once.
 */
public final class Sabretooth {
    /**
     * The internal locale used to turn data into strings - hex, log messages, etc.
     */
    public static final Locale INTERNAL_LOCALE = Locale.US;

    /**
     * Not instantiable. INTERNAL_LOCALE stays US, so formatted numbers read 1.5, never 1,5.
     */
    private Sabretooth() {
    }

}
