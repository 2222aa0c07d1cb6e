package com.privario.sabretooth.model

sealed class Laterality {

    object Bimodal : Laterality()
    object Unilateral : Laterality()
    data class Bilateral(val split: Boolean): Laterality()

    companion object {

        /**
         * Lets call sites write Bimodal() and still get the singleton object.
         */
        fun Bimodal() = Bimodal
        fun Unilateral() = Unilateral
    }
}
