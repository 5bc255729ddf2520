@file:Suppress("unused")

package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Each val is created once at top level, so every use receives the same lambda instance and
 * Compose can skip the slot when nothing else changed. The RowScope receiver means only slots that
 * supply a RowScope accept it.
 */
internal val `lambda1`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Back,
        contentDescription = stringResource(id = 2131821278),
        modifier = Modifier.padding(18.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda2`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = 2131821354)
    )
}

internal val `lambda3`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = 2131821375)
    )
}

internal val `lambda4`: @Composable () -> Unit = {
    composeContent()
}

internal val `lambda5`: @Composable () -> Unit = {
    WindowInsets(0, 1)
}

internal val `lambda6`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Play,
        contentDescription = stringResource(id = 2131821473),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda7`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Stop,
        contentDescription = stringResource(id = 2131821475),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda8`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Refresh,
        contentDescription = stringResource(id = 2131821476),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda9`: @Composable () -> Unit = {
    WindowInsets(0, 1)
}

internal val `lambda10`: @Composable () -> Unit = {
    Text(
        text = stringResource(id = 2131820582)
    )
}

internal val `lambda11`: @Composable () -> Unit = {
    Text(
        text = stringResource(id = 2131820584)
    )
}

internal val `lambda12`: @Composable () -> Unit = {
    Text(
        text = stringResource(id = 2131820586)
    )
}

internal val `lambda13`: @Composable () -> Unit = {
    Text(
        text = stringResource(id = 2131820588)
    )
}

/**
 * Same icon, padding and description as lambda1, but with no RowScope receiver, so it fits plain
 * composable slots. Edits to one should be mirrored in the other.
 */
internal val `lambda14`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Back,
        contentDescription = stringResource(id = 2131821278),
        modifier = Modifier.padding(18.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda15`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = 2131821349)
    )
}

/**
 * Back icon with its own description id, unlike lambda1 and lambda14.
 */
internal val `lambda16`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Back,
        contentDescription = stringResource(id = 2131821347),
        modifier = Modifier.padding(18.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda17`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = 2131821338)
    )
}

internal val `lambda18`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Play,
        contentDescription = stringResource(id = 2131821469),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda19`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Stop,
        contentDescription = stringResource(id = 2131821472),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda20`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Restart,
        contentDescription = stringResource(id = 2131821478),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda21`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.EditNote,
        contentDescription = stringResource(id = 2131820580),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda22`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = stringResource(id = 2131821001),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda23`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.FileSetting,
        contentDescription = stringResource(id = 2131821329),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda24`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Code,
        contentDescription = stringResource(id = 2131820627),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda25`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.VscodeLine,
        contentDescription = stringResource(id = 2131820490),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * Identical to lambda23 and lambda29. Each separate val is still its own instance, so the three
 * are not equal as lambdas.
 */
internal val `lambda26`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.FileSetting,
        contentDescription = stringResource(id = 2131821329),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda27`: @Composable () -> Unit = {
    LabelInfo()
}

internal val `lambda28`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.StorageView,
        contentDescription = stringResource(id = 2131821511),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

internal val `lambda29`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.FileSetting,
        contentDescription = stringResource(id = 2131821329),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * Same FileSetting icon as lambda23, but its description uses the string id that lambda17 shows as
 * text.
 */
internal val `lambda30`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.FileSetting,
        contentDescription = stringResource(id = 2131821338),
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}
