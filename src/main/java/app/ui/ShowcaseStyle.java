/*
 * Wraps ScaffoldLambda's variant-0 banner content as a shared composable lambda.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ShowcaseStyle {
    public static final ComposableLambda tabStyle = new ComposableLambda(-2135217725, ScaffoldLambda.plainInstance, false);
}
