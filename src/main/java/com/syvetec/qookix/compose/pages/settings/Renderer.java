/*
 * Lists three options, each with a string key, a label resource, a hint resource and a bundled
 * flag; the keys differ from the constant names, for example Gl4es maps to "opengles2" and Zink to
 * "vulkan_zink".
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum Renderer {
    /**
     * Only Gl4es passes true for bundled; MobileGlues and Zink pass false.
     */
    Gl4es("opengles2", R.string.settings_renderer_label_gl4es, R.string.settings_renderer_hint_gl4es, true),
    MobileGlues("mobileglues", R.string.settings_renderer_label_mobileglues, R.string.settings_renderer_hint_mobileglues, false),
    Zink("vulkan_zink", R.string.settings_renderer_label_zink, R.string.settings_renderer_hint_zink, false);

    private static final EnumEntries<Renderer> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean bundled;
    private final String id;
    private final int labelRes;
    private final int hintRes;

    /**
     * Parameter order is id, labelRes, hintRes, bundled, while the fields are declared bundled,
     * id, labelRes, hintRes.
     */
    Renderer(String id, int labelRes, int hintRes, boolean bundled) {
        this.id = id;
        this.labelRes = labelRes;
        this.hintRes = hintRes;
        this.bundled = bundled;
    }

    public static EnumEntries<Renderer> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the flag fixed per constant at construction.
     */
    public final boolean getBundled() {
        return this.bundled;
    }

    public final int getHintRes() {
        return this.hintRes;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
