package specialclean;

/** The special-clean screen, as its presenter sees it. */
public interface CleanView {
}
