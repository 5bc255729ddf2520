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
    public final int nonce;
    public final MutableState state;
    /**
     * This is a plain int, so it holds the requested page as it was at construction, not a live value.
     */
    public final int requestedPage;
    public final Context context;
    public final MutableState hasMore;
    public final MutableState searchSeq;
    public final MutableState loadingMore;
    public final MutableState page;

    public BrowseSettingsInvoker(int nonce, MutableState hasMore, MutableState state, int requestedPage, MutableState page, MutableState loadingMore, MutableState searchSeq, Context context) {
        this.nonce = nonce;
        this.hasMore = hasMore;
        this.state = state;
        this.requestedPage = requestedPage;
        this.page = page;
        this.loadingMore = loadingMore;
        this.searchSeq = searchSeq;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value) {
        return BrowseSettingsRoutesKt.onLoadMoreResult(this.nonce, this.hasMore, this.state, this.requestedPage, this.page, this.loadingMore, this.searchSeq, this.context, (Result) value);
    }
}
