package com.privario.nucleussmart.device.abstraction.model

import org.jetbrains.annotations.VisibleForTesting

/**
 * A value class representing a volume against a [UInt] type to represent that it cannot be a negative value.
 */
@JvmInline
public value class Volume(public val value: UInt) : Comparable<Volume> {

    /**
     * Negative shorts sign-extend, e.g. -1 becomes 4294967295 rather than failing.
     */
    public constructor(value: Short) : this(value.toUInt())

    public companion object {
        public val zero: Volume = Volume(0.toShort())

        public val stepSize: Volume = Volume(1.toShort())

        @VisibleForTesting
        public const val DISPLAY_RANGE_MIN_LEVEL: Int = 0

        @VisibleForTesting
        public const val DISPLAY_RANGE_MAX_LEVEL: Int = 10

        /**
         * The range of volumes for a hearing aid
         *
         * We allow for an 10 step increase in volume from an initial of 0.
         */
        public val displayRange: ClosedRange<Volume> = Volume(DISPLAY_RANGE_MIN_LEVEL.toUInt())..Volume(DISPLAY_RANGE_MAX_LEVEL.toUInt())
    }

    /**
     * UInt addition wraps on overflow instead of throwing.
     */
    public operator fun plus(other: UInt): Volume = Volume(value + other)

    /**
     * Truncates, e.g. 7 / 2 gives 3; dividing by zero throws ArithmeticException.
     */
    public operator fun div(other: UInt): Volume = Volume(value / other)

    override fun compareTo(other: Volume): Int = value.compareTo(other.value)
}
