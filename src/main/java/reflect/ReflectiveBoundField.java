/*
 * Binds a reflected Field to JSON. The constructor picks one TypeAdapter, and writeField and
 * readField then move values between the field and the stream through it. A JsonAdapter annotation
 * may name a TypeAdapter class, or a TypeAdapterFactory whose create result is used;
 * ConstructorConstructor instantiates either one, and the adapter is made null-safe. With no
 * annotation, or a factory that returns null, Gson's adapter for the field type is used.
 */
package reflect;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.hjq.gson.factory.element.CollectionTypeAdapter;
import com.hjq.gson.factory.element.MapTypeAdapter;
import com.hjq.gson.factory.element.ReflectiveTypeAdapter;
import com.hjq.gson.factory.element.TypeAdapterRuntimeTypeWrapper;

import java.io.IOException;
import java.lang.reflect.Field;

import annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import typetoken.TypeToken;

public final class ReflectiveBoundField extends BoundField {
    public final Field field;
    public final TypeToken fieldType;
    public final TypeAdapter<?> typeAdapter;
    public final Gson gson;
    public final boolean isRequired;

    public ReflectiveBoundField(String fieldName, boolean serialized, boolean deserialized, Gson gson, ConstructorConstructor constructorConstructor, Field field, TypeToken fieldType, String jsonName, boolean isRequired) {
        super(fieldName, serialized, deserialized);
        this.gson = gson;
        this.field = field;
        this.fieldType = fieldType;
        this.isRequired = isRequired;
        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter<?> typeAdapter;
        if (annotation != null) {
            Class value = annotation.value();
            if (TypeAdapter.class.isAssignableFrom(value)) {
                typeAdapter = (TypeAdapter<?>) constructorConstructor.get(new TypeToken<>(value)).construct();
            } else {
                if (!TypeAdapterFactory.class.isAssignableFrom(value)) {
                    // Any annotation class that is neither kind fails construction at this point.
                    throw new IllegalArgumentException("@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
                }
                typeAdapter = ((TypeAdapterFactory) constructorConstructor.get(new TypeToken<>(value)).construct()).create(gson, fieldType);
            }
            if (typeAdapter != null) {
                // nullSafe writes a null field as JSON null and reads JSON null as null without
                // calling the custom adapter.
                typeAdapter = typeAdapter.nullSafe();
            }
        } else {
            typeAdapter = null;
        }
        if (typeAdapter == null) {
            typeAdapter = gson.getAdapter(fieldType);
        }
        // the declaring class token is created here but not used further
        if (typeAdapter instanceof CollectionTypeAdapter) {
            new TypeToken<>(field.getDeclaringClass());
        }
        if (typeAdapter instanceof ReflectiveTypeAdapter) {
            new TypeToken<>(field.getDeclaringClass());
        }
        if (typeAdapter instanceof MapTypeAdapter) {
            new TypeToken<>(field.getDeclaringClass());
        }

        this.typeAdapter = typeAdapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void writeField(JsonWriter writer, Object value)
            throws IOException, IllegalAccessException {
        Object fieldValue = field.get(value);
        // A new wrapper is built on each call around the chosen adapter and the field's declared
        // type.
        TypeAdapterRuntimeTypeWrapper t = new TypeAdapterRuntimeTypeWrapper<>(gson, typeAdapter, fieldType.type);
        t.write(writer, fieldValue);
    }

    @Override
    public final boolean isWritten(Object value) throws IllegalAccessException {
        // Besides the serialized flag, the field's value is compared by reference with the owning
        // object, so a field that points at its own owner is not written.
        if (!serialized) return false;
        return field.get(value) != value;
    }

    @Override
    public final void readField(JsonReader reader, Object value)
            throws IllegalAccessException {
        Object fieldValue = typeAdapter.read(reader);
        // A null read is stored only when the field is not required. A required field keeps its
        // current value when the JSON holds null.
        if (fieldValue != null || !isRequired) {
            field.set(value, fieldValue);
        }
    }
}
