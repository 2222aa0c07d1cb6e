package com.privario.sabretooth.util

import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiError
import com.privario.nsapi.Result
import com.privario.nsapi.Success

/**
 * Calls [callback] if the receiver is a [Success], otherwise throws an exception.
 *
 * @param callback A function which receives the successful value and returns a result.
 *
 * @return The result of the [callback]
 * @throws Exception If the receiver is a [Fail]
 */
@Throws(Exception::class)
fun <T, R> Result<T, NsApiError>.withResponse(callback: (T) -> R): R {
    return when (this) {
        is Success -> callback(value)
        is Fail -> {
            // The operation name is logged here because the thrown Exception carries only the
            // error's string form.
            SLog.e("Error when making %s call. Error: %s", error.operation.name, error)
            // The original error object is not attached as a cause.
            throw Exception(error.toString())
        }
    }
}
