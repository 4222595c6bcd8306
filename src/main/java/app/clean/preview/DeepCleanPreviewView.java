package app.clean.preview;

/** One deep-clean page (DeepCleanPreviewFragment), as DeepCleanPresenter sees it. */
public interface DeepCleanPreviewView {
}
