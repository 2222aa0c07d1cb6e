package com.privario.spapi.err;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Each constant pairs a numeric status code with the way a caller is expected to react:
 * AUTO_RETRIABLE, ACTION_REQUIRED or NON_RETRIABLE. The codes fall into two bands. The first runs
 * from 0x01 to 0x56. The second runs from 0xFFA2 to 0xFFFB and holds the WFU and security codes
 * named by the section comments. Every value fits in 16 unsigned bits. The strategy is set per
 * constant and does not follow from the code range. For example, CRYPTO_AUTH_BUSY (0xFFF1) and
 * CRYPTO_AUTH_ABORTED (0xFFD8) are AUTO_RETRIABLE while their neighbours are not. So any change to
 * retry behaviour has to be made on each constant individually.
 */
public enum SpapiErr implements SpapiStatus {

    /**
     * (0x01) The payload length is invalid for this API call.
     */
    PAYLOAD_INVALID_LENGTH(0x01, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x02) The stimulation method defined by the stim mode and selected map is not supported
     */
    STIM_METHOD_NOT_SUPPORTED(0x02, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x03) The requested clinical setting is disallowed.
     */
    CLINICIAN_DISALLOWED(0x03, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x04) The requested clinical setting exceeds the limit set by the clinician.
     */
    EXCEEDS_CLINICIAN_SET_LIMIT(0x04, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x05) The requested resource timed out.
     */
    RESOURCE_TIMED_OUT(0x05, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x06) Parameter value is invalid
     */
    PARAMETER_VALUE_INVALID(0x06, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x07) Parameter value is out of range
     */
    PARAMETER_VALUE_OUT_OF_RANGE(0x07, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x08) An accessory is not connected.
     */
    ACCESSORY_NOT_CONNECTED(0x08, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0x09) Error in program loading, coefficient not loaded
     */
    PROGRAM_LOAD_FAILURE_COEFFICIENT_LOAD_FAILED(0x09, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x0A) The API call failed with an unknown error.
     */
    UNKNOWN_ERROR(0x0A, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x0B) The DSP is not running.
     */
    DSP_NOT_RUNNING(0x0B, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x0C) The DSP message is invalid.
     */
    DSP_INVALID_MESSAGE(0x0C, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x0D) The DSP message length is invalid.
     */
    DSP_INVALID_LENGTH(0x0D, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x0E) The DSP memory address is invalid
     */
    DSP_INVALID_MEMORY_ADDRESS(0x0E, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x0F) The DSP data length is invalid
     */
    DSP_INVALID_DATA_LENGTH(0x0F, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x10) The DSP parameter is invalid
     */
    DSP_INVALID_PARAMETER(0x10, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x11) The DSP operation is incomplete/not finished.
     */
    DSP_OPERATION_INCOMPLETE(0x11, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x12) The requested program is not the one which is loaded into the DSP
     */
    DSP_WRONG_PROGRAM_LOADED(0x12, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x13) The DSP timed out.
     */
    DSP_TIMEOUT(0x13, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x14) The requested stim setting failed to comply with system constraints.
     */
    COMPLIANCE_ERROR(0x14, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x15) The battery level is too low to perform this action.
     */
    BATTERY_TOO_LOW(0x15, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x16) Automatic mapping failed to increase coil off to BL_MVBT_Auto_Map_CoilOff_Target.
     */
    MVBT_INCREASE_COIL_OFF_ERROR(0x16, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0x17) Supplied implant models are not consistent
     */
    INCONSISTENT_IMPLANT_MODELS(0x17, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x18) Single parameter write to the victra implant failed a crc check
     */
    CRC_FAILURE(0x18, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x19) When the Backlink audio source type is Custom Source, the SDK was not granted the
     * security permission required to access the backlink
     */
    SECURITY_PERMISSION_DENIED(0x19, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0x1A) The requested slot selector is invalid.
     */
    INVALID_ENCRYPTION_SLOT(0x1A, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x1B) The decryption of a new packet failed.
     */
    DECRYPTION_FAILED(0x1B, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x1C) The command packet received by the sound processor was out of sequence which means
     * one or more previous packets in the stream were not received
     */
    PACKET_OUT_OF_SEQUENCE(0x1C, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x1D) The requested coefficient is not available on the sound processor.
     */
    COEFFICIENT_UNAVAILABLE(0x1D, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x1E) Mapping Auto Estimation was not performed as the DSP did not have audio input samples
     */
    MVBT_INCORRECT_AUDIO_INPUT(0x1E, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x1F) The command failed as it is not available for this sound processor.
     */
    REQUESTED_ACTION_NOT_AVAILABLE(0x1F, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x20) Mapping failed as there are no loaded maps
     */
    NO_MAP_LOADED(0x20, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x21) The requested action cannot be performed while in this mode.
     */
    NOT_AVAILABLE_IN_CURRENT_MODE(0x21, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x22) The requested resource is available, but not right now.
     */
    RESOURCE_CURRENTLY_UNAVAILABLE(0x22, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x23) Sound Processor doesn't grant permission to perform the operation requested
     */
    PERMISSION_DENIED(0x23, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x24) Automatic mapping failed as the command could not read the coil off voltage
     */
    COIL_OFF_IMPLANT(0x24, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0x25) Generic telemetry error
     */
    TELEMETRY_ERROR(0x25, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x26) The requested parameter is READ ONLY and cannot be changed using the currently loaded
     * map.
     */
    READ_ONLY_ATTRIBUTE(0x26, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x27) The audio source key does not exist in the attributes dictionary for this accessory.
     * It is either not registered or the state of the accessory is such that it is not available.
     */
    ACCESSORY_NOT_AVAILABLE(0x27, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x28) The requested map is corrupt.
     */
    REQUESTED_PROGRAM_IS_CORRUPT(0x28, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x29) Automatic mapping failed to increase MEA above Auto_Map_Min_Mea
     */
    MVBT_INCREASE_IN_MEA_ERROR(0x29, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x2A) TKS security framework: TKS key failed validation.
     */
    TKS_KEY_FAILED_VALIDATION(0x2A, ErrorResolutionStrategy.NON_RETRIABLE),

    //
    // SP Errors
    //
    // Error codes 0x2B and 0x2C are not used

    /**
     * (0x2D) Computed step size is greater than BL_MVBT_Auto_StepSize_Max uA
     */
    MVBT_STEP_SIZE_TOO_LARGE(0x2D, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x2E) The specified audio source is not available in the SP
     */
    AUDIO_SOURCE_NOT_AVAILABLE(0x2E, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x2F) The command requires the SP to have an accessory paired
     */
    ACCESSORY_NOT_PAIRED(0x2F, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x30) The attribute is read-only in the current mode.
     */
    READ_ONLY_IN_CURRENT_MODE(0x30, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x31) The requested parameter is WRITE ONLY and cannot be read.
     */
    WRITE_ONLY_ATTRIBUTE(0x31, ErrorResolutionStrategy.NON_RETRIABLE),

    //
    // Instrument register middle-ware errors
    //

    /**
     * (0x32) The implant system in use is not supported for this operation.
     */
    UNSUPPORTED_IMPLANT_TYPE(0x32, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x33) A failure occurred in an attempt to set the SP_Data_Poll_Interval attribute
     */
    FAILED_TO_SET_DATA_POLLING_NOTIF_PERIOD(0x33, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x34) The requested offset is invalid.
     */
    TRANSPORT_INVALID_OFFSET(0x34, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x35) The collection of implant clazzes failed for internal reasons.
     */
    CLAZZ_COLLECTION_FAILURE(0x35, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x36) The specified parameter value is invalid.
     */
    TRANSPORT_PARAMETER_VALUE_INVALID(0x36, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x37) The specified parameter length is invalid.
     */
    TRANSPORT_PARAMETER_LENGTH_INVALID(0x37, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x38) The operation is not supported by this sound PROCESSOR type.
     */
    OPERATION_NOT_SUPPORTED_BY_THIS_SOUND_PROCESSOR(0x38, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x39) This attribute is not supported by this sound PROCESSOR type.
     */
    ATTRIBUTE_NOT_SUPPORTED_BY_THIS_SOUND_PROCESSOR(0x39, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x3A) Controlling the audio from a backlink failed
     */
    BACKLINK_AUDIO_CONTROL_REQUEST_FAILED(0x3A, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x3B) New clinical settings must be staged before starting.
     */
    STAGE_NEW_CLINICAL_SETTINGS_BEFORE_START(0x3B, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x3C) New Clinical Settings Not Ready to Activate
     */
    NEW_CLINICAL_SETTINGS_NOT_READY(0x3C, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x3D) The requested clazz is not supported by the current firmware (or sound processor)
     */
    STAGE_INVALID_CLAZZ_ID_OR_INDEX(0x3D, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x3E) The staged clazz length is invalid.
     */
    STAGE_INVALID_CLAZZ_LENGTH(0x3E, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x40) The implant system block is invalid.
     */
    IMPLANT_SYSTEM_BLOCK_INVALID(0x40, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x41) This implant based operation has failed probably due to the coil being off
     */
    IMPLANT_COMMUNICATION_FAILURE(0x41, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x43) Unable to run the Stimulation Control Application.
     */
    STIMCON_SCRIPT_START_FAILURE(0x43, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x44) An unsupported C6 flash address was specified in a programming command.
     */
    WFU_INVALID_C6_FLASH_ADDRESS(0x44, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x45) A function has returned a non OK status.
     */
    WFU_C6_FLASH_WRITE_ERROR(0x45, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x46) A request has been made to read the implant log with the coil off
     */
    COIL_OFF_WHEN_IMPLANT_LOG_READ_REQUESTED(0x46, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x47) A request 'Read Device Number from Implant' was made, but there is no implant
     */
    NO_IMPLANT_CONNECTED_WHEN_READ_DEVICE_NUMBER(0x47, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x49) Unable to read the implant voltage value
     */
    IMPLANT_VOLTAGE_READ_FAILED(0x49, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x4A) An request was made to change PPPL when not in PPPL mode
     */
    PPPL_CHANGE_WHEN_NOT_IN_ALIGN_ASSIST_MODE(0x4A, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x4B) Request to read link error data but not in align and assist mode
     */
    LINK_ERRORS_REQUESTED_WHEN_NOT_IN_ALIGN_ASSIST_MODE(0x4B, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x4C) A request for link error data has been made with the coil off
     */
    COIL_OFF_WHEN_READ_OF_LINK_ERRORS(0x4C, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x4D) A connection error occurred when writing data to the implant via VSL
     */
    IMPLANT_WRITE_CONNECTION_ERROR(0x4D, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0x4E) A transmission error occurred when writing data to the implant via VSL
     */
    IMPLANT_WRITE_TRANSMISSION_ERROR(0x4E, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x4F) The MetaDataImplantBlock of the implant does not match the implant block type found
     * in the firmware for this system
     */
    IMPLANT_WRITE_BLOCK_INCOMPATIBLE(0x4F, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x50) A read of the implant MfgData was requested, but no implant is connected
     */
    IMPLANT_NOT_COUPLED_WHEN_MFG_DATA_READ(0x50, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x51) A partial or unweildy ManufacturingDataModule was not compatible
     */
    IMPLANT_MFG_DATA_NOT_COMPATIBLE(0x51, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x52) The coil is not coupled to the implant and so the implant cannot be interrogated to
     * get the version currently present
     */
    COIL_OFF_WHEN_REQUESTING_CI_STIMCON_VERSION(0x52, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x53) A write of the implant timestamp was requested, but no implant is connected
     */
    NO_IMPLANT_CONNECTED_WHEN_TIMESTAMP_WRITTEN(0x53, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x55) The coefficient list received is not in time order
     */
    COEFFICIENT_LIST_NOT_IN_ORDER(0x55, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x56) The coefficient number received is not supported.
     */
    COEFFICIENT_NOT_SUPPORTED(0x56, ErrorResolutionStrategy.NON_RETRIABLE),

    //
    // WFU Errors
    //

    /**
     * (0xFFA2) The Wireless field upgrade module received a block write message with an
     * odd number of octets of payload, but the header of the message was set to 0 instead
     * of 1.
     */
    WFU_PARTIAL_BLOCK_WRITE_ODD_PAYLOAD_LENGTH(0xFFA2, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFA4) The Wireless field upgrade module received a message requesting a verification
     * of the downloaded firmware image.  The implant was able to compute the digest of the image
     * but the computed digest did not match
     */
    WFU_FULL_DIGEST_CHECK_FAILED_VERIFY(0xFFA4, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFA5) While downloading a firmware update, a block was partially received and this value
     * was set in the chained parts count field. However, by the time that the complete block was
     * sent, the chain parts count had been changed to indicate more chained parts than the original
     * value indicated.
     */
    WFU_CHAINED_PARTS_EXCEEDS_PART_COUNT(0xFFA5, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFA6) While downloading a firmware update, a block was partially received and the
     * cryptographic type value was set to a non supported type in the crypto type field.
     * However, by the time that the complete block was sent, the cryptographic type value had
     * been changed to another unsupported type.
     */
    WFU_INVALID_CRYPTO_TYPE_IN_CHAIN(0xFFA6, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFA7) The programming block being written contains more data than the module is
     * capable of storing.
     */
    WFU_WRITE_EXCEEDS_NVM_STAGING_AREA_SIZE(0xFFA7, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFA8) A complete block was requested with a payload length that was not an
     * integer multiple of the previous completed block size.
     */
    WFU_PREV_BLOCK_INCORRECT_SIZE_MULTIPLE(0xFFA8, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFA9) After a complete firmware download, an activate command was received but the
     * verify operation indicated an error.  An ACTIVATE command cannot be received during the
     * decrypt operation.
     */
    WFU_INVALID_ACTIVATE_REQUEST_TO_DSP(0xFFA9, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFAA) A partial block was expected to be followed with the rest of the block data
     */
    WFU_PARTIAL_BLOCK_MISSING(0xFFAA, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0xFFAB) The partial block has already been received.
     */
    WFU_PARTIAL_BLOCK_ALREADY_RECEIVED(0xFFAB, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0xFFAC) There was an error comparing the activate MAC to a computed or cached MAC.
     */
    WFU_ACTIVATION_MAC_DOESNT_MATCH_CACHE(0xFFAC, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0xFFAD) During a blow command, the module detected an error reading the proper
     * parameters that indicate a dual area image is being downloaded.
     */
    WFU_EXPECTING_DUAL_AREA_IMAGE(0xFFAD, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFAE) During a blow command, the module detected a block to contain an invalid
     * image type.
     */
    WFU_INVALID_IMAGE_TYPE(0xFFAE, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFAF) During a blow command, a programming error occurred and a corrupt image flag
     * is set in non-volatile memory.
     */
    WFU_INTERNAL_ERROR_CORRUPT_FLAG(0xFFAF, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB0) During a partial block download, a block start packet is received.
     */
    WFU_START_FAILURE_ON_PARTIAL_BLOCK(0xFFB0, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB1) During a download, the data written is not an integral number of pages.
     */
    WFU_IMAGE_SIZE_NOT_MULTIPLE_OF_PAGE_SIZE(0xFFB1, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB2) During a download, the section download size exceeded the buffer allocated for this
     * purpose.
     */
    WFU_IMAGE_TOO_BIG_FOR_STAGING(0xFFB2, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB3) During a download, the section downloaded was the target area.  That is an
     * immediate activate to a target active area without going to staging first.
     */
    WFU_IMAGE_IS_TARGETING_ACTIVE_AREA(0xFFB3, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB4) The current firmware download is invalid. Verify must be sent.
     */
    WFU_INCORRECT_PARTIAL_BLOCK_FATAL(0xFFB4, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB5) The Wireless field upgrade module received a partial block message that was not
     * expected because the time stamp contained in the block header has been exceeded.
     */
    WFU_ACTIVATION_HEADER_EXPIRED(0xFFB5, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB6)  During a block write of a partial block of data, the header of a partial block
     * write is not 6 bytes, as required.
     */
    WFU_BLOCK_PARTIAL_HEADER_TOO_SMALL(0xFFB6, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB7) The update ID is invalid.
     */
    WFU_INVALID_UPDATE_ID(0xFFB7, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB8) During a download, the first block written is not the beginning section number.
     */
    WFU_NOT_EXPECTING_BLOCK_WRITE(0xFFB8, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFB9) The Wireless field upgrade module received a message requesting a verification
     * of the downloaded firmware image when that message is not the expected format.
     */
    WFU_NOT_EXPECTING_VERIFY(0xFFB9, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFBA) A verify has passed and the downloaded firmware is not yet activated.
     */
    WFU_DIGEST_OK_NOT_ACTIVATED(0xFFBA, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFBB) During a download, the total part count for an application was less than the total
     * sections for the bootloader.  It is implied that if there are to be both the bootloader and
     * applications sections in a single download, there must be more total sections than the total
     * for the bootloader.
     */
    WFU_INVALID_PART_COUNT(0xFFBB, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFBC) The Wireless field upgrade module received a message requesting a verification of
     * the downloaded firmware image.  The module expects to receive the activate command after the
     * sending of the verification.
     */
    WFU_WAITING_FOR_ACTIVATE(0xFFBC, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFBD) The Wireless field upgrade module received a message requesting an activation of the
     * downloaded firmware image, but the activation is not successful and a reboot is required.
     */
    WFU_WAITING_FOR_REBOOT(0xFFBD, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFBE) The Wireless field upgrade module received a message requesting an activation of the
     * downloaded firmware image when that message is not the expected format.
     */
    WFU_NOT_EXPECTING_ACTIVATE(0xFFBE, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFBF) A download was requested for a firmware version that was previously deprecated.
     */
    WFU_FIRMWARE_VERSION_WAS_DEPRECATED(0xFFBF, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC0) The Wireless field upgrade module received a block write message with a
     * version that is the same as already present in the device.
     */
    WFU_FIRMWARE_VERSION_SAME_AS_EXISTING(0xFFC0, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC1) A download was requested for firmware that is not compatible with this hardware
     * version.
     */
    WFU_INCOMPATIBLE_HARDWARE_TYPE(0xFFC1, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC2) The header received did not match with the generation field.
     */
    WFU_SECURITY_DOMAIN_MISMATCH(0xFFC2, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC3) During a block write of the first block, the rest of the firmware header is not
     * sent until later, but the complete header states that it is only 7 bytes.
     */
    WFU_BLOCK_HEADER_TOO_SMALL(0xFFC3, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC4) When the block was completely received, the RF cipher block chain
     * message authentication code did not match at the end of the block.
     */
    WFU_VERIFIER_FAILED_CBCMAC_CHECK(0xFFC4, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC5) There was a compare failure comparing the calculated digest of the module firmware
     * to a stored digest of the firmware.
     */
    WFU_DIGEST_CHECK_FAILED(0xFFC5, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC6) Either an activate or verify were requested and were not preceded by a begin.
     */
    WFU_NOT_STARTED(0xFFC6, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC7) A download was requested for a firmware version that is too old and is not allowed.
     */
    WFU_FIRMWARE_VERSION_TOO_OLD_NOT_ALLOWED(0xFFC7, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC8) The firmware data received exceeded the promised amount in the begin command.
     */
    WFU_FIRMWARE_DATA_EXCEEDS_EXPECTED_LENGTH(0xFFC8, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFC9) An unsupported cryptographic type was received.
     */
    WFU_INVALID_CRYPTO_TYPE(0xFFC9, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFCA) A block of size not equal to 0 % 16 was received.
     */
    WFU_VERIFIER_BLOCK_INVALID_SIZE(0xFFCA, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFCB) A verify was requested, but the receiver had not received the entire image.
     */
    WFU_VERIFY_ERROR_INCOMPLETE_BLOCK(0xFFCB, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFCC) A WFU begin command was sent well after, and with different random seeds,
     * than the previous WFU begin message.
     */
    WFU_ALREADY_STARTED(0xFFCC, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0xFFCD) There was a discrepency comparing the calculated MAC to the MAC supplied
     * in the activate message.
     */
    WFU_ACTIVATION_MAC_COMPARISON_FAILED(0xFFCD, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFCE) There was a compare failure comparing the calculated ECC digest of the module
     * firmware to a stored digest of the firmware, or the digest in the activate message did not
     * match the digest computed to get the digest to sign.
     */
    WFU_FIRMWARE_ECC_VERIFY_FAILED(0xFFCE, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFCF) Decryption of a token was attempted with no access keys installed.
     */
    WFU_NO_ACCESS_KEY_FOUND(0xFFCF, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0xFFD0) The device presence test request failed verification.
     */
    DEVICE_PRESENCE_TEST_REQUEST_VERIFY_FAILED(0xFFD0, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFD1) The Nucleus OS failed decryption of a token where there was a pending access key.
     * In this case, the pending access key was still invalidated, as it is possible this is an
     * attempt to decrypt an old token with a new access key.
     */
    TOKEN_DECRYPT_FAILURE_WITH_PENDING_ACCESS_KEY(0xFFD1, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFD5) When generation count is increased in a token without a pending access key present
     */
    TOKEN_INVALID_GENERATION_COUNT(0xFFD5, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFD8) SP authentication aborted due to unexpected error.  This needs to trigger
     * a silent retry via the Backlink.
     */
    CRYPTO_AUTH_ABORTED(0xFFD8, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0xFFDD) The coil was not off as required for the device presence test.
     */
    DEVICE_PRESENCE_COIL_NOT_OFF(0xFFDD, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFE0) The device presence test was aborted because the coil was detected to be on.
     */
    DEVICE_PRESENCE_COIL_ON_ABORT(0xFFE0, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFE1) The Bluetooth module reported that it timed out no longer sensing the coil.
     */
    DEVICE_PRESENCE_TEST_TIMEOUT(0xFFE1, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFED) The token version was deprecated and cannot be used to generate an access key.
     */
    TOKEN_DEPRECATED(0xFFED, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFEE) The access key has expired.
     */
    CRYPTO_ACCESS_KEY_EXPIRED(0xFFEE, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0xFFEF) No access key.
     */
    CRYPTO_NO_ACCESS_KEY(0xFFEF, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0xFFF1) The ESP SP authentication module is already busy authenticating connections to
     * the SP. This needs to trigger a silent retry via the Backlink.
     */
    CRYPTO_AUTH_BUSY(0xFFF1, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0xFFF8) Nucleus authentication detected invalid token that is still pending an access key.
     */
    TOKEN_VERIFY_FAILED(0xFFF8, ErrorResolutionStrategy.NON_RETRIABLE),

    // /////////////////////////////////
    // Security / Authentication errors
    //

    /**
     * (0xFFFB) The token has expired.
     */
    EXPIRED_TOKEN(65531, ErrorResolutionStrategy.NON_RETRIABLE);

    /**
     * Holds the code exactly as written in the constant list. EXPIRED_TOKEN's decimal
     * 65531 is the same number as 0xFFFB, so the hex and decimal spellings compare equal in
     * findByValue.
     */
    private final int mValue;

    /**
     * Declared non-null and returned by getResolutionStrategy without any check. The constructor
     * does not verify it either. Every constant must therefore pass one of the
     * ErrorResolutionStrategy values explicitly.
     */
    @NonNull
    private final ErrorResolutionStrategy mResolutionStrategy;

    /**
     * Runs once per constant when the enum class initialises. Both fields are final, so a
     * constant's code and strategy cannot change afterwards.
     */
    SpapiErr(int value, @NonNull ErrorResolutionStrategy resolutionStrategy) {
        this.mValue = value;
        mResolutionStrategy = resolutionStrategy;
    }

    /**
     * Maps a numeric status code to its constant by comparing against each constant's stored code.
     * The result depends only on the number, never on declaration order or ordinal, so constants
     * can be inserted anywhere without changing any existing lookup. An unknown code gives null
     * rather than an exception, so every caller must handle null. Some codes inside the defined
     * ranges have no constant, such as 0x2B, 0x2C, 0x3F, 0x42, 0x48 and 0x54, and they also return
     * null. The argument must be the unsigned value. 0xFFFB has to arrive as 65531, because the
     * same 16 bits read as a signed short become -5, which matches nothing.
     */
    @Nullable
    public static SpapiErr findByValue(int value) {

        // values() returns a new copy of the constant array on every call in Java. Each lookup
        // therefore allocates an array and then scans it linearly until it finds a match. On a
        // miss it goes through every constant before returning null.
        for (SpapiErr it : SpapiErr.values()) {

            // The first match wins. No two constants share a value, so the scan order makes no
            // difference as the list stands. If a new constant reused an existing code, this loop
            // would keep returning whichever of the two is declared first. The other one would
            // then never come back from findByValue.
            if (it.getValue() == value) {
                return it;
            }
        }

        // Also reached for every code between 0x57 and 0xFFA1. The same happens for the unlisted
        // codes inside the 0xFFA2 to 0xFFFB block, for example 0xFFA3 or 0xFFD2.
        return null;
    }

    /**
     * Implements the SpapiStatus contract. The strategy is fixed per constant, so a given code
     * always maps to the same handling.
     */
    @Override
    @NonNull
    public ErrorResolutionStrategy getResolutionStrategy() {
        return this.mResolutionStrategy;
    }

    /**
     * Returns the raw code as stored. It round-trips: findByValue(x.getValue()) gives back x for
     * every constant, because all the values are distinct.
     */
    public int getValue() {
        return mValue;
    }
}
