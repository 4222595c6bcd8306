/*
 * Builds and caches one shared Gson that uses its own adapters for strings, primitives and their
 * boxes, BigDecimal, collections, maps, reflected objects, and org.json's JSONObject and
 * JSONArray. createGsonBuilder assembles a fresh builder from those adapters plus the static
 * registries, and getGson builds the Gson from it once and returns that same instance afterwards.
 * The registries are read only when a builder is assembled, so a factory added after the first
 * getGson call does not reach the cached instance.
 */
package json.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TypeAdapters;
import com.hjq.gson.factory.data.BigDecimalTypeAdapter;
import com.hjq.gson.factory.data.BooleanTypeAdapter;
import com.hjq.gson.factory.data.DoubleTypeAdapter;
import com.hjq.gson.factory.data.FloatTypeAdapter;
import com.hjq.gson.factory.data.IntegerTypeAdapter;
import com.hjq.gson.factory.data.JSONArrayTypeAdapter;
import com.hjq.gson.factory.data.JSONObjectTypeAdapter;
import com.hjq.gson.factory.data.LongTypeAdapter;
import com.hjq.gson.factory.data.StringTypeAdapter;
import com.hjq.gson.factory.element.CollectionTypeAdapterFactory;
import com.hjq.gson.factory.element.MapTypeAdapterFactory;
import com.hjq.gson.factory.element.ReflectiveTypeAdapterFactory;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gson 数据解析容器
 */
public final class GsonProvider {
    /**
     * Volatile, so a thread that sees a non-null value in getGson's unlocked check also sees the
     * fully built instance.
     */
    public static volatile Gson gson;
    /**
     * Extra TypeAdapterFactory objects, appended after the built-in ones in every builder that
     * createGsonBuilder makes.
     */
    public static final ArrayList registeredFactories = new ArrayList<>();
    /**
     * Instance creators keyed by type, handed to the shared ConstructorConstructor.
     */
    public static final HashMap<Type, InstanceCreator<?>> typeAdapters = new HashMap<>(0);
    public static final ArrayList registeredHierarchyFactories = new ArrayList<>();

    /**
     * Returns a new, unbuilt builder on each call, so callers can add settings before create.
     * GsonBuilder consults factories in reverse registration order, so later registrations here
     * win over earlier ones, and all of them come ahead of Gson's standard adapters for these
     * types.
     */
    public static GsonBuilder createGsonBuilder() {
        final GsonBuilder builder = new GsonBuilder();
        final StringTypeAdapter stringAdapter = new StringTypeAdapter();
        final BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();
        final IntegerTypeAdapter intAdapter = new IntegerTypeAdapter();
        final LongTypeAdapter longAdapter = new LongTypeAdapter();
        final FloatTypeAdapter floatAdapter = new FloatTypeAdapter();
        final DoubleTypeAdapter doubleAdapter = new DoubleTypeAdapter();
        final BigDecimalTypeAdapter bigAdapter = new BigDecimalTypeAdapter();
        final JSONObjectTypeAdapter jsonObjectAdapter = new JSONObjectTypeAdapter();
        final JSONArrayTypeAdapter jsonArrayAdapter = new JSONArrayTypeAdapter();
        // One ConstructorConstructor serves the collection, reflective and map factories below, so
        // all three create instances the same way.
        final ConstructorConstructor constructorConstructor = new ConstructorConstructor(typeAdapters, true, registeredHierarchyFactories);
        final TypeAdapterFactory string_factory = TypeAdapters.newFactory(String.class, stringAdapter);
        builder.registerTypeAdapterFactory(string_factory);
        // newFactory takes both the primitive and the boxed class, so one adapter serves both.
        final TypeAdapterFactory boolean_factory_tree = TypeAdapters.newFactory(boolean.class, Boolean.class, booleanAdapter);
        builder.registerTypeAdapterFactory(boolean_factory_tree);
        final TypeAdapterFactory int_factory_tree = TypeAdapters.newFactory(int.class, Integer.class, intAdapter);
        builder.registerTypeAdapterFactory(int_factory_tree);
        final TypeAdapterFactory long_factory_tree = TypeAdapters.newFactory(long.class, Long.class, longAdapter);
        builder.registerTypeAdapterFactory(long_factory_tree);
        final TypeAdapterFactory float_factory_tree = TypeAdapters.newFactory(float.class, Float.class, floatAdapter);
        builder.registerTypeAdapterFactory(float_factory_tree);
        final TypeAdapterFactory double_factory_tree = TypeAdapters.newFactory(double.class, Double.class, doubleAdapter);
        builder.registerTypeAdapterFactory(double_factory_tree);
        // BigDecimal has no primitive form, so the single-class overload is used, as for String.
        final TypeAdapterFactory big_factory_tree = TypeAdapters.newFactory(BigDecimal.class, bigAdapter);
        builder.registerTypeAdapterFactory(big_factory_tree);
        final CollectionTypeAdapterFactory listTypeFactory = new CollectionTypeAdapterFactory(constructorConstructor);
        builder.registerTypeAdapterFactory(listTypeFactory);
        final ReflectiveTypeAdapterFactory reflectiveFactory = new ReflectiveTypeAdapterFactory(constructorConstructor, Excluder.DEFAULT);
        builder.registerTypeAdapterFactory(reflectiveFactory);
        // Registered after the reflective factory, so maps are offered to this factory first.
        final MapTypeAdapterFactory mapTypeAdapterFactory = new MapTypeAdapterFactory(constructorConstructor);
        builder.registerTypeAdapterFactory(mapTypeAdapterFactory);
        final TypeAdapterFactory json_objectAdapter = TypeAdapters.newFactory(JSONObject.class, jsonObjectAdapter);
        builder.registerTypeAdapterFactory(json_objectAdapter);
        final TypeAdapterFactory json_array_object_adapter = TypeAdapters.newFactory(JSONArray.class, jsonArrayAdapter);
        builder.registerTypeAdapterFactory(json_array_object_adapter);
        // Caller-registered factories are added last.
        for (TypeAdapterFactory factory : (ArrayList<TypeAdapterFactory>) registeredFactories) {
            // Being registered last, these are consulted before every adapter above and can
            // replace any of them for the types they accept.
            builder.registerTypeAdapterFactory(factory);
        }
        return builder;
    }

    public static Gson getGson() {
        // The first check, made without the lock, keeps later calls cheap; the second, inside the
        // lock, stops two threads that both saw null from building twice.
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = GsonProvider.createGsonBuilder().create();
                }
            }
        }
        return gson;
    }

}
