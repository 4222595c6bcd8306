package app.allatix;

import java.util.List;

import typetoken.a_2;

/**
 * Subclassing keeps List<String> in the generic superclass, where it survives erasure and can be
 * read back as a Type.
 */
class StringListTypeToken extends a_2<List<String>> {
    public StringListTypeToken() {}
}
