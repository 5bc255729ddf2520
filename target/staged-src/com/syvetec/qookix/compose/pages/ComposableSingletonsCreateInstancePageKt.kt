package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Composable lambdas used by the create instance page.
object `ComposableSingletons$CreateInstancePageKt` {
    /**
     * Plain labels with no receiver scope, unlike lambda_5.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(stringResource(2131820916))
    }

    internal val lambda_2: @Composable () -> Unit = {
        Text(stringResource(2131820915))
    }

    internal val lambda_3: @Composable () -> Unit = {
        Text(stringResource(2131820917))
    }

    internal val lambda_4: @Composable () -> Unit = {
        Text(stringResource(2131820918))
    }

    /**
     * Uses the same string resource as lambda_6 in the content detail view, so changing that
     * resource changes both labels.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131820782))
    }
}
