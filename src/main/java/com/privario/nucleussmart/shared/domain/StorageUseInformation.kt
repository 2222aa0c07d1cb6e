/*
 * Pairs a path with its byte count, formats the size once at construction, and can return the path
 * with the name of a matching database file starred out.
 */
package com.privario.nucleussmart.shared.domain

import com.privario.common.util.SLog

/**
 * Data class that provides information about the directories and their storage use
 */
data class StorageUseInformation(
    val path: String,
    val usedBytes: Long
) {
    public val printableUsedSpace: String = usedBytes.toPrettyString()

    /**
     * The three groups are the prefix through cds-, the name, and the .cblite2 suffix; matchEntire
     * requires the whole path to fit.
     */
    private val pathPatternsToMask = listOf(Regex("(.*cds-)(.*)(\\.cblite2)"))

    /**
     * Returns path with patterns replaced
     */
    public fun maskPersonalInfoInPath(): String {
        pathPatternsToMask.forEach { regex ->
            regex.matchEntire(path)?.let { matcher ->
                if (matcher.groupValues.size == 4) {
                    SLog.i(
                        "Part of path has been masked with '*'. " +
                            "Full names only available via user submitted diagnostics."
                    )
                    val stem = matcher.groupValues[1]
                    // For example, "/data/cds-abc.cblite2" becomes "/data/cds-***.cblite2", which
                    // keeps the same length.
                    val name = "*".repeat(matcher.groupValues[2].length)
                    val suffix = matcher.groupValues[3]

                    return stem + name + suffix
                }
            }
        }

        return path
    }
}
