package com.syvetec.qookix.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.pages.BrowseRepo
import com.syvetec.qookix.compose.pages.BrowseToolbar
import com.syvetec.qookix.compose.pages.BrowseType
import com.syvetec.qookix.compose.pages.BrowseUiState

/** Top-bar search/filter controls for the Browse route. */
internal class BrowseRouteToolbar(
    private val context: Context,
    private val ready: Boolean,
    private val repo: BrowseRepo,
    private val activity: ComposeMainActivity?,
    private val api: QookixApi,
    private val state: MutableState<BrowseUiState>,
    private val translatingPage: MutableState<Boolean>,
    private val page: MutableState<Int>,
    private val hasMore: MutableState<Boolean>,
    private val searchSeq: MutableState<Int>,
    private val filterOpen: MutableState<Boolean>
) {
    /**
     * Called from the composable lambda registered as top-bar content. The MutableStates are read
     * on each invoke, so their changes reach the bar.
     */
    @Composable
    operator fun invoke() {
        val translatePageDesc = context.getString(R.string.browse_translate_page_desc)
        // activeFilters counts non-default filters: a type other than Mod and a non-blank loader,
        // each adding one (0 to 2). A sort change searches again.
        // Compact mode is saved as a preference only when an activity is present.
        BrowseToolbar(
            query = state.value.query,
            onQueryChange = { state.value = state.value.copy(query = it) },
            onSearch = { doSearch(ready, repo, state, page, hasMore, searchSeq, context) },
            onOpenFilter = { filterOpen.value = true },
            filterCount = (if (state.value.type != BrowseType.Mod.id) 1 else 0)
                + (if (state.value.loader.isNotBlank()) 1 else 0),
            sort = state.value.sort,
            onSortChange = {
                state.value = state.value.copy(sort = it)
                doSearch(ready, repo, state, page, hasMore, searchSeq, context)
            },
            compact = state.value.compact,
            onCompactChange = {
                state.value = state.value.copy(compact = it)
                activity?.setBrowseCompactPref(it)
            },
            translatePageDesc = translatePageDesc,
            onTranslatePage = {
                translatePageAction(api, state, translatingPage, context)
            },
            translatingPage = translatingPage.value,
            sortLabel = BrowseRepo.SORTS.firstOrNull { it.id == state.value.sort }
                ?.let { context.getString(it.labelRes) }.orEmpty(),
        )
    }
}
