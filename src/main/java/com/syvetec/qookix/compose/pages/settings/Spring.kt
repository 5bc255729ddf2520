/*
 * Advances a damped spring toward target by semi-implicit Euler: velocity updates first, then
 * value moves by the new velocity.
 */
package com.syvetec.qookix.compose.pages.settings

internal class Spring(
    var value: Float = 0f,
    var velocity: Float = 0f,
    var stiffness: Float,
    var damping: Float,
    var target: Float = 0f,
) {

    fun step(dt: Float) {
        val delta = target - value
        val accel = stiffness * delta - damping * velocity
        velocity += accel * dt
        value += velocity * dt
    }
}
