package com.privario.sabretooth.model.persist

/**
 * Gives the text that stands in for a stored value that is missing (e.g. a program name lost in
 * a data migration).
 */
interface PlaceholdersProvider {

    /**
     * The placeholder text for [key].
     */
    fun getFor(key: String): String
}
