/*
 * Draws an animated About-page scene: a cookie on a scrolling two-colour tablecloth that shatters
 * into image fragments when tapped, after which the cookie drops back in from above and a pixel
 * creeper rises beside it and slides out of frame. A LaunchedEffect loop turns wall-clock time
 * into fixed STEP ticks. EggState gets each tick first, and ShowcaseSim physics runs only on ticks
 * that EggState does not take. Each frame the loop bumps a float state that the Canvas reads,
 * which forces a redraw. The Canvas chooses what to draw by comparing state.active and
 * state.shatterT against the timing constants.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkRadius
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.delay
import com.syvetec.qookix.R

// ─── About 顶部演示场景：点击曲奇破碎 → 蠕行者探头并叼走 → 曲奇落回桌面 ───

// ── 桌布（46px 格子）──
private val ClothOrange = Color(0xFFE19859)
private val ClothCream = Color(0xFFF4EFE6)

// 蠕行者头部 8×8 像素的确定性伪随机斑点
private val CREEPER_SKIN: FloatArray = run {
    var s = 1337L
    // This is a multiplicative congruential generator with multiplier 16807 and modulus 2^31−1.
    // Because s stays below 2^31, s*16807 stays below 2^46 and fits in a Long. A nonzero seed
    // never reaches 0, so every value lies strictly between 0 and 1 and the pattern is the same on
    // every run.
    FloatArray(8 * 8) { s = (s * 16807L) % 2147483647L; s / 2147483647.0f }
}

// 时间常量（单位：秒，按破碎后经过的 shatterT 计）
private const val CYCLE = 3.4f
/**
 * The creeper's rise ends exactly at PEEK_T: PEEK0 + RISE_DUR = 2.55 + 0.55 = 3.1.
 */
private const val PEEK0 = 2.5500002f      // 蠕行者开始探头
private const val RISE_DUR = 0.55f        // 探头用时
private const val PEEK_T = 3.1000001f     // 探头到位
private const val DRAG_T = 3.45f          // 开始叼走
private const val DRAG_DUR = 0.7f         // 叼走用时
private const val GONE_T = 4.15f
private const val SHATTER_TOTAL = 4.65f
private const val SHATTER_FLY = 1.05f     // 碎块飞散用时
private const val SHATTER_WAIT = 0.45f
private const val STARE_DUR = 0.35f       // 碎块淡出用时
private const val LAND_T = 2.15f          // 曲奇着地
/**
 * The fall ends exactly at LAND_T: DROP_T0 + DROP_DUR = 1.5 + 0.65 = 2.15, which is where the
 * squash in drawFallingCookie starts.
 */
private const val DROP_T0 = 1.5f          // 曲奇开始下落
private const val DROP_DUR = 0.65f
private const val LAND_DUR = 0.4f         // 着地压扁回弹用时
private const val AFTER_DUR = 0.5f
private const val OPEN = 0.85f
private const val BITE_PHI = -0.95f       // 咬口中心相对曲奇中心的方向角（弧度）
private const val SETTLE = 1.15f

private const val TILT_STIFF = 90f
private const val TILT_DAMP = 9f
private const val BITE_TILT = -0.34f
private const val IMPACT = -2.2f
private const val HEAL = 0.90f

private const val RESTORE_STIFF = 60.0f
private const val RESTORE_DAMP = 2.8f

// 咬口锯齿：每项为（相对咬口方向的角度偏移, 小圆半径系数）
private val BITE_EDGES: List<Pair<Float, Float>> = run {
    // Uses the same generator as CREEPER_SKIN with a different seed, so the bite outline is fixed
    // across runs.
    var s = 7919L
    fun rnd(): Float {
        s = (s * 16807L) % 2147483647L
        return s / 2147483647.0f
    }
    (0 until 9).map { k ->
        val u = k / 8f
        // Nine offsets are spread evenly from −1.5 to +1.5 rad, each with up to ±0.225 rad of
        // jitter. For k = 4, u = 0.5, so the base offset is 0 before jitter.
        val angle = (-1.5f + u * 3.0f) + (rnd() - 0.5f) * 0.45f
        // The radius factor falls between 0.045 and 0.115 of the bite radius.
        val r = 0.045f + rnd() * 0.07f
        angle to r
    }
}
/**
 * This is a fixed simulation step of 1/180 s, so one 16 ms frame usually holds about 2.9 steps.
 */
private const val STEP = 1f / 180f

/** About 演示方块。引擎以 STEP 定步推进（每帧最多 40 步），约每 16ms 一帧；点击曲奇触发破碎。 */
@Composable
fun AboutShowcase(modifier: Modifier = Modifier, size: Int = 160) {
    val cookieImage = ImageBitmap.imageResource(R.mipmap.ic_launcher_round)
    val sim = remember { ShowcaseSim() }
    val state = remember { EggState() }
    var tick by remember { mutableFloatStateOf(0f) } // 供 Canvas 读取以触发重绘
    LaunchedEffect(Unit) {
        var last = 0L
        while (true) {
            val now = System.nanoTime()
            // The first frame advances by 0. Later gaps are capped at 0.1 s, so a long pause adds
            // at most 18 steps instead of a burst.
            val dt = if (last == 0L) 0f else min((now - last) / 1_000_000_000f, 0.1f)
            sim.elapsed += dt
            sim.acc += dt
            var g = 0
            // The 40-step cap sits above the 18 steps a capped frame can add. Any fraction below
            // STEP stays in acc and carries into the next frame.
            while (sim.acc >= STEP && g < 40) {
                // 破碎动画未接管时才推进曲奇自身的物理
                if (!state.update(STEP)) {
                    sim.updatePhysics()
                }
                g++
                sim.acc -= STEP
            }
            // The Canvas reads tick, so changing it here is what invalidates the drawing once per
            // loop pass.
            tick += 1f
            last = now
            delay(16)
        }
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(size.dp)
            .clip(RoundedCornerShape(QkRadius.card))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                val now = System.nanoTime()
                // Only a tap that onTap accepts resets the springs. trigger receives sim.radius,
                // which is the radius from the most recent draw.
                if (state.onTap(now)) {
                    state.trigger(sim.radius)
                    sim.resetSprings()
                }
            }
    ) {
        Canvas(Modifier.fillMaxSize()) {
            @Suppress("UNUSED_VARIABLE") val read = tick // 每帧读 → 重绘
            val cx0 = this.size.width / 2f
            val cy0 = this.size.height / 2f
            // The radius is the smaller of 26% of the height and 12% of the width, rounded to
            // whole pixels. For 1000×400 px this gives min(104, 120) = 104.
            val r = round(minOf(this.size.height * 0.26f, this.size.width * 0.12f))
            // The radius is written during drawing, so the tap handler and the physics always see
            // the size of the last frame.
            sim.radius = r

            // 桌布随 elapsed 平移
            drawTablecloth(sim.elapsed)

            if (state.active) {
                // 破碎阶段：蠕行者探头/叼走，碎块飞散，随后曲奇落回
                if (state.shatterT >= PEEK0 && !state.secondPass) {
                    val lp = creeperHeadPos(state.shatterT, cx0, cy0, r, this.size.width, this.size.height)
                    drawCreeper(lp.x, lp.y, r * 1.15f, state.shatterT, shield = true)
                }
                // Fragments appear only before 1.05 s and the falling cookie only from 1.5 s, so
                // no cookie is drawn in between.
                if (state.shatterT < SHATTER_FLY) {
                    drawFragments(state.shatterT, cx0, cy0, state.frags, r, cookieImage)
                } else if (state.shatterT >= DROP_T0) {
                    drawFallingCookie(state.shatterT, cx0, cy0, r, cookieImage)
                }
            } else {
                // 完好曲奇：先画椭圆影子，再画曲奇
                drawOval(
                    Color(0x40000000),
                    topLeft = Offset(cx0 - r * 1.05f, cy0 + r * 0.5f),
                    size = Size(2.1f * r, 0.42f * r)
                )
                drawCookieLayer(cx0, cy0, r, sim, cookieImage)
            }

            // 碎屑：随寿命逐渐透明
            for (c in sim.crumbs) {
                // Alpha falls linearly with age and is clamped at 0. For example, age 0.3 and life
                // 1.2 give 0.75.
                val maxA = (1f - c.age / c.life).coerceAtLeast(0f)
                drawCircle(Color(0xFF8A5A2E).copy(alpha = maxA), radius = c.size, center = Offset(cx0 + c.x, cy0 + c.y))
            }
        }
    }
}

// ── 叼走期间曲奇相对原位的位移：朝画面右下外侧线性插值 ──
private fun cookieStealOffset(k: Float, cx: Float, cy: Float, r: Float, sw: Float, sh: Float): Offset {
    // The offset grows linearly toward a point 0.55r past the right edge and 1.35r below the
    // bottom. At k = 3.8, t = 0.5, so the cookie has covered half the distance.
    val t = stealK(k)
    if (t <= 0f) return Offset.Zero
    return Offset((sw + 0.55f * r - cx) * t, (sh + r * 1.35f - cy) * t)
}

// ── 蠕行者头部位置：探头（smoothstep）→ 原地晃动 → 加速拖出画面 ──
private fun creeperHeadPos(k: Float, cx: Float, cy: Float, r: Float, sw: Float, sh: Float): Offset {
    // The head moves from the near point (np*) to the settled point (l*S), both placed relative to
    // the cookie centre in multiples of r.
    val npx = cx + 0.15f * r
    val npy = cy + 0.30f * r
    val lxS = cx + 0.95f * r
    val lyS = cy + 0.75f * r
    if (k < PEEK_T) {
        val u = ((k - PEEK0) / RISE_DUR).coerceIn(0f, 1f)
        // Smoothstep 3u²−2u³ eases in and out. For u = 0.5 it gives e = 0.5; for u = 0.25 it gives
        // about 0.156.
        val e = u * u * (3f - u * 2f)
        return Offset(npx + (lxS - npx) * e, npy + (lyS - npy) * e)
    }
    // Between PEEK_T and DRAG_T the head bobs vertically by ±0.04r.
    if (k < DRAG_T) return Offset(lxS, lyS + sin(k * 7f) * r * 0.04f)
    val tt = ((k - DRAG_T) / DRAG_DUR).coerceIn(0f, 1f)
    val tt2 = tt * tt
    // The quadratic tt² makes the head accelerate. It uses the same target displacement as
    // cookieStealOffset, so at tt = 1 it sits 1.5r past the right edge.
    return Offset(lxS + (sw + 0.55f * r - cx) * tt2, lyS + (sh + r * 1.35f - cy) * tt2)
}

private fun DrawScope.drawCookieLayer(cx: Float, cy: Float, r: Float, sim: ShowcaseSim, image: ImageBitmap) {
    val recoil = sim.recoilValue
    val ay = BITE_PHI
    val a = r * 0.5f
    val dc = r * 1.64f
    val acx = cos(ay) * dc; val acy = sin(ay) * dc
    // This is the area of cookie disc r that overlaps the bite disc a placed dc away. It feeds the
    // recoil scale below, which divides by the remaining area and keeps the divisor at least 1e-6.
    val al0 = lensArea(r, a, dc)
    // 回弹位移按被咬掉的面积比例放大，沿咬口反方向
    val yaw = -(recoil * (al0 / max(1e-6f, r * Math.PI.toFloat() * r - al0)))

    // The sim angle is in radians, while Canvas.rotate expects degrees.
    val tDeg = sim.angleValue * 180f / Math.PI.toFloat()
    val canvas = drawContext.canvas
    // Drawing into a separate layer lets the BlendMode.Clear bite erase only cookie pixels, not
    // the tablecloth beneath. That layer is why two restores are needed at the end.
    canvas.saveLayer(Rect(0f, 0f, size.width, size.height), Paint())
    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(tDeg)
    // The order is centre, then rotate, then shift along the bite vector. Because of this, both
    // the image and the hole rotate with the cookie.
    canvas.translate(yaw * acx, yaw * acy)
    canvas.drawImageRect(
        image,
        IntOffset(0, 0),
        IntSize(image.width, image.height),
        IntOffset((-r).toInt(), (-r).toInt()),
        IntSize((r * 2).toInt(), (r * 2).toInt()),
        Paint()
    )
    val bite = sim.biteValue
    // Bites of 0.002 or less are skipped entirely.
    if (bite > 0.002f) {
        val dy = -acy; val dx = -acx
        // base points from the bite centre back toward the cookie centre, so the edge offsets fan
        // out on that side of the bite circle.
        val base = atan2(dy, dx)
        val outline = Path()
        outline.addOval(Rect(acx - a, acy - a, acx + a, acy + a))
        for ((e, rMul) in BITE_EDGES) {
            val an = e + base
            val ex = cos(an) * a + acx
            val ey = acy + sin(an) * a
            val er = rMul * a
            outline.addOval(Rect(ex - er, ey - er, ex + er, ey + er))
        }
        // 咬口：主圆 + 锯齿小圆，按 bite 缩放后在图层上用 Clear 擦除
        val hole = Path()
        // The main hole and each edge circle are scaled by bite, so the hole grows from nothing to
        // full size as bite goes from 0 to 1.
        val ha = a * bite
        hole.addOval(Rect(acx - ha, acy - ha, acx + ha, acy + ha))
        for ((e, rMul) in BITE_EDGES) {
            val an = e + base
            val ex = cos(an) * a + acx
            val ey = acy + sin(an) * a
            val er = rMul * a * bite
            hole.addOval(Rect(ex - er, ey - er, ex + er, ey + er))
        }
        canvas.drawPath(hole, Paint().apply { blendMode = BlendMode.Clear })
    }
    canvas.restore()
    // The first restore undoes the transforms; this second one composites the layer with the hole
    // punched out.
    canvas.restore()
}

private fun DrawScope.drawCreeper(cx: Float, cy: Float, r: Float, k: Float, shield: Boolean) {
    // The head is 8 cells wide, so cellF = r/8 makes the head exactly r wide.
    val cellF = r / 8f
    // shake lifts the whole figure by up to 0.6 cell. bob swings the feet in opposite directions
    // by ±1.3 cells. Both run at 8 rad/s and are zero when shield is false.
    val shake = if (shield) abs(sin(k * 8f)) * cellF * 0.6f else 0f
    val bob = if (shield) sin(k * 8f) * cellF * 1.3f else 0f
    // 地面影子
    drawOval(
        Color(0x33000000),
        topLeft = Offset(cx - 0.55f * r, cy + 0.2f * cellF - 0.9f * cellF),
        size = Size(1.1f * r, 1.8f * cellF)
    )
    // The stack is head (rows 0–8), body (8–11) and feet (11–14). Starting 14 cells above cy puts
    // the feet's bottom on cy, minus the shake.
    val y0 = cy - 14f * cellF - shake
    val x0 = cx - 4f * cellF
    // 双脚（左右反向摆动）
    val feet = Color(0xFF3C7F35)
    val footY = 11f * cellF + y0
    drawRect(feet, topLeft = Offset(x0 + cellF + bob, footY), size = Size(2f * cellF, 3f * cellF))
    drawRect(feet, topLeft = Offset(x0 + 5f * cellF - bob, footY), size = Size(2f * cellF, 3f * cellF))
    // 身体
    drawRect(Color(0xFF478F3D), topLeft = Offset(x0 + 2f * cellF, y0 + 8f * cellF), size = Size(4f * cellF, 3f * cellF))
    // 头：8×8 块，颜色由 CREEPER_SKIN 决定
    val pal = listOf(Color(0xFF3F8A37), Color(0xFF54AC47), Color(0xFF68C25A))
    for (ry in 0 until 8) {
        for (rx in 0 until 8) {
            val v = CREEPER_SKIN[ry * 8 + rx]
            // Noise values below 0.28 become dark, values up to 0.85 become mid, and the rest
            // become light green.
            val col = if (v < 0.28f) pal[0] else if (v < 0.85f) pal[1] else pal[2]
            // The extra 0.5 px on each cell overlaps its neighbours to hide seams from fractional
            // cell sizes.
            drawRect(col, topLeft = Offset(x0 + rx * cellF, y0 + ry * cellF), size = Size(cellF + 0.5f, cellF + 0.5f))
        }
    }
    // 眼睛与嘴
    val face = Color(0xFF0D120E)
    drawRect(face, topLeft = Offset(x0 + cellF, y0 + 2f * cellF), size = Size(2f * cellF, 2f * cellF))
    drawRect(face, topLeft = Offset(x0 + 5f * cellF, y0 + 2f * cellF), size = Size(2f * cellF, 2f * cellF))
    drawRect(face, topLeft = Offset(x0 + 3f * cellF, y0 + 4f * cellF), size = Size(2f * cellF, 4f * cellF))
    drawRect(face, topLeft = Offset(x0 + 2f * cellF, y0 + 5f * cellF), size = Size(cellF, 3f * cellF))
    drawRect(face, topLeft = Offset(x0 + 5f * cellF, y0 + 5f * cellF), size = Size(cellF, 3f * cellF))
    // 头部描边
    drawRect(
        Color(0x80121A10),
        topLeft = Offset(x0, y0),
        size = Size(8f * cellF, 8f * cellF),
        style = Stroke(width = 1f)
    )
}

// ── 曲奇从画面上方加速落回原位，着地时纵向压扁再回弹 ──
private fun DrawScope.drawFallingCookie(k: Float, cx: Float, cy: Float, a: Float, image: ImageBitmap) {
    if (k < DROP_T0) return
    var scl = 1f
    val ft = ((k - DROP_T0) / DROP_DUR).coerceIn(0f, 1f)
    // The cookie starts 75% of the canvas height above its resting centre.
    val y0 = cy - size.height * 0.75f
    // The quadratic ease-in covers a quarter of the distance at ft = 0.5 and reaches cy at LAND_T.
    val y = y0 + (cy - y0) * (ft * ft)
    val v = k - LAND_T
    if (v in 0f..LAND_DUR) {
        val vt = v / LAND_DUR
        // The squash ramps to full over the first quarter of LAND_DUR (0.1 s) and eases back over
        // the remaining 0.3 s. At full squash scl = 0.88, so a 200 px side becomes 176 px tall.
        // The top is placed at y − a·scl, which keeps the squash centred on y.
        val sqCyc = if (vt < 0.25f) vt / 0.25f else 1f - (vt - 0.25f) / 0.75f
        scl = 1f - sqCyc * 0.12f
    }
    val side = 2 * a
    drawImage(
        image,
        dstOffset = IntOffset((cx - a).toInt(), (y - a * scl).toInt()),
        dstSize = IntSize(side.toInt(), (side * scl).toInt())
    )
}

// 碎块飞出：ease-out 位移 + 重力下坠，末段淡出；每块取曲奇图对应区域
private fun DrawScope.drawFragments(k: Float, cx: Float, cy: Float, frags: List<Frag>, a: Float, image: ImageBitmap) {
    // fs runs from 1 down to 0 across SHATTER_FLY.
    val fs = 1f - (k / SHATTER_FLY).coerceIn(0f, 1f)
    // The cubic ease-out reaches shape ≈ 0.856 at k = 0.5.
    val shape = 1f - fs * fs * fs
    // The fall in pixels grows with k², adding 120 px at k = 0.5.
    val grav = 480f * k * k
    // Alpha stays 1 until k = 0.7, then fades linearly to 0 at 1.05.
    val lead = ((SHATTER_FLY - k) / STARE_DUR).coerceIn(0f, 1f)
    for (f in frags) {
        val px = cx + f.gx + f.dx * shape
        val py = cy + f.gy + f.dy * shape + grav
        val full = 2 * a
        // The source rectangle maps (gx + a)/(2a) of the image width. With a = 100, gx = −50 and a
        // 192 px image, this gives 48. It is clamped inside the image, and its size is at least 1
        // px.
        val srcOffset = IntOffset(
            ((f.gx + a) / full * image.width).toInt().coerceIn(0, image.width - 1),
            ((f.gy + a) / full * image.height).toInt().coerceIn(0, image.height - 1)
        )
        val srcSize = IntSize(
            (f.w / full * image.width).toInt().coerceAtLeast(1),
            (f.h / full * image.height).toInt().coerceAtLeast(1)
        )
        drawImage(
            image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstOffset = IntOffset(px.toInt(), py.toInt()),
            dstSize = IntSize(f.w.toInt(), f.h.toInt()),
            alpha = lead
        )
    }
}

// 桌面格子（46px 网格，双色棋盘格，随时间斜向平移）
private fun DrawScope.drawTablecloth(elapsed: Float) {
    // The cloth moves diagonally at 40 px/s and wraps every 46 px, which is once every 1.15 s.
    val scroll = (elapsed * 40f) % 46f
    // The two extra columns, together with the loop starting at −1, keep the edges covered while
    // the grid is shifted by up to 46 px.
    val cols = (size.width / 46f).toInt() + 2
    val rows = (size.height / 46f).toInt() + 2
    for (j in -1..rows) {
        for (i in -1..cols) {
            // With the bitwise and, parity also works for negative indices: (−1) and 1 is 1.
            val light = ((i + j) and 1) == 0
            // Tiles are drawn at 47 px on a 46 px pitch, so neighbours overlap and no gaps show.
            drawRect(if (light) ClothOrange else ClothCream,
                topLeft = Offset(i * 46f + scroll, j * 46f + scroll),
                size = Size(47f, 47f))
        }
    }
}

// 两圆（半径 r1、r2，圆心距 d）相交部分的面积
private fun lensArea(r1: Float, r2: Float, d: Float): Float {
    // Circles that are apart or just touching share no area.
    if (d >= r1 + r2) return 0f
    // When one circle lies inside the other, the overlap is the whole smaller circle.
    if (d <= abs(r1 - r2)) return min(r1, r2) * Math.PI.toFloat() * min(r1, r2)
    val r1s = r1 * r1
    val ds = d * d
    val r2s = r2 * r2
    val d2 = 2 * d
    // The cosine argument is clamped to [−1, 1] so float rounding cannot make acos return NaN. For
    // r1 = r2 = d = 1, each term is acos(0.5) ≈ 1.047, and subtracting 0.866 gives about 1.228.
    val a1 = acos(((ds + r1s - r2s) / (d2 * r1)).coerceIn(-1f, 1f)) * r1s
    val a2 = r2s * acos(((ds + r2s - r1s) / (d2 * r2)).coerceIn(-1f, 1f))
    return a1 + a2 - sqrt((-d + r1 + r2) * (d + r1 - r2) * (d - r1 + r2) * (d + r1 + r2)) * 0.5f
}

// 叼走进度：DRAG_T 之前为 0，之后在 DRAG_DUR 内线性升到 1
private fun stealK(k: Float): Float {
    // At k = 3.8 this returns (3.8 − 3.45) / 0.7 = 0.5. From 4.15 onward it holds at 1.
    if (k < DRAG_T) return 0f
    return ((k - DRAG_T) / DRAG_DUR).coerceIn(0f, 1f)
}
