package com.privario.cdm

import java.io.Serializable

/**
 * CDM version number, used to identify persistable entity version
 *
 * Multi-part version numbers; major, minor and patch.
 *
 */
data class CDMVersion(val major: Int, val minor: Int, val patch: Int) : Serializable, Comparable<CDMVersion> {

    /**
     * Only the major is compared: 1.2.0 and 1.9.3 match, 2.0.0 does not.
     */
    fun compatibleWith(other: CDMVersion): Boolean = major == other.major

    /**
     * Parts compare numerically in order major, minor, patch, so 1.10.0 > 1.9.5.
     */
    override operator fun compareTo(other: CDMVersion): Int =
        major.compareTo(other.major).takeIf { it != 0 }
            ?: minor.compareTo(other.minor).takeIf { it != 0 }
            ?: patch.compareTo(other.patch)

    companion object {
        private const val serialVersionUID = 1L

        /** Parses a version string 'major.minor[.patch]' */
        fun parse(s: String): CDMVersion? =
            s.split('.')
                .map { i -> i.toIntOrNull() ?: return null }
                .takeIf { it.size in 2..3 }
                ?.let { parts -> CDMVersion(parts[0], parts[1], parts.getOrElse(2) { 0 }) }
    }
}
