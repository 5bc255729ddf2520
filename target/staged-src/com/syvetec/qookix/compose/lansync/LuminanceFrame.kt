package com.syvetec.qookix.compose.lansync

/**
 * Width and height are not checked against the size of data.
 */
class LuminanceFrame(val data: ByteArray, val width: Int, val height: Int)
