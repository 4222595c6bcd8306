package fensaren;

/** Marker for the page a FensaRenPresenter reports to (FensaRenFragment). */
public interface FensaRenView {
}
