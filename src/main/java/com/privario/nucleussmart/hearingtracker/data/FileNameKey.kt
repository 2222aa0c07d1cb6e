package com.privario.nucleussmart.hearingtracker.data

/**
 * Used to represent the file name lookup keys. Guarantees that the key is
 * valid as a posix file name and does not contain any prefixing file separators.
 */
class FileNameKey private constructor(private val key: String) {

    companion object {
        fun createFrom(s: String) : FileNameKey {
            if(!isLegalKey(s)){
                throw IllegalArgumentException(
                    "FileNameKey must only have alphanumeric chars or underscore, but was \"$s\""
                )
            }
            return FileNameKey(s)
        }

        /**
         * Must match the whole string: one or more letters, digits or underscores, so empty keys,
         * dots and path separators are rejected.
         */
        private val legalChars = Regex("\\w+")

        private fun isLegalKey(key: String) = legalChars.matches(key)
    }

    /**
     * The combined name is checked again, so a prefix with other characters throws
     * IllegalArgumentException.
     */
    fun addPrefix(prefix: String): FileNameKey = createFrom(prefix + key)

    /**
     * Returns the file name to use with the disk based IO
     */
    override fun toString(): String = key
}
