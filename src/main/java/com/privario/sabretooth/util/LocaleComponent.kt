package com.privario.sabretooth.util

/**
 * An enum representing the different components of a locale that can be compared.
 */
enum class LocaleComponent {
    /**
     * Order does not matter; Locale.equals only checks membership.
     */
    LANGUAGE,
    VARIANT,
    COUNTRY,
}
