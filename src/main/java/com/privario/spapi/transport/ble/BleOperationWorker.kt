/*
 * Runs queued BLE operations one at a time on an operations thread and passes GATT callback events
 * to the running operation on a separate callbacks thread. The operations thread takes each
 * operation from a priority queue, drops superseded ones, rechecks required capabilities, then
 * executes it. It then blocks on a latch until postCallback, running on the callbacks thread,
 * counts the latch down or the operation's timeout passes. Operations missing capabilities may
 * wait in a backlog that addCapability drains. A semaphore shared by every worker limits how many
 * operations do BLE work at once.
 */
package com.privario.spapi.transport.ble

import com.privario.common.util.Checks
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiStatisticCollector
import com.privario.spapi.transport.ble.operation.BleCapabilityOperation
import com.privario.spapi.transport.ble.operation.BleOperation
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattDescriptor
import java.util.Collections
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Each worker owns two threads, created in threadGroup by start. statisticCollector receives one
 * statistic per operation that reaches the end of a run-loop pass, and the record's logging
 * identifier tags every log line and thread name.
 */
internal class BleOperationWorker internal constructor(
    private val spapiClientRecord: SpapiClientRecord,
    private val threadGroup: ThreadGroup,
    private val statisticCollector: SpapiStatisticCollector
) {
    /**
     * Only the operations thread takes from this queue. The order in which operations come out is
     * decided by the queue's comparison of BleOperation values, not by insertion order, so a
     * retried operation that is re-added here competes again with newer ones.
     */
    private val operationQueue = PriorityBlockingQueue<BleOperation>()
    /**
     * The on* methods and queueCallback fill this from any thread, and the callbacks thread drains
     * it one item at a time. It is cleared on connect and before each operation starts, so events
     * meant for an earlier operation never reach the current one.
     */
    private val callbackQueue = LinkedBlockingDeque<CallbackItem>()
    /**
     * Holds operations whose required capabilities were missing and whose chosen action was to
     * wait. addCapability is the only method here that moves them back to operationQueue.
     */
    private val operationBacklog = Collections.synchronizedList(ArrayList<BleOperation>())
    /**
     * Holds the capability names currently granted. An operation is runnable only if every one of
     * its requiredCapabilities is in this set.
     */
    private val currentCapabilities = Collections.synchronizedSet(HashSet<String>())

    /**
     * The operations thread sets this, and each callback item on the callbacks thread reads it to
     * route events. It keeps pointing at the last operation after that operation finishes, which
     * is how a retry state is detected at the top of the next loop pass.
     */
    private var currentBleOperation: BleOperation? = null

    private var bluetoothGatt: ClientBleGatt? = null
    /**
     * The operations thread publishes this before an operation executes, and postCallback counts
     * it down from the callbacks thread. It is volatile so the callbacks thread sees the latest
     * latch or null.
     */
    @Volatile
    private var bluetoothGattLatch: CountDownLatch? = null

    private var operationQueueThread: Thread? = null
    private var callbackQueueThread: Thread? = null

    /*
     * Note that we do not allow more than two operations to use BLE functionality at once;
     * exclusive operations take all permits.
     */
    companion object {
        private const val ALL_PERMITS = 2

        /**
         * The semaphore lives in the companion object, so its two permits are shared by every
         * worker in the process, not held per device. Fairness hands out permits in request order,
         * so a thread waiting for both permits is not overtaken forever by later single-permit
         * requests.
         */
        private val sOperationSemaphore =
            Semaphore(ALL_PERMITS, true)
    }

    var maximumPacketSize = 108
        private set

    /**
     * Joins the names with single spaces and trims the trailing one, in the set's iteration order.
     * For example, a set holding read and write gives "read write". Copying to an array first
     * takes a synchronized snapshot, so other threads may change the set while the string is
     * built.
     */
    private fun capabilitiesAsString(capabilities: Set<String>): String {
        val builder = StringBuilder()
        for (capability in capabilities.toTypedArray()) {
            builder.append(capability)
            builder.append(" ")
        }
        return builder.toString().trim { it <= ' ' }
    }

    /**
     * Runs on the operations thread and blocks it until the operation is done. The result of
     * operation.execute decides whether to wait, and waiting ends when postCallback counts the
     * latch down or operation.timeout milliseconds pass.
     */
    private fun execute(operation: BleOperation) {
        bluetoothGatt
            ?.let { gatt ->
                /*
                 * Create a lock to release, waiting until the operation finishes or times out.
                 */
                val latch = CountDownLatch(1)
                // The latch is published before operation.execute, so a callback arriving while
                // execute is still running already finds it. A countDown that comes before await
                // makes await return at once.
                bluetoothGattLatch = latch
                when (operation.execute(gatt, this)) {
                    // Only results 2 and 3 wait for callbacks. For any other result, the latch is
                    // discarded and execute returns without waiting.
                    2, 3 -> {
                        SLog.v("[%s] Creating latch and waiting on it...", spapiClientRecord.loggingIdentifier)
                        try {
                            if (!latch.await(
                                    operation.timeout,
                                    TimeUnit.MILLISECONDS
                                )
                            ) {
                                // await returned false, so the full timeout elapsed with no
                                // countDown. For example, with a timeout of 5000 the thread
                                // resumes after 5000 ms and the operation is aborted with a
                                // timeout.
                                operation.abortWithTimeout()
                            }
                        } finally {
                            // The latch is cleared even when await is interrupted, so a late
                            // callback's countDown finds no latch instead of a stale one.
                            bluetoothGattLatch = null
                        }
                        Unit
                    }
                    else -> bluetoothGattLatch = null
                }
                Unit
            } ?: run {
            // No GATT object is set, so the operation cannot run. It is aborted as complete when
            // the current operation is a BleCapabilityOperation, and with an error otherwise.
            if (currentBleOperation is BleCapabilityOperation) {
                operation.abortComplete()
            } else {
                operation.abortWithError()
            }
        }
    }

    /**
     * Returns true when every required capability is present. An operation with no required
     * capabilities always passes.
     */
    private fun meetsRequiredCapabilities(bleOperation: BleOperation): Boolean {
        for (capability in bleOperation.requiredCapabilities) {
            if (!currentCapabilities.contains(capability)) {
                return false
            }
        }
        return true
    }

    /**
     * Called on the callbacks thread after a handler reports progress. It wakes the waiting
     * operations thread by counting the latch down only for states 1, 4, 6, 7 and 8. For any other
     * state, the operations thread keeps waiting until another event or the timeout.
     */
    private fun postCallback() {
        currentBleOperation?.let { operation ->
            val state = operation.state

            SLog.v("[%s] Post execute called: current operation: %s", spapiClientRecord.loggingIdentifier,
                BleOperation.stateToString(state))
            when (state) {
                1 -> {
                    SLog.v("[%s] Operation did not leave pending state advancing queue: %s",
                        spapiClientRecord.loggingIdentifier, currentBleOperation)
                    // The ?. skips the call when no latch is published, and a second countDown on
                    // an already released latch has no effect. Repeated events for the same
                    // operation therefore change nothing.
                    bluetoothGattLatch?.countDown()
                }

                4, 6, 7, 8 -> {
                    SLog.v("[%s] Releasing lock: status: %s", spapiClientRecord.loggingIdentifier,
                        BleOperation.stateToString(state))
                    bluetoothGattLatch?.countDown()
                }
            }
        }
    }

    /**
     * Adding a capability can make backlogged operations runnable. An operation needing several
     * capabilities moves only once all of them are present; for example, one requiring A and B
     * stays after A is added and moves when B is added.
     */
    fun addCapability(capability: String) {
        Checks.checkNotNull(capability)

        currentCapabilities.add(capability)

        /*
         * Any capability that was added will move all backlogged operations that now meet their
         * needs onto the queue.
         */
        synchronized(operationBacklog) {
            // The block synchronizes on the list itself, which is the lock
            // Collections.synchronizedList uses, so no backlog add can interleave between the scan
            // and removeAll.
            val temporaryQueue = LinkedList<BleOperation>()

            // Matches are collected first and removed afterwards, so the backlog is not modified
            // while it is being scanned.
            for (bleOperation in operationBacklog.toTypedArray()) {
                if (meetsRequiredCapabilities(bleOperation)) {
                    temporaryQueue.addFirst(bleOperation)
                }
            }
            // Insertion order here does not matter, since operationQueue hands operations out by
            // its own ordering.
            operationQueue.addAll(temporaryQueue)
            operationBacklog.removeAll(temporaryQueue)
        }
        SLog.v("[%s] capabilities after adding of %s: %s", spapiClientRecord.loggingIdentifier, capability,
            capabilitiesAsString(currentCapabilities))
    }

    /**
     * Every on* callback method follows this pattern: it captures the arguments, enqueues a
     * CallbackItem and returns, so the caller's thread never runs operation code. The callbacks
     * thread later hands the event to whichever operation is current at that time. It releases the
     * waiting worker only when the handler returns true and the operation reports itself complete.
     */
    fun onCharacteristicChanged(characteristicUuid: UUID?, characteristicValue: ByteArray?) {
        callbackQueue.add(object : CallbackItem() {
            override fun getDescription(): String {
                return "onCharacteristicChanged"
            }

            override fun run() {
                if (currentBleOperation != null && currentBleOperation!!.onCharacteristicChanged(
                        characteristicUuid,
                        characteristicValue
                    ) && currentBleOperation!!.isComplete
                ) {
                    postCallback()
                }
            }
        })
    }

    fun onCharacteristicRead(uuid: UUID?, value: ByteArray?, status: Int) {
        callbackQueue.add(object : CallbackItem() {
            override fun getDescription(): String {
                return "onCharacteristicRead"
            }

            override fun run() {
                if (currentBleOperation != null && currentBleOperation!!.onCharacteristicRead(
                        uuid,
                        status,
                        value,
                        this@BleOperationWorker
                    ) && currentBleOperation!!.isComplete
                ) {
                    postCallback()
                }
            }
        })
    }

    fun onCharacteristicWrite(
        characteristic: ClientBleGattCharacteristic,
        writeOperationStatus: Int
    ) {
        // The UUID is read now, on the calling thread, so the queued item keeps only the UUID and
        // the status.
        val characteristicUuid = characteristic.uuid

        callbackQueue.add(object : CallbackItem() {
            override fun getDescription(): String {
                return "onCharacteristicWrite"
            }

            override fun run() {
                if (currentBleOperation != null && currentBleOperation!!.onCharacteristicWrite(
                        characteristicUuid,
                        writeOperationStatus,
                        this@BleOperationWorker
                    ) && currentBleOperation!!.isComplete
                ) {
                    postCallback()
                }
            }
        })
    }

    /**
     * Events still queued from before the connection are discarded. Operations already queued are
     * untouched.
     */
    fun onConnect() {
        SLog.d("[%s] onConnect called", spapiClientRecord.loggingIdentifier)
        /*
         * On connect we clear out the callback queue.
         */
        callbackQueue.clear()
    }

    fun onDescriptorWrite(
        descriptor: ClientBleGattDescriptor,
        characteristicUuid: UUID,
        status: Int
    ) {
        callbackQueue.add(object : CallbackItem() {
            override fun getDescription(): String {
                return "onDescriptorWrite"
            }

            override fun run() {
                if (currentBleOperation != null && currentBleOperation?.onDescriptorWrite(
                        descriptor,
                        characteristicUuid,
                        status,
                        this@BleOperationWorker
                    ) == true && currentBleOperation?.isComplete == true
                ) {
                    postCallback()
                }
            }
        })
    }

    /**
     * Unlike the characteristic and descriptor events, a disconnect releases the worker whenever
     * the handler returns true, without also checking isComplete.
     */
    fun onDisconnect() {
        SLog.d("[%s] onDisconnect called with current BLE operation: %s", spapiClientRecord.loggingIdentifier,
            currentBleOperation)

        callbackQueue.add(object : CallbackItem() {
            override fun run() {
                if (currentBleOperation?.onDisconnect() == true) {
                    postCallback()
                }
            }

            override fun getDescription(): String {
                return "onDisconnect"
            }
        })
    }

    /**
     * As with disconnect, a true result from the handler leads to postCallback with no isComplete
     * check.
     */
    fun onPhyRead(
        txPhy: CompatBluetoothDevice.Phy?,
        rxPhy: CompatBluetoothDevice.Phy?,
        status: Int
    ) {
        callbackQueue.add(object : CallbackItem() {
            override fun run() {
                if (currentBleOperation != null && currentBleOperation?.onPhyRead(
                        txPhy,
                        rxPhy,
                        status
                    ) == true
                ) {
                    postCallback()
                }
            }

            override fun getDescription(): String {
                return "onPhyRead"
            }
        })
    }

    /**
     * Follows the same rule as onPhyRead, routing the event to the operation's onPhyUpdate.
     */
    fun onPhyUpdated(
        txPhy: CompatBluetoothDevice.Phy?,
        rxPhy: CompatBluetoothDevice.Phy?,
        status: Int
    ) {
        callbackQueue.add(object : CallbackItem() {
            override fun run() {
                if (currentBleOperation != null && currentBleOperation?.onPhyUpdate(
                        txPhy,
                        rxPhy,
                        status
                    ) == true
                ) {
                    postCallback()
                }
            }

            override fun getDescription(): String {
                return "onPhyUpdated"
            }
        })
    }

    /**
     * Stamps queuedAt, which the time-in-queue statistic uses later, then either enqueues the
     * operation or applies actionIfCapabilitiesNotMetWhenQueueing. Value 2 backlogs it, 3 aborts
     * it as complete, 1 aborts it with an error, and 4 aborts it as ignored.
     */
    fun queue(operation: BleOperation) {
        operation.queuedAt = System.currentTimeMillis()

        if (meetsRequiredCapabilities(operation)) {
            operationQueue.add(operation)
        } else {
            when (operation.actionIfCapabilitiesNotMetWhenQueueing) {
                2 -> operationBacklog.add(operation)
                3 -> operation.abortComplete()
                1 -> operation.abortWithError()
                4 -> operation.abortIgnore()
            }
        }
    }

    /**
     * Lets code in this class run its own CallbackItem on the callbacks thread, in order with the
     * GATT events.
     */
    protected fun queueCallback(callbackItem: CallbackItem) {
        callbackQueue.add(callbackItem)
    }

    /**
     * Unlike queue, a missing capability neither backlogs nor aborts the operation. The caller
     * gets false and keeps the operation, and queuedAt is stamped only when the operation is
     * accepted.
     */
    fun queueIfCapabilitiesMet(operation: BleOperation): Boolean {
        if (meetsRequiredCapabilities(operation)) {
            operation.queuedAt = System.currentTimeMillis()
            operationQueue.add(operation)
            return true
        }
        return false
    }

    /**
     * Only the set changes here. Operations already in operationQueue are not rechecked now; the
     * run loop checks them again right before they execute, using the executing-time action.
     */
    fun removeCapability(capability: String) {
        Checks.checkNotNull(capability)

        currentCapabilities.remove(capability)

        SLog.v("[%s] capabilities after removal of %s: %s", spapiClientRecord.loggingIdentifier,
            capability,
            capabilitiesAsString(currentCapabilities))
    }

    /**
     * Passing null makes every later execute abort its operation instead of running it.
     */
    fun setBluetoothGatt(bluetoothGatt: ClientBleGatt?) {
        this.bluetoothGatt = bluetoothGatt
    }

    /**
     * Starts each thread at most once per worker; calling start again while the fields are set
     * does nothing. Both threads run until interrupted.
     */
    fun start() {
        if (operationQueueThread == null) {
            operationQueueThread = Thread(threadGroup, {
                try {
                    // Each thread registers the client record for the duration of its loop and
                    // unregisters it when the loop ends.
                    BluetoothWorkarounds.registerSpapiClientRecord(spapiClientRecord)
                    var running = true

                    while (running) {
                        try {
                            /*
                             * Get the current operation and if in retry state, offer it back.
                             */
                            currentBleOperation?.let { currentOperation ->
                                if (currentOperation.state == 7) {
                                    // An operation left in state 7 by its previous pass is put
                                    // back before the next take, so it is ordered against all
                                    // waiting operations. queuedAt keeps its first value, so the
                                    // logged queue time of a retry includes earlier attempts.
                                    SLog.i("[%s] pushing operation back onto queue for a retry: %s", spapiClientRecord.loggingIdentifier,
                                        currentBleOperation)
                                    operationQueue.add(currentOperation)
                                }
                            }

                            /*
                             * Wait for the next operation.
                             */
                            currentBleOperation = operationQueue.take()

                            /*
                             * If this is a retry, wait the retry delay...
                             */
                            if (currentBleOperation!!.state == 7) {
                                SLog.d("[%s] pausing %sms before retrying...", spapiClientRecord.loggingIdentifier,
                                    currentBleOperation!!.getRetryDelay())
                                // Sleeping holds the operations thread, so nothing else on this
                                // worker runs during the retry delay. An interrupt during the
                                // sleep ends the loop.
                                Thread.sleep(currentBleOperation!!.getRetryDelay())
                            }

                            /*
                             * Get the next operation if it is there, this drops the current
                             * operation when it is superseded by the next one (at most 16 times).
                             */
                            var nextOperation = operationQueue.peek()
                            // Example: the current operation is A and the queue head is B, and A
                            // isSupersededBy B, so B records that it supersedes A and becomes
                            // current. If B is in turn superseded by the next head C, then C
                            // becomes current and A and B are not executed. The chain stops after
                            // 16 replacements.
                            var supersededLevel = 0
                            while (nextOperation != null
                                && currentBleOperation != nextOperation
                                && currentBleOperation!!.isSupersededBy(nextOperation)
                                && supersededLevel < 16
                            ) {
                                SLog.d("[%s] operation: %s superseded by: %s", spapiClientRecord.loggingIdentifier,
                                    currentBleOperation, nextOperation)

                                nextOperation.setSupersedes(currentBleOperation!!)

                                supersededLevel++
                                currentBleOperation = operationQueue.take()
                                nextOperation = operationQueue.peek()
                            }

                            /*
                             * Check if we meet our capabilities, raise error or skip if we cannot
                             * execute this operation.
                             */
                            if (!meetsRequiredCapabilities(currentBleOperation!!)) {
                                // Capabilities can be removed after queueing, so they are checked
                                // again here with the executing-time action. Each handled branch
                                // uses continue, which skips execution, timing and statistics for
                                // that operation.
                                when (currentBleOperation!!.actionIfCapabilitiesNotMetWhenExecuting) {
                                    2 -> {
                                        SLog.d("[%s] adding operation to backlog: %s", spapiClientRecord.loggingIdentifier,
                                            currentBleOperation)
                                        operationBacklog.add(currentBleOperation!!)
                                        continue
                                    }

                                    3 -> {
                                        SLog.d("[%s] completing operation: %s", spapiClientRecord.loggingIdentifier,
                                            currentBleOperation)
                                        currentBleOperation!!.abortComplete()
                                        continue
                                    }

                                    1 -> {
                                        SLog.d("[%s] raising error because capabilities not met: %s",
                                            spapiClientRecord.loggingIdentifier, currentBleOperation)
                                        currentBleOperation!!.abortWithError()
                                        continue
                                    }

                                    4 -> {
                                        SLog.d("[%s] ignoring operation: %s", spapiClientRecord.loggingIdentifier, currentBleOperation)
                                        currentBleOperation!!.abortIgnore()
                                        continue
                                    }
                                }
                            }

                            /*
                             * Get rid of all callbacks queued up till now.
                             */
                            callbackQueue.clear()

                            // startedAt is stamped after the capability check and before
                            // preExecute, so time spent in preExecute counts as executing time.
                            currentBleOperation!!.startedAt = System.currentTimeMillis()

                            /*
                             * Anything that needs to happen before execution.
                             */
                            currentBleOperation!!.preExecute(bluetoothGatt, this)

                            // preExecute may already complete the operation. In that case no
                            // permit is taken and execute is skipped, but postExecute and
                            // statistics still run.
                            if (!currentBleOperation!!.isComplete) {
                                if (currentBleOperation!!.priority == 2) {
                                    try {
                                        // Priority 2 takes both permits, blocking until no
                                        // operation on any worker holds one, so it runs alone. The
                                        // finally returns as many permits as were requested.
                                        sOperationSemaphore.acquire(ALL_PERMITS)
                                        SLog.v("[%s] starting exclusive operation: %s", spapiClientRecord.loggingIdentifier,
                                            currentBleOperation)
                                        execute(currentBleOperation!!)
                                        SLog.v("[%s] finished exclusive operation: %s", spapiClientRecord.loggingIdentifier,
                                            currentBleOperation)
                                    } finally {
                                        sOperationSemaphore.release(ALL_PERMITS)
                                    }
                                } else {
                                    try {
                                        // Other priorities take a single permit, so at most two
                                        // such operations run at once across all workers.
                                        sOperationSemaphore.acquire()
                                        SLog.v("[%s] starting operation: %s", spapiClientRecord.loggingIdentifier, currentBleOperation)
                                        execute(currentBleOperation!!)
                                        SLog.v("[%s] finished operation: %s", spapiClientRecord.loggingIdentifier, currentBleOperation)
                                    } finally {
                                        sOperationSemaphore.release()
                                    }
                                }
                            }

                            /*
                             * Anything that needs to happen after execution.
                             */
                            currentBleOperation!!.postExecute(bluetoothGatt, this)
                            currentBleOperation!!.finishedAt = System.currentTimeMillis()

                            // These are differences of epoch milliseconds narrowed to Int. For
                            // example, queuedAt 1000, startedAt 1250 and finishedAt 1400 give 250
                            // ms in queue and 150 ms executing.
                            val queueTime = (currentBleOperation!!.startedAt - currentBleOperation!!.queuedAt).toInt()
                            val executingTime = (currentBleOperation!!.finishedAt - currentBleOperation!!.startedAt).toInt()

                            // The operation is captured in a local val so the statistics lambda
                            // refers to this operation even if currentBleOperation is reassigned
                            // later.
                            val bleOperation = currentBleOperation!!
                            statisticCollector.withStatistics {
                                bleOperation.toSpapiStatistic(spapiClientRecord.loggingIdentifier)
                            }

                            /*
                             * Log readable statistics.
                             */
                            SLog.i("[%s] operation complete-> type: %s state: %s time in queue: " + "%dms time executing: %dms", spapiClientRecord.loggingIdentifier,
                                currentBleOperation!!.safeLogDescription,
                                currentBleOperation!!.getStateAsString(),
                                queueTime,
                                executingTime)

                            // Thread.interrupted also clears the flag. An interrupt that arrives
                            // outside a blocking call is noticed here, once the current operation
                            // has finished.
                            if (Thread.interrupted()) {
                                running = false
                            }
                        } catch (e: InterruptedException) {
                            /*
                             * We never exit the loop except if the thread is shutting down.
                             */
                            running = false
                        } catch (e: Exception) {
                            /*
                             * A catch all exception handler...
                             */
                            SLog.e("[%s] Unhandled exception in worker loop...", e, spapiClientRecord.loggingIdentifier)
                            // Any other exception aborts the current operation with an error, and
                            // the loop goes on to the next operation.
                            currentBleOperation!!.abortWithError()
                        }
                    }
                } finally {
                    SLog.i("[%s] operation run loop exited...", spapiClientRecord.loggingIdentifier)
                    // This finally runs on every exit from the loop, including an escaping
                    // exception.
                    BluetoothWorkarounds.unregisterSpapiClientRecord()
                }
            }, "operations - " + spapiClientRecord.loggingIdentifier)
            operationQueueThread!!.start()
        }

        if (callbackQueueThread == null) {
            callbackQueueThread = Thread(threadGroup, {
                BluetoothWorkarounds.registerSpapiClientRecord(spapiClientRecord)
                var running = true

                while (running) {
                    try {
                        // take blocks until an item is available. Items run one at a time, in the
                        // order they were added.
                        val next = callbackQueue.take()

                        /*
                         * Run the callback.
                         */
                        SLog.v("[%s] starting callback: %s", spapiClientRecord.loggingIdentifier, next.getDescription())
                        next.run()
                        SLog.v("[%s] finished callback: %s", spapiClientRecord.loggingIdentifier, next.getDescription())
                    } catch (e: InterruptedException) {
                        /*
                         * We never exit the loop except if the thread is shutting down.
                         */
                        running = false
                    } catch (e: Exception) {
                        // A failing callback is logged and skipped, and the loop continues. The
                        // waiting operations thread is then released only by a later countDown or
                        // by its timeout.
                        SLog.e("[%s] Unhandled exception in callback loop...", e, spapiClientRecord.loggingIdentifier)
                    }
                }
                // Reached after an interrupt ends the loop.
                BluetoothWorkarounds.unregisterSpapiClientRecord()
            }, "callbacks - " + spapiClientRecord.loggingIdentifier)
            callbackQueueThread!!.start()
        }
    }

    /**
     * The class is inner so each item can reach the worker's currentBleOperation and postCallback.
     * getDescription supplies the name used in the start and finish log lines.
     */
    protected abstract inner class CallbackItem : Runnable {

        abstract fun getDescription(): String
    }
}
