/*
 * Four button variants, with entries built once from values() at class load.
 */
package app.ui;

public enum ButtonVariant {
	Primary,
	Tonal,
	Ghost,
	Danger;
	private static final kotlin.enums.EnumEntries<ButtonVariant> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
