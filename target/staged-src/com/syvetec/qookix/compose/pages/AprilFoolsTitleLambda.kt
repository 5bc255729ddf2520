package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

private class AprilFoolsTitleLambda(
    private val aprilFools: List<VersionUi>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Header count is aprilFools.size, so an empty list shows zero.
        GroupTitle(stringResource(R.string.version_category_april_fools), aprilFools.size)
    }
}
