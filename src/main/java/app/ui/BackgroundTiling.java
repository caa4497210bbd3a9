package app.ui;

import enums.EnumEntries;
import util.CollectionIndexes;

/**
 * Ordinals follow declaration order, with Regular at 0, so reordering the constants changes them.
 */
public enum BackgroundTiling {
    Regular,
    Fill,
    Mirrored,
    Rotated180;

    private static final EnumEntries entries = CollectionIndexes.enumEntries(values());
}
