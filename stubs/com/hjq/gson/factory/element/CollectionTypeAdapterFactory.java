// Stand-in for the GsonFactory library's collection factory: Gson's own collection adapter, but a
// value that is not a JSON array reads as null.
package com.hjq.gson.factory.element;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory delegate;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        delegate = new com.google.gson.internal.bind.CollectionTypeAdapterFactory(constructorConstructor);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return TolerantAdapter.wrap(delegate.create(gson, type), JsonToken.BEGIN_ARRAY);
    }
}
