/*
 * Models one check request as Gson reads it from JSON, where "_id" and the "ref_" keys differ from
 * the Kotlin names. The two trailing reference fields are nullable and default to null. Each enum
 * constant repeats its JSON string in both @SerializedName and value.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class CheckRequestItem(

    @SerializedName("_id")
    val id: kotlin.String,

    @SerializedName("scheduledStart")
    val scheduledStart: java.time.OffsetDateTime,

    @SerializedName("scheduledEnd")
    val scheduledEnd: java.time.OffsetDateTime,

    @SerializedName("ref_Clinic")
    val refClinic: kotlin.String,

    @SerializedName("belongsTo")
    val belongsTo: kotlin.String,

    @SerializedName("type")
    val type: Type,

    @SerializedName("workflow")
    val workflow: Workflow,

    @SerializedName("ref_RequestedTasks")
    val refRequestedTasks: kotlin.collections.List<kotlin.String>,

    @SerializedName("schema")
    val schema: CheckRequestItemSchema,

    @SerializedName("ref_PreviousRequest")
    val refPreviousRequest: kotlin.String? = null,

    @SerializedName("ref_Clinician")
    val refClinician: kotlin.String? = null

) {

    /**
     * Values: ADULT,PAEDIATRIC
     */
    enum class Type(val value: kotlin.String) {

        /**
         * Gson matches JSON "adult" by this annotation, not by value; an unrecognized string
         * decodes to null.
         */
        @SerializedName(value = "adult")
        ADULT("adult"),

        @SerializedName(value = "paediatric")
        PAEDIATRIC("paediatric")
    }

    /**
     * Values: REGULAR,BASELINE
     */
    enum class Workflow(val value: kotlin.String) {

        /**
         * As in Type, the annotation, not value, decides the JSON text.
         */
        @SerializedName(value = "regular")
        REGULAR("regular"),

        @SerializedName(value = "baseline")
        BASELINE("baseline")
    }
}
