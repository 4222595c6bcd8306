/*
 * Type token whose type field carries List<String>, used to decode cachePaths JSON.
 */
package app.allatix;

import java.util.List;

import typetoken.TypeToken;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {}
}
