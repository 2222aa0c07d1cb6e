package com.privario.sabretooth.util

import java.util.Locale

/**
 * Compares a locale against another locale.
 *
 * @param other The locale to compare against
 * @param components The locale components to compare
 */
fun Locale.equals(
    other: Locale,
    components: List<LocaleComponent>,
): Boolean {

    // A component missing from components always matches, so an empty list makes any two locales
    // equal.
    return ((language == other.language || !components.contains(LocaleComponent.LANGUAGE)) &&
            (variant == other.variant || !components.contains(LocaleComponent.VARIANT)) &&
            (country == other.country || !components.contains(LocaleComponent.COUNTRY)))
}
