// Part of the GsonFactory stand-in: a value of the wrong JSON kind is skipped and read as null
// instead of failing the whole parse.
package com.hjq.gson.factory.element;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class TolerantAdapter<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> delegate;
    private final JsonToken expected;

    TolerantAdapter(TypeAdapter<T> delegate, JsonToken expected) {
        this.delegate = delegate;
        this.expected = expected;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == expected) {
            return delegate.read(in);
        }
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else {
            in.skipValue();
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }

    static <T> TypeAdapter<T> wrap(TypeAdapter<T> delegate, JsonToken expected) {
        return delegate == null ? null : new TolerantAdapter<T>(delegate, expected);
    }
}
