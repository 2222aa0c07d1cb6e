package com.privario.cds

/**
 * Represents a json path, which tells one where in a JSON document the given field is located.
 * Note: Only works with string identifiers of objects, not numeric lists indices.
 */
@JvmInline
value class JsonPath(val segments: List<String>) {
    /**
     * Example: new("a", "b") gives segments ["a", "b"].
     */
    companion object {
        /**
         * Create a JsonPath from vararg string pieces
         */
        fun new(vararg pathSegments: String) = JsonPath(pathSegments.toList())
    }
}
