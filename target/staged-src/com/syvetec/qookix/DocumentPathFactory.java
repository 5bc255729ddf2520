package com.syvetec.qookix;

import android.provider.DocumentsContract;

import java.util.List;

public abstract class DocumentPathFactory {
    /**
     * DocumentsContract.Path exists only from API 26, so guard calls on older devices.
     */
    public static DocumentsContract.Path createPath(String treeRoot, List files) {
        return new DocumentsContract.Path(treeRoot, files);
    }
}
