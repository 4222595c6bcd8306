package app.clean.preview;

/** The deep-clean screen (DeepCleanActivity), as DeepCleanSession sees it. */
public interface DeepCleanView {
}
