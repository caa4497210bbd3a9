package app.ui;

import lambda.ComposableLambda;

public abstract class ButtonThemeHolder {
    /**
     * Wraps PreviewContent.INSTANCE, the search-icon content, under a fixed key.
     */
    public static final ComposableLambda buttonStyle = new ComposableLambda(2136982835, PreviewContent.INSTANCE, false);
}
