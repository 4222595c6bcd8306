/*
 * Captures a generic type at run time, either from the type argument of an anonymous direct
 * subclass or from an explicit Type. Both constructors canonicalize the type with Gson's helpers,
 * derive its raw class and cache its hash. Equality compares the canonical types.
 */
package typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    /**
     * Reads the generic superclass of the subclass. Example: new TypeToken<List<String>>() {}
     * gives type List<String> and rawType List. A raw anonymous subclass, or a subclass of a
     * subclass, throws instead.
     */
    public TypeToken() {
        Type superclass = this.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // A parameterized superclass other than TypeToken means an indirect subclass, whose
            // own type argument is not T.
            if (parameterized.getRawType() != TypeToken.class) {
                throw new IllegalStateException("Must only create direct subclasses of TypeToken");
            } else {
                type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
                rawType = (Class<? super T>) $Gson$Types.getRawType(type);
                hash = type.hashCode();
            }
        } else if (superclass == TypeToken.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        } else {
            throw new IllegalStateException("Must only create direct subclasses of TypeToken");
        }
    }

    /**
     * Throws NullPointerException on null. The type is canonicalized, so a token built this way
     * equals one built through a subclass for the same type.
     */
    public TypeToken(final Type type) {
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        hash = this.type.hashCode();
    }


    /**
     * Compares canonical types, not raw classes, so List<String> and List<Integer> differ.
     * hashCode returns the hash cached at construction, which agrees with this.
     */
    @Override
    public final boolean equals(final Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
