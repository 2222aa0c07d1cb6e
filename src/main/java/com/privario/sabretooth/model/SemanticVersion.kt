/*
 * Holds a mutable major.minor.patch version that orders by major, then minor, then patch, and
 * builds one from either a CDMSemanticVersion or a dot-separated string. parse writes each part
 * through the private index operator in order, so a string with fewer than three parts leaves the
 * remaining fields at zero.
 */
package com.privario.sabretooth.model

import com.privario.cdm.CDMSemanticVersion

/**
 * MAJOR.MINOR.PATCH
 */
data class SemanticVersion(
    var major: Int = 0,
    var minor: Int = 0,
    var patch: Int = 0
) : Comparable<SemanticVersion> {
    private operator fun get(index: Int): Int = when (index) {
        0 -> major
        1 -> minor
        2 -> patch
        else -> throw ArrayIndexOutOfBoundsException("Version only has 3 elements")
    }

    /**
     * parse relies on this positional mapping: 0 is major, 1 is minor and 2 is patch; any other
     * index throws.
     */
    private operator fun set(index: Int, value: Int) {
        when (index) {
            0 -> major = value
            1 -> minor = value
            2 -> patch = value
            else -> throw ArrayIndexOutOfBoundsException("Version only has 3 elements")
        }
    }

    override fun toString(): String = "$major.$minor.$patch"

    /**
     * Only the first differing field decides the result; for example, 1.10.0 against 1.9.5 reaches
     * minor and returns a positive value because 10 > 9.
     */
    override fun compareTo(other: SemanticVersion): Int {
        return when {
            this.major != other.major -> {
                Integer.compare(this.major, other.major)
            }
            this.minor != other.minor -> {
                Integer.compare(this.minor, other.minor)
            }
            this.patch != other.patch -> {
                Integer.compare(this.patch, other.patch)
            }
            else -> 0
        }
    }

    companion object {
        /**
         * Returns null unless all three CDM fields are non-null.
         */
        fun from(version: CDMSemanticVersion): SemanticVersion? {
            val major = version.major
            val minor = version.minor
            val patch = version.patch
            return if (major != null && minor != null && patch != null) {
                SemanticVersion(
                    major = major,
                    minor = minor,
                    patch = patch,
                )
            } else {
                null
            }
        }

        /**
         * Parse semantic version string into SemanticVersion data class object.
         *
         * @param value - string value to parse
         * @return SemanticVersion object or null if parse failed
         */
        fun parse(value: String): SemanticVersion? {
            val version = SemanticVersion()
            var idx = 0

            for (word in value.split(".")) {
                if (idx >= 3) {
                    return null
                }

                val num = word.toIntOrNull() ?: return null
                version[idx++] = num
            }

            return version
        }
    }
}
