package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

private class SnapshotsTitleLambda(
    private val snapshots: List<VersionUi>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Header count is snapshots.size, so an empty list shows zero.
        GroupTitle(stringResource(R.string.version_category_snapshot), snapshots.size)
    }
}
