package com.syvetec.qookix.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Result;

import kotlin.jvm.functions.Function1;

import android.content.Context;

/**
 * Forwards a single result to onLoadMoreResult together with the state captured at construction.
 * invoke casts its argument to Result, so a value of any other type throws ClassCastException.
 */
public final class BrowseSettingsInvoker implements Function1 {
    public final int $effectNonce;
    public final MutableState $hits$delegate;
    /**
     * This is a plain int, so it holds the page as it was at construction, not a live value.
     */
    public final int $page$delegate;
    public final Context $this_run;
    public final MutableState $totalHits$delegate;
    public final MutableState $versionList$delegate;
    public final MutableState $windVersionChips$delegate;
    public final MutableState $windVersions$delegate;

    public BrowseSettingsInvoker(int effectNonce, MutableState totalHits, MutableState hits, int page, MutableState windVersions, MutableState windVersionChips, MutableState versionList, Context context) {
        this.$effectNonce = effectNonce;
        this.$totalHits$delegate = totalHits;
        this.$hits$delegate = hits;
        this.$page$delegate = page;
        this.$windVersions$delegate = windVersions;
        this.$windVersionChips$delegate = windVersionChips;
        this.$versionList$delegate = versionList;
        this.$this_run = context;
    }

    @Override
    public final Object invoke(Object value) {
        return BrowseSettingsRoutesKt.onLoadMoreResult(this.$effectNonce, this.$totalHits$delegate, this.$hits$delegate, this.$page$delegate, this.$windVersions$delegate, this.$windVersionChips$delegate, this.$versionList$delegate, this.$this_run, (Result) value);
    }
}
