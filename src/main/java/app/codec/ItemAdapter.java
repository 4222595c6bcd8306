/*
 * Subclasses MetadataDecoder without adding or overriding any members.
 */
package app.codec;

import app.base.MetadataDecoder;

public final class ItemAdapter extends MetadataDecoder {
}
