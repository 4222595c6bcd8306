package app.callback;

/**
 * Result callback of the clean SDK client (LorlebexClient): onSuccess when the request went
 * through, onError with the SDK's error code otherwise.
 */
public abstract class MetadataDecoder {
    public void onSuccess() {
    }

    public void onError(int code) {
    }
}
