/*
 * Maps the current window form factor to one of the theme's three sizes, and keeps fixed dimension
 * constants.
 */
package app.ui;

import androidx.compose.runtime.Composer;

public abstract class DimensionTokens {

	/**
	 * [getDimension] resolves a dimension token to an actual
	 * value based on the current formFactor
	 */
	public static float getDimension(Composer composer) {

		// Must pair with the endReplaceGroup before the return; the window-size read happens
		// inside this group.
		composer.startReplaceGroup(1818999684);
		
		FormFactor formFactor = WindowSizes.rememberWindowSize(composer).formFactor;
		IconSize sizes = AppTheme.getTokens().getSizes();
			float selectDim =
					switch (formFactor) {
						case Compact ->
								sizes.compact;
						case Medium ->
								sizes.medium;
						case Expanded ->
								sizes.expanded;
						default ->
								throw new kotlin.NoWhenBranchMatchedException();
					};
		composer.endReplaceGroup();
		return selectDim;
	}



	/**
	 * Plain float constants that getDimension does not read.
	 */
	public static final float iconSizeCompact = 28;
	public static final float iconSizeExpanded = 52;
	public static final float heightExpanded = 58;
	public static final float paddingCompact = 36;
	public static final float paddingMedium = 44;
	/**
	 * Equals iconSizeExpanded, so 52.
	 */
	public static final float paddingDefault = iconSizeExpanded;
}
