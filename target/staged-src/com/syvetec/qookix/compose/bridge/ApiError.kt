package com.syvetec.qookix.compose.bridge

class ApiError(
    val code: String,
    override val message: String,
    val retryable: Boolean
) : Exception(message) {
    /**
     * Only CODE_NETWORK counts here; timeouts and other codes are not treated as network failures.
     */
    val isNetwork: Boolean get() = code == CODE_NETWORK

    companion object {
        const val CODE_NETWORK = "network"
        const val CODE_TIMEOUT = "timeout"
        const val CODE_NOT_FOUND = "not_found"
        const val CODE_AUTH = "auth"
        const val CODE_PARSE = "parse"
        const val CODE_IO = "io"
        const val CODE_UNKNOWN = "unknown"
    }
}
