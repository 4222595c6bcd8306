/*
 * Typed read and write of single values in the "guard_data" SharedPreferences file. The getter or
 * setter is chosen by the simple class name of the value or default passed in. putValue logs the
 * value and its type through Logger2 and writes synchronously with commit. Types other than
 * String, Integer, Boolean, Float and Long are not stored, although commit still runs, and
 * getValue returns null for them.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;


public final class SpUtils {

    public static void putValue(Context context, String str, Object obj) {
        Logger2.i("l", "object is " + obj);
        // A null value throws NullPointerException here, before any write; the same holds for a
        // null default in getValue.
        String simpleName = obj.getClass().getSimpleName();
        Logger2.i("l", "type is " + simpleName);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor edit = context.getSharedPreferences("guard_data", 0).edit();
        if ("String".equals(simpleName)) {
            edit.putString(str, (String) obj);
        } else if ("Integer".equals(simpleName)) {
            edit.putInt(str, ((Integer) obj).intValue());
        } else if ("Boolean".equals(simpleName)) {
            edit.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if ("Float".equals(simpleName)) {
            edit.putFloat(str, ((Float) obj).floatValue());
        } else if ("Long".equals(simpleName)) {
            edit.putLong(str, ((Long) obj).longValue());
        }
        edit.commit();
    }

    /**
     * The default's type picks the getter, so reading a key stored as another type throws
     * ClassCastException from SharedPreferences.
     */
    public static Object getValue(Context context, String str, Object obj) {
        String simpleName = obj.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences("guard_data", 0);
        if ("String".equals(simpleName)) {
            return sharedPreferences.getString(str, (String) obj);
        }
        if ("Integer".equals(simpleName)) {
            return Integer.valueOf(sharedPreferences.getInt(str, ((Integer) obj).intValue()));
        }
        if ("Boolean".equals(simpleName)) {
            return Boolean.valueOf(sharedPreferences.getBoolean(str, ((Boolean) obj).booleanValue()));
        }
        if ("Float".equals(simpleName)) {
            return Float.valueOf(sharedPreferences.getFloat(str, ((Float) obj).floatValue()));
        }
        if ("Long".equals(simpleName)) {
            return Long.valueOf(sharedPreferences.getLong(str, ((Long) obj).longValue()));
        }
        return null;
    }
}
