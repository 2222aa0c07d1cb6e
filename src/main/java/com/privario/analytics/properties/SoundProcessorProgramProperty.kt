/*
 * Names each sound processor program, either numbered or by listening situation, and turns the
 * chosen constant into an analytics pair under one shared key.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class SoundProcessorProgramProperty(val value: String) : AnalyticsProperty<String> {
    PROGRAM_1("Program 1"),
    PROGRAM_2("Program 2"),
    PROGRAM_3("Program 3"),
    /**
     * PROGRAM_4 and ONE_ON_ONE share a line but remain separate constants, in this order.
     */
    PROGRAM_4("Program 4"),ONE_ON_ONE("One On One"),
    CAFE("Cafe"),
    CAR("Car"),
    DISTANCE("Distance"),
    GROUP("Group"),
    HOME("Home"),
    MUSIC("Music"),
    OUTDOOR("Outdoor"),
    SCHOOL("School"),
    TV("TV"),
    WORK("Work"),
    SHOPPING("Shopping"),
    AUTO("Auto"),
    FF_IN_SCAN("FF In Scan"),
    UNSUPPORTED("Unsupported");

    override val keyValue: KeyValue<String> by lazy {
        KeyValue(key(), value)
    }

    companion object {
        fun key(): String = "Program Type"
    }
}
