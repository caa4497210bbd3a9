/*
 * Four layout modes, with entries built once from values() at class load.
 */
package app.ui;

public enum LayoutMode {
	OneLine,
	Share,
	Grid,
	Wrap;
	private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
