package com.syvetec.qookix.compose.motion

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * - **Transitions** 封装高频页面转场与列表项进出场动画
 * - [qkSlideInRight]/[qkSlideInLeft]：页面滑入（slide + fadeIn）;
 *    [qkSlideInUp]：自下方滑入;
 *    [qkFadeIn]/[qkFadeOut]：420ms 交叉渐变
 * - [qkListItemEnter]/[qkListItemExit]：列表项进出场，基于 `index` 计算错位延迟
 * - [qkCollapseExit]/[qkExpandEnter]：折叠与展开共用 300ms 时长
 */

@Composable
fun QkPageTransition(
    targetState: Any,
    modifier: Modifier = Modifier,
    enter: EnterTransition = qkFadeIn(),
    exit: ExitTransition = qkFadeOut(),
    label: String = "page",
    content: @Composable AnimatedContentScope.(Any) -> Unit,
) {
    // Enter and exit run at once. A new transition starts only when targetState is unequal to the
    // previous value.
    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = { enter togetherWith exit },
        label = label,
    ) { s -> content(s) }
}

// Slide helpers: offset is a fraction of the full size.
fun qkSlideInRight(): EnterTransition =
    slideInHorizontally(tween(420, easing = QookiX.easeOut)) { it / 3 } +
        fadeIn(tween(420))

/**
 * A negative offset enters from the left. A 1080px page starts 360px off.
 */
fun qkSlideInLeft(): EnterTransition =
    slideInHorizontally(tween(420, easing = QookiX.easeOut)) { -it / 3 } +
        fadeIn(tween(420))

fun qkSlideInUp(): EnterTransition =
    slideInVertically(tween(300, easing = QookiX.easeOut)) { it / 4 } +
        fadeIn(tween(300))

fun qkSlideOutRight(): ExitTransition =
    slideOutHorizontally(tween(420, easing = QookiX.easeIn)) { it / 3 } +
        fadeOut(tween(420))

fun qkSlideOutDown(): ExitTransition =
    slideOutVertically(tween(300, easing = QookiX.easeIn)) { it / 4 } +
        fadeOut(tween(300))

fun qkFadeIn(): EnterTransition = fadeIn(tween(420, easing = QookiX.easeInOut))

fun qkFadeOut(): ExitTransition = fadeOut(tween(420, easing = QookiX.easeInOut))

// List items: staggered by index, delay capped at 300ms.
fun qkListItemEnter(i: Int): EnterTransition {
    // Each item waits 40ms more than the previous one. Index 3 waits 120ms, and from index 8 (320,
    // capped) every item waits 300ms.
    val delay = (i * 40).coerceAtMost(300)
    // Fade and slide share the delay, so they start together. The slide starts one sixth of the
    // height below, e.g. 20px for a 120px item.
    return fadeIn(tween(300, delay, QookiX.easeOut)) +
        slideInVertically(tween(300, delay, QookiX.easeOut)) { it / 6 }
}

/**
 * Exit has no stagger and lasts 150ms.
 */
fun qkListItemExit(): ExitTransition = fadeOut(tween(150))

// Collapse/expand: fade combined with vertical shrink/expand.
fun qkCollapseExit(): ExitTransition =
    fadeOut(tween(300)) +
        shrinkVertically(tween(300, easing = QookiX.easeIn))

fun qkExpandEnter(): EnterTransition =
    fadeIn(tween(300)) +
        expandVertically(tween(300, easing = QookiX.easeOut))
