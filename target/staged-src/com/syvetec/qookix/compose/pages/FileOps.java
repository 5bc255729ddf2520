package com.syvetec.qookix.compose.pages;

import O4.l_2;

/**
 * Every operation returns void and reports its outcome only through the l_2 callback.
 */
public interface FileOps {
    /**
     * Same text as Companion.TAG, so change both together.
     */
    String TAG = "FileOps";

    void list(String path, l_2 cb);
    void read(String fullPath, l_2 cb);
    void write(String fullPath, String content, l_2 cb);
    void delete(String fullPath, l_2 cb);
    void create(String fullPath, boolean isDir, l_2 cb);
    void rename(String from, String to, l_2 cb);
    int getLabelRes();

    final class Companion {
        public static final String TAG = "FileOps";
        private Companion() {}
    }

    // Created with "new" so the type name is not read as this field in its own initializer.
    Companion Companion = new Companion();
}
