package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Only Gl4es is bundled. Ids such as "opengles2" and "vulkan_zink" do not follow the constant
 * names.
 */
public enum Renderer {
    Gl4es("opengles2", 2131822301, 2131822297, true),
    MobileGlues("mobileglues", 2131822302, 2131822298, false),
    Zink("vulkan_zink", 2131822303, 2131822299, false);

    private static final EnumEntries<Renderer> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean bundled;
    private final String id;
    private final int labelRes;
    private final int hintRes;

    /**
     * Argument order is id, label, hint, bundled.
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
