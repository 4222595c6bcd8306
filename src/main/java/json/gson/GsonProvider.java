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
     * volatile is required by the double-checked locking in getGson, so other threads never see a
     * partly built instance.
     */
    public static volatile Gson gson;
    /**
     * Raw list, but every entry must be a TypeAdapterFactory; createGsonBuilder casts them and
     * fails on anything else.
     */
    public static final ArrayList registeredFactories = new ArrayList<>();
    public static final HashMap<Type, InstanceCreator<?>> typeAdapters = new HashMap<>(0);
    public static final ArrayList registeredHierarchyFactories = new ArrayList<>();

    /**
     * Gson asks factories in turn and uses the first that handles a type, so the order of the
     * additions below decides which adapter wins.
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
        // One ConstructorConstructor is shared by the collection, reflective and map factories, so
        // all of them use the same instance creators.
        final ConstructorConstructor constructorConstructor = new ConstructorConstructor(typeAdapters, true, registeredHierarchyFactories);
        final TypeAdapterFactory string_factory = TypeAdapters.a(String.class, stringAdapter);
        builder.e.add(string_factory);
        // TypeAdapters.b takes both the primitive and the boxed class, so one adapter serves both.
        final TypeAdapterFactory boolean_factory_tree = TypeAdapters.b(boolean.class, Boolean.class, booleanAdapter);
        builder.e.add(boolean_factory_tree);
        final TypeAdapterFactory int_factory_tree = TypeAdapters.b(int.class, Integer.class, intAdapter);
        builder.e.add(int_factory_tree);
        final TypeAdapterFactory long_factory_tree = TypeAdapters.b(long.class, Long.class, longAdapter);
        builder.e.add(long_factory_tree);
        final TypeAdapterFactory float_factory_tree = TypeAdapters.b(float.class, Float.class, floatAdapter);
        builder.e.add(float_factory_tree);
        final TypeAdapterFactory double_factory_tree = TypeAdapters.b(double.class, Double.class, doubleAdapter);
        builder.e.add(double_factory_tree);
        final TypeAdapterFactory big_factory_tree = TypeAdapters.a(BigDecimal.class, bigAdapter);
        builder.e.add(big_factory_tree);
        final CollectionTypeAdapterFactory listTypeFactory = new CollectionTypeAdapterFactory(constructorConstructor);
        builder.e.add(listTypeFactory);
        final ReflectiveTypeAdapterFactory reflectiveFactory = new ReflectiveTypeAdapterFactory(constructorConstructor, Excluder.DEFAULT);
        builder.e.add(reflectiveFactory);
        final MapTypeAdapterFactory mapTypeAdapterFactory = new MapTypeAdapterFactory(constructorConstructor);
        builder.e.add(mapTypeAdapterFactory);
        final TypeAdapterFactory json_objectAdapter = TypeAdapters.a(JSONObject.class, jsonObjectAdapter);
        builder.e.add(json_objectAdapter);
        final TypeAdapterFactory json_array_object_adapter = TypeAdapters.a(JSONArray.class, jsonArrayAdapter);
        builder.e.add(json_array_object_adapter);
        // Caller-registered factories are added last, through the public method rather than
        // builder.e.
        for (TypeAdapterFactory factory : (ArrayList<TypeAdapterFactory>) registeredFactories) {
            builder.registerTypeAdapterFactory(factory);
        }
        return builder;
    }

    /**
     * The instance is built once. Factories added to registeredFactories after the first call
     * never reach it, because createGsonBuilder is not called again.
     */
    public static Gson getGson() {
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
