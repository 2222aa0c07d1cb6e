/*
 * Names three laterality kinds; only Bilateral carries data, and its split flag turns the
 * description into "Bilateral (split)".
 */
package com.privario.sabretooth.model

sealed class Laterality {

    /**
     * The laterality in words, as diagnostics reports name it.
     */
    val description: String
        get() = when (this) {
            Bimodal -> "Bimodal"
            Unilateral -> "Unilateral"
            is Bilateral -> if (split) "Bilateral (split)" else "Bilateral"
        }

    object Bimodal : Laterality()
    object Unilateral : Laterality()
    data class Bilateral(val split: Boolean): Laterality()

    companion object {

        /**
         * Return the singleton objects, so callers can write Bimodal() and Unilateral() in the
         * same call style as Bilateral(split).
         */
        fun Bimodal() = Bimodal
        fun Unilateral() = Unilateral
    }
}
