/*
 * Holds one shared composable lambda whose body is PreviewContent's variant-0 instance, the search
 * icon slot.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ButtonThemeHolder {
    public static final ComposableLambda buttonStyle = ComposableLambdaKt.composableLambdaInstance(2136982835, false, PreviewContent.INSTANCE);
}
