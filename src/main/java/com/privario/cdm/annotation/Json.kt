package com.privario.cdm.annotation

/**
 * Names the JSON key that a property of an entity is written under and read from.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Json(val name: String)
