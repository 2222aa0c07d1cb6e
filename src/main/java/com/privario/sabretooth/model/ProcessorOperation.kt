package com.privario.sabretooth.model

/**
 * Represents an operation that is currently being logically run on the processor which is
 * being used in a mutually exclusive way across separate parts of the system
 */
sealed class ProcessorOperation {
    /**
     * Equality of a RunnableOperation uses both priority and name, so equal priorities alone do
     * not make operations equal.
     */
    companion object {

        /** Log downloading priority.*/
        val DataLogs = RunnableOperation(Priority.LOWEST, "DataLogs")

        /**
         * At 100 this ranks above DataLogs (0) and below SoundCheck (150).
         */
        val Wfu = RunnableOperation(Priority.NORMAL, "WFU")

        /** Sound check priority.*/
        val SoundCheck = RunnableOperation(Priority.HIGH, "SoundCheck")

        /** Measurement Session priority.*/
        val MeasurementSession = RunnableOperation(Priority.HIGHER, "MeasurementSession")

        /**
         * At 250 this sits above MeasurementSession (200) and below AudioStreaming (255).
         */
        val RemoteAssist = RunnableOperation(Priority.HIGHER_250, "RemoteAssist")

        /** Audio Streaming priority.*/
        val AudioStreaming = RunnableOperation(Priority.UNINTERRUPTABLE, "AudioStreaming")
    }

    /** No operation is running. */
    object None : ProcessorOperation() {
        override fun toString() = "ProcessorOperation.None"
    }

    /**
     * An operation of known priority that is run on the processor for a non-zero time period.
     * @property priority priority of the operation
     */
    data class RunnableOperation(val priority: Priority, val name: String) : ProcessorOperation() {
        /**
         * The name alone appears in exception messages, e.g. "SoundCheck was interrupted by higher
         * priority AudioStreaming".
         */
        override fun toString() = name
    }

    /**
     * Represents the priority level of a [RunnableOperation]. The ordering is that of
     * unsigned bytes where larger numbers are of higher priority than smaller numbers.
     */
    @JvmInline
    value class Priority(val value: UByte) : Comparable<Priority> {
        /**
         * Compares as unsigned: 255 ranks above 200, where a signed byte would read 255 as -1.
         */
        override fun compareTo(other: Priority): Int = value.compareTo(other.value)
        override fun toString() = "Priority(value=$value)"

        companion object {
            /**
             * 255 is the largest UByte, so no priority can rank above this one.
             */
            val UNINTERRUPTABLE = Priority(255u)
            val HIGHER_250 = Priority(250u)
            val HIGHER = Priority(200u)
            val HIGH = Priority(150u)
            val NORMAL = Priority(100u)
            val LOW = Priority(50u)
            val LOWER = Priority(25u)
            val LOWEST = Priority(0u)
        }
    }

    /**
     * Thrown when the [failedOperation] is rejected as [busyWith] is running.
     */
    data class ProcessorBusyException(val failedOperation: RunnableOperation, val busyWith: RunnableOperation) :
        Throwable("Processor could not run $failedOperation as was busy running $busyWith")

    /**
     * Thrown when a running [interrupted] is interrupted by [interrupter] which is a higher-priority
     * operation
     */
    data class ProcessorOperationInterruptedException(val interrupted: RunnableOperation, val interrupter: RunnableOperation) :
        Throwable("$interrupted was interrupted by higher priority $interrupter")
}
