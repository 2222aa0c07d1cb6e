package com.privario.spapi.backlink

/**
 * Exposes encode/decode functionality of the G722 codec from the C library scaffolding.
 */
object G722 {

    /**
     * Initialises the G722 Codec by loading the external library.
     */
    init {
        // Runs once, on first access to G722, so the native library is loaded before any external
        // function is called. If it cannot be loaded, UnsatisfiedLinkError is thrown and later
        // accesses fail with NoClassDefFoundError. Handles from newG722Encoder and newG722Decoder
        // point to native memory that garbage collection never frees. Each handle must be passed
        // exactly once to the matching destroy function.
        System.loadLibrary("g722")
    }

    /**
     * Calls the C library to allocate a new G722 encoder.
     *
     * @param rate      [Int] The rate the codec should operate in.
     * @param options   [Int] The options to set on the codec.
     *
     * @return An opaque pointer to the native implementation of the G722 encoder.
     */
    external fun newG722Encoder(rate: Int, options: Int): Long

    /**
     * Calls the C library to allocate a new G722 decoder.
     *
     * @param rate      [Int] The rate the codec should operate in.
     * @param options   [Int] The options to set on the codec.
     *
     * @return An opaque pointer to the native implementation of the G722 decoder.
     */
    external fun newG722Decoder(rate: Int, options: Int): Long

    /**
     * Calls the C library to encode the PCM data.
     *
     * @param g722Encoder       [Long] An opaque pointer to the native implementation of the G722 encoder.
     * @param pcmData           [ShortArray] The PCM data to encode.
     * @param pcmDataLength     [Int] The length of the PCM data to encode in samples.
     * @param g722Data          [ByteArray] The staging area used encode the data.
     *
     * @return [Int] The length of the encoded data in bytes.
     */
    external fun encodeG722(g722Encoder: Long, pcmData: ShortArray, pcmDataLength: Int, g722Data: ByteArray): Int

    /**
     * Calls the C library to decode the G722 data.
     *
     * @param g722Decoder       [Long] An opaque pointer to the native implementation of the G722 decoder.
     * @param g722Data          [ByteArray] The G722 data to be decoded.
     * @param g722DataLength    [Int] The length of the G722 data to be decoded in bytes.
     * @param pcmData           [ShortArray] The staging area used to decode the data.
     *
     * @return [Int] The length of the decoded data in samples.
     */
    external fun decodeG722(g722Decoder: Long, g722Data: ByteArray, g722DataLength: Int, pcmData: ShortArray): Int

    /**
     * Calls the C library to frees up the native G722 encoder structure.
     *
     * @param g722Encoder       [Long] An opaque pointer to the native implementation of the G722 encoder.
     */
    external fun destroyG722Encoder(g722Encoder: Long)

    /**
     * Calls the C library to frees up the native G722 decoder structure.
     *
     * @param g722Decoder       [Long] An opaque pointer to the native implementation of the G722 decoder.
     */
    external fun destroyG722Decoder(g722Decoder: Long)

    /*
     * Encapsulation of some integer defines from the C library.
     */

    /// G722_SAMPLE_RATE_8000  8000 samples/second
    val G722_SAMPLE_RATE_8000 = 1
    /// G722_PACKED            Packed G722 data
    val G722_PACKED = 2
}
