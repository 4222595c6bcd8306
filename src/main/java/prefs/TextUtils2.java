package prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a work list into chunks (one background task or one SQL batch each) and builds messages.
 */
public final class TextUtils2 {
    /** Chunk size: small enough for a SQLite "IN (?...)" list. */
    public static final int CHUNK = 100;

    public static List<List> partition(List list) {
        ArrayList<List> parts = new ArrayList<>();
        for (int i = 0; i < list.size(); i += CHUNK) {
            parts.add(new ArrayList(list.subList(i, Math.min(list.size(), i + CHUNK))));
        }
        return parts;
    }

    public static List<List> split(List list) {
        return partition(list);
    }

    public static List<List> groupByPrefix(List list) {
        return partition(list);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
