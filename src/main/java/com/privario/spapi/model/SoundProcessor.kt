package com.privario.spapi.model

/**
 * The sound processors the app works with.
 */
object SoundProcessor {

    /** How a processor is worn. */
    enum class FormFactor {
        /** Behind the ear. */
        BTE,

        /** Off the ear. */
        OTE
    }

    /**
     * The processor models, by the product model number in their device number. The numbers grow
     * with each newer generation.
     */
    enum class Model(val modelNumber: Int, val formFactor: FormFactor) {
        CP1000(14, FormFactor.BTE),
        CP1001(15, FormFactor.BTE),
        CP1002(16, FormFactor.BTE),
        CP1150(17, FormFactor.OTE),
        CP1110(18, FormFactor.BTE),
        CP1170(19, FormFactor.OTE),
        CP1175(20, FormFactor.OTE);

        companion object {
            /** The model with the given product model number, or null when it is not one we know. */
            @JvmStatic
            fun find(modelNumber: Int): Model? = entries.firstOrNull { it.modelNumber == modelNumber }

            /** The model with the given product model number; throws when it is not one we know. */
            @JvmStatic
            fun get(modelNumber: Int): Model =
                find(modelNumber) ?: throw IllegalArgumentException("Unknown sound processor model: $modelNumber")
        }
    }
}
