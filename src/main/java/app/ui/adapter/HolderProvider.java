package app.ui.adapter;

/**
 * Provides a {@link ListHolder}.
 */
public interface HolderProvider {
    /**
     * Returns the ListHolder of the implementing object.
     */
    ListHolder getHolder();
}
