package com.privario.analytics.user_properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * User Property enum delegating as the relevant value for User Property for the key is [String].
 *
 * [value] represents age bucket as [String].
 *
 * @property keyValue Pair of ([key] to [value])
 */
enum class AgeBucketProperty(val value: String) : AnalyticsProperty<String> {
    /**
     * Labels are inclusive whole-year ranges with no gaps. For example, 18 gives "Teenagers
     * (16-18)" and 19 gives "Young Adult (19-24)".
     */
    INFANT_02("Infant (0-2)"),
    PAEDIATRICS_34("Paediatrics (3-4)"),
    PRIMARY_SCHOOL_510("Primary School (5-10)"),
    HIGH_SCHOOL_1115("High School (11-15)"),
    TEENAGERS_1618("Teenagers (16-18)"),
    YOUNG_ADULT_1924("Young Adult (19-24)"),
    WORKING_ADULTS_2549("Working Adults (25-49)"),
    OLDER_ADULTS_5064("Older Adults (50-64)"),
    SENIORS_6584("Seniors (65-84)"),
    ELDERLY_85PLUS("Elderly (85+)"),
    MISCONFIGURED_DATE_IN_THE_PAST("Misconfigured (Date In The Past)"),
    MISCONFIGURED_DATE_IN_THE_FUTURE("Misconfigured (Date In The Future)");

    /**
     * Lazy because enum entries are constructed before the companion object. An eager initializer
     * calling key() would run before the companion exists.
     */
    override val keyValue by lazy { KeyValue(key(), value) }

    companion object {

        /**
         * User Property enum delegating as the relevant User Property for the key is "Age Bucket".
         */
        fun key() = "Age Bucket"
    }
}
