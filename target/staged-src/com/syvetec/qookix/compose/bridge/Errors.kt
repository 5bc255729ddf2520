package com.syvetec.qookix.compose.bridge

import android.content.Context
import com.syvetec.qookix.R

/**
 * CODE_AUTH and CODE_UNKNOWN have no resource and yield null.
 */
fun errorResFor(code: String): Int? = when (code) {
    ApiError.CODE_NETWORK -> R.string.error_network
    ApiError.CODE_TIMEOUT -> R.string.error_timeout
    ApiError.CODE_NOT_FOUND -> R.string.error_not_found
    ApiError.CODE_PARSE -> R.string.error_parse
    ApiError.CODE_IO -> R.string.error_io
    else -> null
}

fun friendlyError(context: Context, err: Throwable): String {
    // Errors that are not ApiError fall back to their message.
    val e = err as? ApiError ?: return friendlyError(context, err.message)
    val res = errorResFor(e.code)
    if (res != null) return context.getString(res)
    // Codes without a resource use the error's message.
    return friendlyError(context, e.message)
}
