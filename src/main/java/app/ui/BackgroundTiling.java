/*
 * Four tiling modes, with entries built from values() in declaration order.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BackgroundTiling {
    Regular,
    Fill,
    Mirrored,
    Rotated180;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
