package fensaren;

/** Marker for the download screen that owns a FensaRenState. */
public interface FensaRenHost {
}
