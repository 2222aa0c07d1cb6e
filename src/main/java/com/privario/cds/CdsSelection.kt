package com.privario.cds

/**
 * A sealed class that represents an arbitrary selection of a value to be selected
 * within a query
 */
public sealed class CdsSelection {

    /**
     * The name that the selected value will be accessible by on the query JsonObject
     */
    public fun selectedAs(): String {
        // Exhaustive over the sealed subtypes, so a new subclass will not compile until it gets a
        // branch.
        return when (this) {
            is CdsProperty -> name
            is CdsAliasedPath -> alias
        }
    }

}
