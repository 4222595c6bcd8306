// Stand-in for the GsonFactory library's map factory: Gson's own map adapter, but a value that is
// not a JSON object reads as null.
package com.hjq.gson.factory.element;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public class MapTypeAdapterFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory delegate;

    public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        delegate = new com.google.gson.internal.bind.MapTypeAdapterFactory(constructorConstructor, false);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return TolerantAdapter.wrap(delegate.create(gson, type), JsonToken.BEGIN_OBJECT);
    }
}
