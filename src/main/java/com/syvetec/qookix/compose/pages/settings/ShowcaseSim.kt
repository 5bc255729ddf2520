/*
 * Runs a small fixed-step animation. updatePhysics reads elapsed but never advances it itself. It
 * opens a bite spring during part of each 3.4 s cycle, kicks an angle and a recoil spring on each
 * open and close edge, and spawns crumb particles that updateCrumbs then ages, slows, pulls and
 * removes. The view reads angleValue, biteValue, recoilValue and crumbs.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.ui.geometry.Offset
import kotlin.random.Random

internal class ShowcaseSim {
    var acc = 0f
    private var burstDone = false
    var elapsed = 0f
    var frame = 0L
    private var prevBiteOpen = false
    var radius = 60.0f
    private val biteSpring = Spring(stiffness = 300.0f, damping = 26.0f)
    private val angleSpring = Spring(stiffness = 90.0f, damping = 9.0f)
    private val recoilSpring = Spring(stiffness = 80.0f, damping = 8.0f)

    val crumbs: MutableList<Crumb> = ArrayList()

    /**
     * Crumbs start at radius along -0.95 rad, which with radius 60 is about (34.9, -48.8). Each
     * heads within ±1.1 rad of that angle at a speed of 30 to 120, halved for any count but 7,
     * with vy lowered by 40.
     */
    private fun spawnBurst(count: Int) {
        if (count >= 1) {
            val r = this.radius
            val d = (-0.95f).toDouble()
            val x = r * Math.cos(d).toFloat()
            val y = this.radius * Math.sin(d).toFloat()
            val start = Offset(x, y)
            val atan2 = Math.atan2(start.y.toDouble(), start.x.toDouble()).toFloat()
            for (n in 0 until count) {
                val noise = Random.Default
                val angle = atan2 + ((noise.nextFloat() - 0.5f) * 2.2f)
                val speed = ((noise.nextFloat() * 90.0f) + 30.0f) * (if (count == 7) 1.0f else 0.5f)
                this.crumbs.add(Crumb(start.x, start.y, Math.cos(angle.toDouble()).toFloat() * speed, (Math.sin(angle.toDouble()).toFloat() * speed) - 40.0f, (noise.nextFloat() * 3.4f) + 1.6f, (noise.nextFloat() * 0.55f) + 0.5f))
            }
        }
    }

    /**
     * Removing through the iterator drops crumbs whose age has reached life during the loop. The
     * rest lose horizontal speed by exp(-1.8 dt) and gain 70 per second in vy.
     */
    private fun updateCrumbs(dt: Float) {
        val listIterator = this.crumbs.listIterator()
        while (listIterator.hasNext()) {
            val next = listIterator.next()
            next.age = next.age + dt
            if (next.age >= next.life) {
                listIterator.remove()
            } else {
                next.vx = next.vx * Math.exp((-1.8f * dt).toDouble()).toFloat()
                next.vy = next.vy + (70.0f * dt)
                next.x = next.x + (next.vx * dt)
                next.y = next.y + (next.vy * dt)
            }
        }
    }

    val angleValue: Float get() = this.angleSpring.value

    val biteValue: Float get() = this.biteSpring.value

    val recoilValue: Float get() = this.recoilSpring.value

    /**
     * Only the three springs are zeroed; crumbs, elapsed, prevBiteOpen and burstDone keep their
     * values.
     */
    fun resetSprings() {
        this.biteSpring.target = 0.0f
        this.biteSpring.value = 0.0f
        this.biteSpring.velocity = 0.0f
        this.angleSpring.target = 0.0f
        this.angleSpring.value = 0.0f
        this.angleSpring.velocity = 0.0f
        this.recoilSpring.target = 0.0f
        this.recoilSpring.value = 0.0f
        this.recoilSpring.velocity = 0.0f
    }

    fun updatePhysics() {
        // The bite is open from 1.15s to 2.0s of every 3.4s cycle
        val phase = this.elapsed % 3.4f
        // Example: elapsed 5.0 gives phase 1.6, which is inside the window, so the target is 1.
        this.biteSpring.target = if (phase < 1.15f || !(phase < 2.0f)) 0.0f else 1.0f
        val open = this.biteSpring.target >= 0.5f
        // On the opening edge the angle spring swings toward -0.34 with an added kick, recoil is
        // pushed out, and seven crumbs burst.
        if (open && !this.prevBiteOpen) {
            this.angleSpring.stiffness = 90.0f
            this.angleSpring.damping = 9.0f
            this.angleSpring.target = -0.34f
            val spring = this.angleSpring
            spring.velocity = spring.velocity + (-2.2f)
            this.recoilSpring.target = 1.0f
            val spring2 = this.recoilSpring
            spring2.velocity = spring2.velocity + 3.2f
            spawnBurst(7)
            this.burstDone = false
        } else if (!open && this.prevBiteOpen) {
            // On closing, a softer and less damped angle spring returns it toward 0.
            this.angleSpring.stiffness = 60.0f
            this.angleSpring.damping = 2.8f
            this.angleSpring.target = 0.0f
            this.recoilSpring.target = 0.0f
        }
        this.prevBiteOpen = open
        // Until the bite spring is nearly fully open, each open call has an even chance of adding
        // one slower crumb.
        if (open && !this.burstDone && Random.Default.nextFloat() < 0.5f) {
            spawnBurst(1)
        }
        if (open && Math.abs(this.biteSpring.value - 1.0f) < 0.05f) {
            this.burstDone = true
        }
        // Each call advances a fixed 1/180 s, so how often it is called sets the real speed.
        val dt = 1.0f / 180.0f
        this.biteSpring.step(dt)
        this.angleSpring.step(dt)
        this.recoilSpring.step(dt)
        updateCrumbs(dt)
    }
}
