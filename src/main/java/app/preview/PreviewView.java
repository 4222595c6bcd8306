package app.preview;

/** The screen a PreviewViewModel drives (PreviewAllActivity). */
public interface PreviewView {
}
