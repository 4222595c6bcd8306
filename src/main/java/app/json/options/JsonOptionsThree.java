/*
 * Prebuilt three-name table for Lottie's JsonReader, used to match object keys by index.
 */
package app.json.options;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class JsonOptionsThree {
    public static final JsonReader.Options options = JsonReader.Options.of("", "", "");
}
