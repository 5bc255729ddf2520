package com.syvetec.qookix.compose;

import A0.C0_2;

import B4.p;

import O4.l_2;

import android.content.Context;

/**
 * Forwards a single result to onLoadMoreResult together with the state captured at construction.
 * invoke casts its argument to p, so a value of any other type throws ClassCastException.
 */
public final class BrowseSettingsInvoker implements l_2 {
    public final int $effectNonce;
    public final C0_2 $hits$delegate;
    /**
     * This is a plain int, so it holds the page as it was at construction, not a live value.
     */
    public final int $page$delegate;
    public final Context $this_run;
    public final C0_2 $totalHits$delegate;
    public final C0_2 $versionList$delegate;
    public final C0_2 $windVersionChips$delegate;
    public final C0_2 $windVersions$delegate;

    public BrowseSettingsInvoker(int effectNonce, C0_2 totalHits, C0_2 hits, int page, C0_2 windVersions, C0_2 windVersionChips, C0_2 versionList, Context context) {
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
        return BrowseSettingsRoutesKt.onLoadMoreResult(this.$effectNonce, this.$totalHits$delegate, this.$hits$delegate, this.$page$delegate, this.$windVersions$delegate, this.$windVersionChips$delegate, this.$versionList$delegate, this.$this_run, (p) value);
    }
}
