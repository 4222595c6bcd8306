/*
 * Holds a shared Gson instance and ListType, a hand-built ParameterizedType that describes List<E>
 * for an element class known only at runtime. new ListType(String.class) lets Gson turn a JSON
 * array into a List<String>.
 */
package app.util;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class GsonHolder {
    public static final Gson gson = new Gson();

    public static final class ListType implements ParameterizedType {
        public Class elementType;

        public ListType(Class cls) {
            this.elementType = cls;
        }

        @Override // java.lang.reflect.ParameterizedType
        public final Type[] getActualTypeArguments() {
            return new Type[]{this.elementType};
        }

        @Override // java.lang.reflect.ParameterizedType
        public final Type getOwnerType() {
            // List is a top-level type, so it has no owner type.
            return null;
        }

        @Override // java.lang.reflect.ParameterizedType
        public final Type getRawType() {
            return List.class;
        }
    }
}
