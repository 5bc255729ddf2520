package com.syvetec.qookix.compose

import A0.m_2
import B4.y_2
import O4.l_2
import com.syvetec.qookix.compose.bridge.RustBridge

// Passes its arguments unchanged to the multiplayer route's lambda body.
fun forwardMultiplayerRoute(
    bridge: RustBridge,
    flag: Boolean,
    onFirst: l_2<*, y_2>,
    onSecond: l_2<*, y_2>,
    activity: ComposeMainActivity,
    index: Int,
    size: Int,
    composer: m_2,
    changed: Int,
): y_2 = multiplayerRouteLambda190(bridge, flag, onFirst, onSecond, activity, index, size, composer, changed)
