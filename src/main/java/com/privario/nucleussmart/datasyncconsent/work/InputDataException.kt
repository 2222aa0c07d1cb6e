package com.privario.nucleussmart.datasyncconsent.work

/**
 * Input data of a worker that is missing or cannot be parsed. A retry cannot mend it, so the
 * worker fails at once.
 */
class InputDataException(message: String, cause: Throwable?) : Exception(message, cause)
