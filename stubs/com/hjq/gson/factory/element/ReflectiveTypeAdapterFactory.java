// Stand-in for the GsonFactory library's bean factory: Gson's own field-by-field adapter for the
// app's classes, but a value that is not a JSON object reads as null. Platform, array, enum and
// interface types are left to the other factories.
package com.hjq.gson.factory.element;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

import java.util.Collections;

public class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory delegate;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, Excluder excluder) {
        delegate = new com.google.gson.internal.bind.ReflectiveTypeAdapterFactory(constructorConstructor,
                FieldNamingPolicy.IDENTITY, excluder,
                new JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor), Collections.emptyList());
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> raw = type.getRawType();
        String name = raw.getName();
        if (raw.isPrimitive() || raw.isArray() || raw.isInterface() || raw.isEnum()
                || name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("org.json.")) {
            return null;
        }
        return TolerantAdapter.wrap(delegate.create(gson, type), JsonToken.BEGIN_OBJECT);
    }
}
