/*
 * Describes one class field mapped to JSON: its name, whether it is serialized and deserialized,
 * and abstract hooks that write it, decide whether to write it, and read a JSON value into an
 * object.
 */
package reflect;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public abstract class BoundField {
    public final String fieldName;
    public final boolean serialized;
    public final boolean deserialized;

    public BoundField(String fieldName, boolean serialized, boolean deserialized) {
        this.fieldName = fieldName;
        this.serialized = serialized;
        this.deserialized = deserialized;
    }

    public abstract void writeField(JsonWriter writer, Object value)
            throws IOException, IllegalAccessException;

    public abstract boolean isWritten(Object value) throws IllegalAccessException;

    public abstract void readField(JsonReader reader, Object value)
            throws IllegalAccessException;
}
