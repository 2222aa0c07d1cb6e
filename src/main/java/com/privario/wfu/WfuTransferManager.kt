/*
 * Sends a firmware bundle stored in firmwareDirectory (manifest.json, block files, verifier files
 * and an activation MAC) to a device as a state machine driven through the Fsm base class. Each
 * transition handles one input, calls the device through the connector's firmwareUpdate API, and
 * hands the follow-up input to consume, so one Restore chains through StartUpdate, PrepareBlock,
 * WritePartialBlock in 102-byte chunks, VerifyBlock, then the next block or ActivateUpdate, ending
 * in WaitingForReboot or Aborted. Progress (update area, block index, bytes sent, verified and
 * activated flags) is kept both in volatile fields and in firmwareUpdateDao, so a later Restore
 * can resume where the stored state left off. Device errors are mapped by SPAPI code to a retry, a
 * forced restart, a switch to the next update area, or an abort. start() must run first, since it
 * builds the chunk counts and dispatches Restore; dispose() tears the machine down and clears
 * device permissions.
 */
package com.privario.wfu

import android.os.SystemClock

import com.privario.atlas.model.FirmwareUpdateManifestUpdateArea_1_0
import com.privario.atlas.model.FirmwareUpdateManifest_1_0
import com.privario.common.util.SLog
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.ApplicationBuildType
import com.privario.sabretooth.model.Fsm
import com.privario.sabretooth.model.Fsm.TransitionResult
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.AverageFilter
import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.util.Converters
import com.privario.spapi.`val`.FirmwareUpdateActivateParamScheduleFlagVal
import com.privario.spapi.`val`.FirmwareUpdateActivateParamScheduleFlagVal.Enum.SCHEDULE_UPDATE_AT_REBOOT
import com.privario.spapi.`val`.FirmwareUpdateActivateParamVal
import com.privario.spapi.`val`.FirmwareUpdateActivationHeaderFlagsVal
import com.privario.spapi.`val`.FirmwareUpdateActivationHeaderPartCountVal
import com.privario.spapi.`val`.FirmwareUpdateActivationHeaderReserved1Val
import com.privario.spapi.`val`.FirmwareUpdateActivationHeaderReserved2Val
import com.privario.spapi.`val`.FirmwareUpdateActivationHeaderUserDataCompatibilityVal
import com.privario.spapi.`val`.FirmwareUpdateActivationHeaderVal
import com.privario.spapi.`val`.FirmwareUpdateActivationMacVal
import com.privario.spapi.`val`.FirmwareUpdatePartialBlockIdentifierVal
import com.privario.spapi.`val`.FirmwareUpdateSequenceNumberVal
import com.privario.spapi.`val`.FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal
import com.privario.spapi.`val`.FirmwareUpdateStartFirmwareUpdateParamReserved1Val
import com.privario.spapi.`val`.FirmwareUpdateStartFirmwareUpdateParamVal
import com.privario.spapi.`val`.FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal
import com.privario.spapi.`val`.FirmwareUpdateStartFirmwareUpdateReturnVal
import com.privario.spapi.`val`.FirmwareUpdateVerifyBlockParamVal
import com.privario.spapi.`val`.FirmwareUpdateWritePartialBlockParamDataVal
import com.privario.spapi.`val`.FirmwareUpdateWritePartialBlockParamVal
import com.privario.spapi.`val`.IntValue
import com.privario.wfu.WfuTransferManager.State.Aborted
import com.privario.wfu.WfuTransferManager.State.ActivatingUpdate
import com.privario.wfu.WfuTransferManager.State.PreparingBlock
import com.privario.wfu.WfuTransferManager.State.Restoring
import com.privario.wfu.WfuTransferManager.State.StartingUpgrade
import com.privario.wfu.WfuTransferManager.State.VerifyingBlock
import com.privario.wfu.WfuTransferManager.State.WaitingForReboot
import com.privario.wfu.WfuTransferManager.State.WritingPartialBlock
import com.privario.wfu.data.FirmwareUpdateStateDao
import com.privario.wfu.util.calculateMd5
import com.privario.wfu.util.blocksCount
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlin.math.ceil

/**
 * This class represents the firmware update sending process. It starts in [State.Restoring] state.
 * By dispatching [Input.PrepareBlock] event the next block is loaded before writing its partial blocks.
 */
class WfuTransferManager(
    private val appBuildType: ApplicationBuildType,
    private val connector: SpapiConnector,
    private val firmwareUpdateDao: FirmwareUpdateStateDao,
    private val firmwareDirectory: File,
    private val onDispose: () -> Unit
) : Fsm<WfuTransferManager.Input, WfuTransferManager.State>(Restoring) {

    /**
     * States published by the machine; those with a retry field carry the attempt number, so a
     * repeat attempt can be told apart from a first one.
     */
    sealed class State {
        object Idle : State()

        object Restoring : State()

        class StartingUpgrade(
            private val forceRestart: Boolean = false,
            val retry: Int
        ) : State()

        object PreparingBlock : State()

        /**
         * retry counts earlier failed verifications of the current block, starting at 0.
         */
        data class VerifyingBlock(val retry: Int) : State()

        /**
         * writtenBytes is the offset in currentBlock where the next chunk starts.
         */
        class WritingPartialBlock(val writtenBytes: Int, val retry: Int) : State()

        /** Abort state with the reason and whether the bundle has to be downloaded again. */
        class Aborted(val reason: Throwable, val redownload: Boolean) : State()

        data class ActivatingUpdate(
            val flag: FirmwareUpdateActivateParamScheduleFlagVal.Enum,
            val retry: Int
        ) : State()

        object WaitingForReboot : State()
    }

    /**
     * Inputs consumed by transitionState; apart from Restore from start(), each is dispatched by
     * the manager itself from inside a transition.
     */
    sealed class Input {
        object Restore : Input()

        class StartUpdate(val forceRestart: Boolean, val retry: Int) : Input()

        class PrepareBlock(val blockIndex: Int, val writtenBytes: Int) : Input()

        class WritePartialBlock(val writtenBytes: Int, val retry: Int) : Input() {
            /**
             * Sequence number of the chunk at this offset, wrapping at MAX_NUMBER_OF_SEQUENCES;
             * for example writtenBytes 306 gives 306 / 102 = 3.
             */
            val seqNumber: Int = writtenBytes.div(PARTIAL_BLOCK_SIZE) %
                    MAX_NUMBER_OF_SEQUENCES
        }

        /**
         * Self induced event after we finished writing the block to the device.
         *
         * @param retry shows how many attempts to verity current block we did.
         */
        class VerifyBlock(val retry: Int) : Input()

        class ActivateUpdate(
            val flag: FirmwareUpdateActivateParamScheduleFlagVal.Enum,
            val retry: Int
        ) : Input()
    }

    /**
     * Wraps any failure from start() while reading the manifest or sizing the block files.
     */
    class StartupException(cause: Throwable) :
        Exception("WfuTransferManager.start() failed", cause)

    private val disposables = CompositeDisposable()
    private val firmwareUpdate = connector.firmwareUpdate
    private val locus = connector.locus
    /**
     * Parsed from manifest.json on first access, so a missing or malformed file fails at that
     * first use, normally inside updatePartialBlocksCount during start().
     */
    private val manifest: FirmwareUpdateManifest_1_0 by lazy {
        Gson().fromJson(
            File(firmwareDirectory, "manifest.json").readText(),
            FirmwareUpdateManifest_1_0::class.java
        )
    }
    /**
     * Number of 102-byte chunks for each block of the current update area; rebuilt whenever the
     * area index changes so progress matches the area being sent.
     */
    private lateinit var partialBlocksCounts: IntArray
    /**
     * Index into manifest.updateAreas; change it only through setCurrentUpdateAreaIndex so
     * partialBlocksCounts and totalPartialBlockCount stay in step.
     */
    @Volatile
    private var currentUpdateAreaIndex: Int = 0
    private val currentUpdateArea: FirmwareUpdateManifestUpdateArea_1_0
        get() = manifest.updateAreas[currentUpdateAreaIndex]
    /**
     * Offset reached inside the current block; read by progress and estimatedTimeLeft from other
     * threads, hence volatile.
     */
    @Volatile
    private var currentWrittenBytesCount: Int = 0
    @Volatile
    private var currentBlockIndex: Int = 0
    private val blocksCount: Int
        get() = this.currentUpdateArea.blockPaths.size
    /**
     * Set by loadBlocks; reading it before a block has been loaded throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentBlock: ByteArray
    private lateinit var currentVerifier: ByteArray
    /**
     * Prefix returned by the device when an update starts, or restored from the DAO; every partial
     * block write carries it.
     */
    private lateinit var partialBlockIdentifier: FirmwareUpdatePartialBlockIdentifierVal
    /**
     * Fed with the milliseconds each successful chunk write took, over a window of
     * TRANSFER_TIME_BUFFER samples; its value drives estimatedTimeLeft.
     */
    private val timeFilter = AverageFilter(TRANSFER_TIME_BUFFER)
    /**
     * Set only on a chunk's first attempt, so a retried chunk's recorded time includes the failed
     * attempts.
     */
    @Volatile
    private var startTime: Long = 0L
    @Volatile
    private var totalPartialBlockCount: Int = 0

    /**
     * Must run before any other input, because the chunk counts and the Restore that starts the
     * chain are both set up here.
     */
    @Throws(StartupException::class)
    fun start() {
        // State logging is subscribed only in debug builds, and the subscription is released with
        // the other disposables.
        if (appBuildType.isDebug()) {
            disposables += internalState
                .subscribe { SLog.d("WFU transfer manager state for locus %s: %s", locus, it) }
        }

        try {
            // Reads the manifest and every block file length of the current area; any failure is
            // rethrown as StartupException and Restore is never consumed.
            updatePartialBlocksCount()
        } catch (t: Throwable) {
            throw StartupException(t)
        }

        consume(Input.Restore)
    }

    /**
     * Disposes the machine first, then releases subscriptions, blocks the calling thread until
     * device permissions are cleared, and only then runs the onDispose callback.
     */
    override fun dispose() {
        super.dispose()
        disposables.clear()
        firmwareUpdate.clearPermissions().blockingAwait()
        onDispose()
    }

    /**
     * True while this transfer has neither finished (waiting for the reboot that activates it) nor
     * ended (aborted, or idle with nothing to send).
     */
    val isTransferIncomplete: Boolean
        get() = when (finalState.value) {
            is State.Aborted, State.WaitingForReboot, State.Idle -> false
            else -> true
        }

    /**
     * Null until the filter holds a number; otherwise average milliseconds per chunk times
     * remaining chunks, rounded up, for example 120.4 ms × 50 chunks = 6020 ms.
     */
    val estimatedTimeLeft: Long?
        get() = timeFilter.value.takeIf { !it.isNaN() }?.let {
            ceil(it * getLeftBlocks()).toLong()
        }

    /**
     * Fraction of chunks sent in the current area, from 0 to 1, or NaN while the area has no
     * chunks.
     */
    val progress: Float
        get() = (if (totalPartialBlockCount != 0) {
            getTransferredBlocks().toFloat() / totalPartialBlockCount
        } else {
            Float.NaN
        })

    /**
     * currentState is not consulted; the input alone picks the handler.
     */
    override fun transitionState(currentState: State, input: Input): TransitionResult<State> {
        return when (input) {
            is Input.Restore -> restoreState()
            is Input.StartUpdate -> startUpdate(input)
            is Input.PrepareBlock -> prepareBlock(input)
            is Input.WritePartialBlock -> writeFwPartialBlock(input)
            is Input.VerifyBlock -> verifyBlock(input)
            is Input.ActivateUpdate -> activateUpdate(input)
        }
    }

    /**
     * Rebuilds position from the DAO and resumes at the first unfinished step; with no stored
     * prefix nothing is on record, so stored state is cleared and a non-forced start begins.
     */
    private fun restoreState(): TransitionResult<State> {
        val updateId = firmwareUpdateDao.getPartialBlockPrefix(locus).blockingGet()
        if (updateId == null) {
            firmwareUpdateDao.clearSendingFirmwareState(locus).blockingAwait()
            return startUpgrading(false, 0)
        } else {
            partialBlockIdentifier = updateId
        }
        // The area index is restored before the block index and offset, so partialBlocksCounts and
        // blockPaths refer to the right area when loadBlocks runs.
        setCurrentUpdateAreaIndex(firmwareUpdateDao.getCodeAreaIndex(locus).blockingGet())
        currentBlockIndex = firmwareUpdateDao.getBlockIndex(locus).blockingGet()
        currentWrittenBytesCount = firmwareUpdateDao.getSentBytesCount(locus).blockingGet()
        loadBlocks(currentBlockIndex)

        // Example for a 1000-byte block: 612 bytes stored resumes writing at 612; 1000 stored and
        // unverified goes to verification; 1000 stored and verified moves on to preparation,
        // activation or waiting.
        return if (currentWrittenBytesCount < currentBlock.size) {
            startWritingPartialBlock(currentWrittenBytesCount, 0)
        } else if (!firmwareUpdateDao.getBlockVerified(locus).blockingGet()) {
            startVerifyingBlock(0)
        } else {
            when {
                // The stored block index and byte count are passed to preparation unchanged.
                currentBlockIndex < currentUpdateArea.blockPaths.size - 1 ->
                    startBlockPreparation(currentBlockIndex, currentWrittenBytesCount)
                // Last block verified: activation runs unless the DAO already records it, in which
                // case only the reboot is left.
                !firmwareUpdateDao.getActivated(locus).blockingGet() ->
                    startActivatingUpdate(0)
                else ->
                    TransitionResult(WaitingForReboot)
            }
        }
    }

    /**
     * Recomputes chunk counts only on a real change; assigning the same index keeps the current
     * arrays.
     */
    private fun setCurrentUpdateAreaIndex(value: Int) {
        if (currentUpdateAreaIndex != value) {
            currentUpdateAreaIndex = value
            updatePartialBlocksCount()
        }
    }

    /**
     * The byte count is written on the io scheduler without waiting, while the unverified flag is
     * awaited once the whole block is sent, so a later Restore sends a fully written block to
     * verification.
     */
    private fun persistSentBlockState(sentBytesByIndex: Int, bytesCount: Int) {
        firmwareUpdateDao.setSentBytesCount(locus, sentBytesByIndex).subscribeOn(Schedulers.io()).subscribe()

        if (sentBytesByIndex == bytesCount) {
            firmwareUpdateDao.setBlockVerified(locus, false).blockingAwait()
        }
    }

    /**
     * Reads the whole block and its verifier into memory; blockIndex must be valid for both
     * blockPaths and blockVerifierPaths of the current area.
     */
    private fun loadBlocks(blockIndex: Int) {
        currentBlock = File(this.firmwareDirectory, this.currentUpdateArea.blockPaths[blockIndex])
            .readBytes()
        currentVerifier = File(
            this.firmwareDirectory,
            this.currentUpdateArea.blockVerifierPaths[blockIndex]
        ).readBytes()
    }

    /**
     * A forced restart wipes stored progress and resets area, block and offset to zero before the
     * device is asked to start over.
     */
    private fun startUpdate(input: Input.StartUpdate): TransitionResult<State> {
        if (input.forceRestart) {
            firmwareUpdateDao.clearSendingFirmwareState(locus).blockingAwait()
            setCurrentUpdateAreaIndex(0)
            currentBlockIndex = 0
            currentWrittenBytesCount = 0
        }

        // The reserved field and the activation MAC are sent zero-filled at their declared sizes;
        // only the client flags and the activation header carry data.
        val startParam = FirmwareUpdateStartFirmwareUpdateParamVal().apply {
            clientFlags = FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal(0).apply {
                isForceRestart = input.forceRestart
            }
            activationHeader = getActivationHeader(manifest)
            reserved1 = FirmwareUpdateStartFirmwareUpdateParamReserved1Val(
                ByteArray(FirmwareUpdateStartFirmwareUpdateParamReserved1Val.BYTES)
            )
            activationMac = FirmwareUpdateActivationMacVal(
                ByteArray(FirmwareUpdateActivationMacVal.BYTES)
            )
        }

        // materialize turns success or failure into a notification, so blockingGet returns either
        // way and both outcomes are handled in one place.
        return firmwareUpdate
            .ensurePermissions()
            .andThen(firmwareUpdate.startFirmwareUpdate.execute(startParam))
            .materialize()
            .blockingGet()
            .let {
                if (it.isOnNext) {
                    processStartResult(it.value!!)
                } else {
                    processStartError(input, it.error!!)
                }
            }
    }

    private fun prepareBlock(input: Input.PrepareBlock): TransitionResult<State> {
        // The block is loaded before currentBlockIndex changes, so a failed read leaves the index
        // at the previous block.
        loadBlocks(input.blockIndex)
        currentBlockIndex = input.blockIndex
        return startWritingPartialBlock(input.writtenBytes, 0)
    }

    private fun writeFwPartialBlock(input: Input.WritePartialBlock): TransitionResult<State> {
        // Once the offset reaches the block end, including after a skip past it, the block goes to
        // verification instead of another write.
        return if (input.writtenBytes < currentBlock.size) {
            writePartialBlock(input)
        } else {
            startVerifyingBlock(0)
        }
    }

    private fun verifyBlock(input: Input.VerifyBlock): TransitionResult<State> {
        // blockingGet on the chained completion returns the error, or null when verification
        // succeeded.
        return connector.firmwareUpdate
            .ensurePermissions()
            .andThen(
                connector.firmwareUpdate.verifyBlock
                    .execute(FirmwareUpdateVerifyBlockParamVal(currentVerifier))
            )
            .blockingGet()
            .let {
                if (it == null) {
                    processVerifyResult()
                } else {
                    processVerifyError(input, it)
                }
            }
    }

    private fun activateUpdate(input: Input.ActivateUpdate): TransitionResult<State> {
        // The MAC comes from the current update area's activationMacPath file, and the schedule
        // flag is the one carried by the input.
        val param: FirmwareUpdateActivateParamVal = FirmwareUpdateActivateParamVal().apply {
            mac = FirmwareUpdateActivationMacVal(
                File(firmwareDirectory, currentUpdateArea.activationMacPath).readBytes()
            )
            scheduleFlag = FirmwareUpdateActivateParamScheduleFlagVal(input.flag)
        }

        return connector.firmwareUpdate
            .ensureAndClearPermissions { activate.execute(param) }
            .blockingGet()
            .let {
                if (it == null) {
                    processActivateResult()
                } else {
                    processActivateError(input, it)
                }
            }
    }

    /**
     * Sends the chunk [offset, min(offset + 102, size)); for a 250-byte block at offset 204 that
     * is bytes 204 to 250, 46 bytes, after which the block goes to verification.
     */
    private fun writePartialBlock(input: Input.WritePartialBlock): TransitionResult<State> {
        if (input.retry == 0) {
            startTime = SystemClock.elapsedRealtime()
        }

        val sizeFromOffset = this.currentBlock.size
        val offset = input.writtenBytes
        val end = minOf(offset + PARTIAL_BLOCK_SIZE, sizeFromOffset)
        val element = this.currentBlock.copyOfRange(offset, end)
        val writeParameter = FirmwareUpdateWritePartialBlockParamVal().apply {
            identifier = partialBlockIdentifier
            seqNum = FirmwareUpdateSequenceNumberVal(input.seqNumber.toShort())
            data = FirmwareUpdateWritePartialBlockParamDataVal(element)
        }

        return firmwareUpdate
            .ensurePermissions()
            .andThen(firmwareUpdate.writePartialBlock.execute(writeParameter))
            .ignoreElement()
            .blockingGet()
            .let {
                if (it == null) {
                    // The new end offset is stored before moving on, so a Restore after this point
                    // resumes at the next chunk.
                    persistSentBlockState(end, sizeFromOffset)
                    (if (end < sizeFromOffset) {
                        // Advances by the bytes just sent; processWriteBlockResult resets retry to
                        // 0, so the next chunk restarts its timer.
                        processWriteBlockResult(input, end - offset, false)
                    } else {
                        startVerifyingBlock(0)
                    })
                        .also {
                            // Records elapsed time since this chunk's first attempt; only
                            // successful writes reach the filter.
                            timeFilter.filter((SystemClock.elapsedRealtime() - startTime).toFloat())
                            SLog.i(
                                "WFU sender: partial block has been written from %s to %s out of %s",
                                offset,
                                end,
                                currentBlock.size
                            )
                        }
                } else {
                    processWriteBlockError(input, it)
                }
            }
    }

    /**
     * The activated flag is stored before WaitingForReboot is reported, so a later Restore does
     * not activate again.
     */
    private fun processActivateResult(): TransitionResult<State> {
        firmwareUpdateDao.setActivated(locus, true).blockingAwait()
        SLog.i("WFU sender: update was activated")
        return TransitionResult(WaitingForReboot)
    }

    private fun processActivateError(
        input: Input.ActivateUpdate,
        it: Throwable
    ): TransitionResult<State> {
        // MAC mismatches try the next update area, restarting fully when none is left; a device
        // not expecting activation forces a restart; a finished digest is re-activated; corrupt
        // flags or an invalid request abort with a redownload.
        val result = when ((it as? SpapiException)?.spapiError) {
            SpapiErr.WFU_ACTIVATION_MAC_DOESNT_MATCH_CACHE,
            SpapiErr.WFU_ACTIVATION_MAC_COMPARISON_FAILED -> {
                tryNextUpdateArea(
                    next = { startVerifyingBlock(0) },
                    fallback = { startUpgrading(true, 0) }
                )
            }
            SpapiErr.WFU_NOT_EXPECTING_ACTIVATE -> {
                startUpgrading(true, 0)
            }
            SpapiErr.WFU_DIGEST_OK_NOT_ACTIVATED -> {
                startActivatingUpdate(0)
            }
            SpapiErr.WFU_INTERNAL_ERROR_CORRUPT_FLAG,
            SpapiErr.WFU_INVALID_ACTIVATE_REQUEST_TO_DSP -> {
                abort(it, true)
            }
            else -> {
                when {
                    // A SpapiException without a code aborts with stored progress kept, so a later
                    // Restore can resume; other errors retry at retries 0, 1 and 2, four attempts
                    // in all, then abort and clear state.
                    it is SpapiException && it.spapiError == null ->
                        abort(it, false, clearState = false)

                    input.retry < MAX_START_RETRY -> startActivatingUpdate(input.retry + 1)
                    else -> abort(it, false)
                }
            }
        }

        SLog.i("WFU sender: failed to activate update", it)
        return result
    }

    private fun processVerifyError(
        input: Input.VerifyBlock,
        it: Throwable
    ): TransitionResult<State> {
        // Verification failures move to the next update area and verify again with retry 0, or
        // abort with a redownload when the last area is reached; a busy crypto unit is retried up
        // to MAX_START_RETRY times, then aborts.
        val result = when ((it as? SpapiException)?.spapiError) {
            SpapiErr.WFU_FIRMWARE_ECC_VERIFY_FAILED,
            SpapiErr.WFU_FULL_DIGEST_CHECK_FAILED_VERIFY,
            SpapiErr.WFU_VERIFIER_FAILED_CBCMAC_CHECK,
            SpapiErr.WFU_DIGEST_CHECK_FAILED,
            SpapiErr.WFU_VERIFIER_BLOCK_INVALID_SIZE,
            SpapiErr.WFU_VERIFY_ERROR_INCOMPLETE_BLOCK -> {
                tryNextUpdateArea(
                    next = { startVerifyingBlock(0) },
                    fallback = { abort(it, true) }
                )
            }
            SpapiErr.CRYPTO_AUTH_BUSY -> {
                if (input.retry < MAX_START_RETRY) {
                    startVerifyingBlock(input.retry + 1)
                } else {
                    abort(it, false)
                }
            }
            // A missing access key aborts without a redownload and clears stored progress.
            SpapiErr.WFU_NO_ACCESS_KEY_FOUND -> {
                abort(it, false)
            }
            SpapiErr.WFU_INVALID_CRYPTO_TYPE -> {
                tryNextUpdateArea(
                    next = { startVerifyingBlock(0) },
                    fallback = { abort(it, true) }
                )
            }
            SpapiErr.WFU_NOT_EXPECTING_VERIFY -> {
                startUpgrading(true, 0)
            }
            else -> {
                when {
                    it is SpapiException && it.spapiError == null ->
                        abort(it, false, clearState = false)

                    // Unrecognised errors retry verification; once retries run out, the whole
                    // update is force-restarted rather than aborted.
                    input.retry < MAX_START_RETRY -> startVerifyingBlock(input.retry + 1)
                    else -> startUpgrading(true, 0)
                }
            }
        }

        SLog.e("WFU sender: failed to verify block %s", it, currentBlockIndex)
        return result
    }

    private fun processVerifyResult(): TransitionResult<State> {
        // The verified flag is stored before the block index moves on, and the next index and a
        // zero byte count are stored before preparation, so Restore lands on the new block's
        // start.
        firmwareUpdateDao.setBlockVerified(locus, true).blockingAwait()

        val result = if (this.currentBlockIndex + 1 < this.blocksCount) {
            val newBlockIndex = this.currentBlockIndex + 1
            firmwareUpdateDao.setBlockIndex(locus, newBlockIndex).blockingAwait()
            firmwareUpdateDao.setSentBytesCount(locus, 0).blockingAwait()
            startBlockPreparation(newBlockIndex, 0)
        } else {
            startActivatingUpdate(0)
        }

        SLog.i("WFU sender: block was verified %s of %s", currentBlockIndex, blocksCount)
        return result
    }

    private fun processWriteBlockError(
        input: Input.WritePartialBlock,
        it: Throwable
    ): TransitionResult<State> {
        // Errors showing the device lost the session force a restart; errors showing the image
        // itself is unusable are reported as an issue and abort with a redownload.
        val result = when ((it as? SpapiException)?.spapiError) {
            SpapiErr.WFU_PREV_BLOCK_INCORRECT_SIZE_MULTIPLE,
            SpapiErr.WFU_NOT_STARTED,
            SpapiErr.WFU_INVALID_UPDATE_ID,
            SpapiErr.WFU_START_FAILURE_ON_PARTIAL_BLOCK -> {
                startUpgrading(true, 0)
            }
            SpapiErr.WFU_EXPECTING_DUAL_AREA_IMAGE,
            SpapiErr.WFU_IMAGE_SIZE_NOT_MULTIPLE_OF_PAGE_SIZE,
            SpapiErr.WFU_INCOMPATIBLE_HARDWARE_TYPE,
            SpapiErr.WFU_INVALID_IMAGE_TYPE,
            SpapiErr.WFU_BLOCK_HEADER_TOO_SMALL,
            SpapiErr.WFU_SECURITY_DOMAIN_MISMATCH,
            SpapiErr.WFU_INVALID_CRYPTO_TYPE,
            SpapiErr.WFU_FIRMWARE_VERSION_WAS_DEPRECATED,
            SpapiErr.WFU_BLOCK_PARTIAL_HEADER_TOO_SMALL,
            SpapiErr.WFU_CHAINED_PARTS_EXCEEDS_PART_COUNT,
            SpapiErr.WFU_INVALID_CRYPTO_TYPE_IN_CHAIN,
            SpapiErr.WFU_WRITE_EXCEEDS_NVM_STAGING_AREA_SIZE -> {
                SLog.issue("WFU", "SPAPI Error During Firmware Update", "%s", it.message)
                abort(it, true)
            }
            SpapiErr.WFU_WAITING_FOR_ACTIVATE -> {
                startActivatingUpdate(0)
            }
            // If another update area exists, a non-forced start is tried with it; otherwise the
            // transfer aborts without a redownload.
            SpapiErr.WFU_IMAGE_IS_TARGETING_ACTIVE_AREA -> {
                tryNextUpdateArea(
                    next = { startUpgrading(false, 0) },
                    fallback = { abort(it, false) }
                )
            }
            SpapiErr.WFU_NOT_EXPECTING_BLOCK_WRITE -> {
                startVerifyingBlock(0)
            }
            // Steps back one chunk to resend it; the result is clamped at 0, so at offset 0 the
            // same chunk is sent again.
            SpapiErr.WFU_PARTIAL_BLOCK_MISSING -> {
                processWriteBlockResult(input, -PARTIAL_BLOCK_SIZE, false)
            }
            // Skips the chunk the device already has; a skip past the block end leads to
            // verification through writeFwPartialBlock.
            SpapiErr.WFU_PARTIAL_BLOCK_ALREADY_RECEIVED -> {
                processWriteBlockResult(input, PARTIAL_BLOCK_SIZE, false)
            }
            else -> {
                when {
                    it is SpapiException && it.spapiError == null ->
                        abort(it, false, clearState = false)

                    // An interrupted write aborts with stored progress kept, like an uncoded
                    // SpapiException.
                    it is InterruptedException -> {
                        abort(it, false, clearState = false)
                    }
                    else -> {
                        // Retries the same offset with retry + 1; after MAX_START_RETRY retries
                        // the update is force-restarted.
                        if (input.retry < MAX_START_RETRY) {
                            processWriteBlockResult(input, 0, true)
                        } else {
                            startUpgrading(true, 0)
                        }
                    }
                }
            }
        }

        SLog.e("WFU sender: failed to write a partial block", it)
        return result
    }

    private fun processStartError(input: Input.StartUpdate, it: Throwable): TransitionResult<State> {
        // An already started session is force-restarted, pending activation or reboot states are
        // followed, and an expired header or invalid part count aborts with a redownload.
        val result = when ((it as? SpapiException)?.spapiError) {
            SpapiErr.WFU_ALREADY_STARTED -> {
                startUpgrading(true, 0)
            }
            SpapiErr.WFU_WAITING_FOR_ACTIVATE -> {
                startActivatingUpdate(0)
            }
            SpapiErr.WFU_WAITING_FOR_REBOOT -> {
                TransitionResult(WaitingForReboot)
            }
            SpapiErr.WFU_ACTIVATION_HEADER_EXPIRED,
            SpapiErr.WFU_INVALID_PART_COUNT -> {
                abort(it, true)
            }
            SpapiErr.WFU_NO_ACCESS_KEY_FOUND -> {
                abort(it, false)
            }
            else -> {
                when {
                    it is SpapiException && it.spapiError == null ->
                        abort(it, false, clearState = false)

                    // Retries keep the same force flag; a non-forced start that runs out of
                    // retries is escalated to a forced one with retry 0, so up to four non-forced
                    // and four forced attempts precede an abort.
                    input.retry < MAX_START_RETRY ->
                        startUpgrading(input.forceRestart, input.retry + 1)
                    !input.forceRestart ->
                        startUpgrading(true, 0)
                    else -> {
                        abort(it, false)
                    }
                }
            }
        }

        SLog.e("WFU sender: failed to start", it)
        return result
    }

    private fun processStartResult(result: FirmwareUpdateStartFirmwareUpdateReturnVal): TransitionResult<State> {
        // A missing success type or value throws NullPointerException here, because both are
        // unwrapped with !!.
        return when (result.successType!!.get()!!) {
            FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal.Enum.READY_FOR_BLOCKS -> {
                // The new prefix is set and persisted before block 0 is prepared, so every write
                // and a later Restore use the prefix from this start.
                partialBlockIdentifier = result.partialBlockPrefix!!
                persistPartialBlockIdentifier()
                startBlockPreparation(0, 0)
            }
            FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal.Enum.READY_FOR_ACTIVATION -> {
                startActivatingUpdate(0)
            }
        }.also {
            SLog.i("WFU sender: update started, %s", result.successType!!.get())
        }
    }

    /**
     * New offset is input.writtenBytes + moveBy clamped at 0; the retry count grows only for a
     * retry and otherwise resets to 0.
     */
    private fun processWriteBlockResult(
        input: Input.WritePartialBlock,
        moveBy: Int,
        isRetry: Boolean
    ): TransitionResult<State> {
        val writtenBytes = maxOf(0, input.writtenBytes + moveBy)

        return startWritingPartialBlock(writtenBytes, if (isRetry) input.retry + 1 else 0)
    }

    private fun persistPartialBlockIdentifier() {
        // Old stored state is cleared first, then the prefix and the area index are written
        // together and awaited.
        firmwareUpdateDao.clearSendingFirmwareState(locus).blockingAwait()
        listOf(
            firmwareUpdateDao.setPartialBlockPrefix(locus, partialBlockIdentifier),
            firmwareUpdateDao.setCodeAreaIndex(locus, currentUpdateAreaIndex)
        )
            .merge()
            .blockingAwait()
    }

    private fun abort(
        reason: Throwable,
        redownload: Boolean,
        clearState: Boolean = true
    ): TransitionResult<State> {
        // Clearing runs before the aborted checksum is set below, so a redownload marker survives;
        // with clearState false and no redownload nothing stored changes and Restore can resume
        // later.
        if (clearState) {
            listOf(
                this.firmwareUpdateDao.clearSendingFirmwareState(locus),
                this.firmwareUpdateDao.setBundleAbortedChecksum(locus, null)
            ).merge(null).blockingAwait()
        }

        if (redownload) {
            SLog.issue("Firmware update", "Failed to transfer bundle", "Error: %s", reason)
            // Stores the manifest's MD5 as the aborted bundle checksum after the log entry.
            this.firmwareUpdateDao.setBundleAbortedChecksum(locus, manifest.calculateMd5())
                .blockingAwait()
        }

        return TransitionResult(Aborted(reason, redownload))
    }

    /**
     * Each start helper pairs the input it hands to consume with the state returned for this step,
     * both carrying the same arguments.
     */
    private fun startUpgrading(forceRestart: Boolean, retry: Int): TransitionResult<State> {
        consume(Input.StartUpdate(forceRestart, retry))
        return TransitionResult(StartingUpgrade(forceRestart, retry))
    }

    private fun startBlockPreparation(blockIndex: Int, partialBlockIndex: Int): TransitionResult<State> {
        consume(Input.PrepareBlock(blockIndex, partialBlockIndex))
        return TransitionResult(PreparingBlock)
    }

    /**
     * The offset is stored before the write input is dispatched, so progress reflects the chunk
     * now being sent; the cast holds because createWritePartialBlockResult always builds
     * WritingPartialBlock.
     */
    private fun startWritingPartialBlock(writtenBytes: Int, retry: Int): TransitionResult<State> {
        return createWritePartialBlockResult(writtenBytes, retry).also {
            currentWrittenBytesCount = writtenBytes
            (it.state as WritingPartialBlock).run {
                consume(Input.WritePartialBlock(this.writtenBytes, this.retry))
            }
        }
    }

    private fun createWritePartialBlockResult(writtenBytes: Int, retry: Int): TransitionResult<State> =
        TransitionResult(WritingPartialBlock(writtenBytes, retry))

    private fun startVerifyingBlock(retry: Int): TransitionResult<State> {
        consume(Input.VerifyBlock(retry))
        return TransitionResult(VerifyingBlock(retry))
    }

    private fun startActivatingUpdate(retry: Int): TransitionResult<State> {
        consume(Input.ActivateUpdate(SCHEDULE_UPDATE_AT_REBOOT, retry))
        return TransitionResult(
            ActivatingUpdate(
                SCHEDULE_UPDATE_AT_REBOOT,
                retry
            )
        )
    }

    // Advances to the next update area in the manifest and starts next. When the current area is
    // the last one, fallback decides the result instead.
    private fun tryNextUpdateArea(
        next: () -> TransitionResult<State>,
        fallback: () -> TransitionResult<State>
    ): TransitionResult<State> {
        // setCurrentUpdateAreaIndex rebuilds the chunk counts for the new area; the DAO receives
        // the new area index only when a later start stores it through
        // persistPartialBlockIdentifier.
        return if (currentUpdateAreaIndex < manifest.updateAreas.size - 1) {
            setCurrentUpdateAreaIndex(currentUpdateAreaIndex + 1)
            next()
        } else {
            fallback()
        }
    }

    /**
     * Each block's chunk count is its file length divided by 102, rounded up: a 250-byte file
     * gives 2 + 1 = 3 chunks.
     */
    private fun updatePartialBlocksCount() {
        partialBlocksCounts = this.currentUpdateArea.blockPaths.map {
            val length = File(firmwareDirectory, it).length()
            (length / PARTIAL_BLOCK_SIZE).toInt() +
                    if (length % PARTIAL_BLOCK_SIZE == 0L) 0 else 1
        }.toIntArray()
        totalPartialBlockCount = partialBlocksCounts.sum()
    }

    /**
     * Chunks in earlier blocks plus the current offset rounded up to whole chunks: counts [3, 3,
     * 2], block 1 and 204 bytes give 3 + 2 + 0 = 5.
     */
    private fun getTransferredBlocks(): Int {
        return partialBlocksCounts.take(currentBlockIndex).sum() +
                currentWrittenBytesCount / PARTIAL_BLOCK_SIZE +
                if (currentWrittenBytesCount % PARTIAL_BLOCK_SIZE == 0) 0 else 1
    }

    /**
     * Remaining chunks in the current area, used by estimatedTimeLeft.
     */
    private fun getLeftBlocks(): Int = totalPartialBlockCount - getTransferredBlocks()

    /**
     * Copies flags, part count, timestamps and user-data compatibility from the manifest into the
     * header; both reserved fields are zero-filled at their declared sizes.
     */
    private fun getActivationHeader(manifest: FirmwareUpdateManifest_1_0) =
        FirmwareUpdateActivationHeaderVal().apply {
            this.flags = FirmwareUpdateActivationHeaderFlagsVal(manifest.flags.toShort())
            this.partCount = FirmwareUpdateActivationHeaderPartCountVal(manifest.blocksCount.toLong())
            this.reserved1 = FirmwareUpdateActivationHeaderReserved1Val(
                ByteArray(FirmwareUpdateActivationHeaderReserved1Val.BYTES)
            )
            this.issueTimestamp = Converters.secTimestampFromEpoch(manifest.issueTimestamp)
            this.expiryTimestamp = Converters.secTimestampFromEpoch(manifest.expiryTimestamp)
            this.userDataCompatibility = FirmwareUpdateActivationHeaderUserDataCompatibilityVal(
                manifest.userDataCompatibilityIdentifier
            )
            this.reserved2 = FirmwareUpdateActivationHeaderReserved2Val(
                ByteArray(FirmwareUpdateActivationHeaderReserved2Val.BYTES)
            )
        }

    private fun isUncaughtSpapiException(it: Throwable) =
        it is SpapiException && it.spapiError == null

    private companion object {

        /**
         * Retry limit shared by start, write, verify and activate handling; retries 0 to 2 pass
         * the check, so four attempts happen before escalating.
         */
        private const val MAX_START_RETRY = 3
        /**
         * Sequence numbers wrap modulo this value, 1 shifted left by IntValue.UInt8.SIZE.
         */
        private val MAX_NUMBER_OF_SEQUENCES = 1 shl IntValue.UInt8.SIZE

        /**
         * Chunk size in bytes, used to slice blocks, derive sequence numbers, count progress and
         * step over missing or already received chunks.
         */
        private const val PARTIAL_BLOCK_SIZE = 102

        private const val TRANSFER_TIME_BUFFER = 20
    }
}
