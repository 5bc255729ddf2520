/*
 * Holds twenty-six composable lambdas as fields of one object, so each is created once when the
 * object initialises and the same instance is reused wherever it is passed. Most forward to a
 * numbered ComposableSingletonsInstancesPageKt helper, while lambda16 and lambda17 emit Text
 * directly from named string resources. Lambdas with a RowScope receiver do not pass that receiver
 * on, so every helper here is called with no arguments.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import com.syvetec.qookix.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsInstancesPageKt {

    val lambda1: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt1() }

    /**
     * Calls helper 12, not helper 2, because helper numbers do not follow lambda numbers, so check
     * the called name before editing or reordering.
     */
    val lambda2: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt12() }

    val lambda3: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt20() }

    val lambda4: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt21() }

    val lambda5: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt22() }

    val lambda6: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt23() }

    val lambda7: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt24() }

    val lambda8: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt25() }

    val lambda9: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt26() }

    val lambda10: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt2() }

    val lambda11: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt3() }

    val lambda12: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt4() }

    val lambda13: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt5() }

    val lambda14: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt6() }

    val lambda15: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt7() }

    /**
     * Renders its text inline rather than through a helper.
     */
    val lambda16: @Composable () -> Unit = {
        Text(

            stringResource(id = R.string.instances_group_rename))
    }

    /**
     * Like lambda16, resolves its text by R.string name, here instances_group_name_hint, so it
     * follows the current locale's resources.
     */
    val lambda17: @Composable () -> Unit = {
        Text(

            stringResource(id = R.string.instances_group_name_hint))
    }

    val lambda18: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt10() }

    val lambda19: @Composable RowScope.() -> Unit = { ComposableSingletonsInstancesPageKt11() }

    /**
     * From here to lambda26, every field is a receiver-less lambda that calls helpers 13 through
     * 19 in matching order.
     */
    val lambda20: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt13() }

    val lambda21: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt14() }

    val lambda22: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt15() }

    val lambda23: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt16() }

    val lambda24: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt17() }

    val lambda25: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt18() }

    val lambda26: @Composable () -> Unit = { ComposableSingletonsInstancesPageKt19() }
}
