/*
 * Checks how the shared Gson instance writes and reads a list of path strings. Quotes inside a
 * path are escaped on write, the list reads back equal, and an empty JSON array reads as an empty
 * list.
 */
package json.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import typetoken.TypeToken;

public class DbGsonPathListTest {
    /**
     * The anonymous subclass keeps List<String> in its generic superclass, which a plain class
     * literal would lose.
     */
    private static final Type PATHS = new TypeToken<List<String>>() {}.type;

    @Test
    public void pathListRoundTrips() {
        Gson gson = GsonProvider.getGson();
        List<String> paths = new ArrayList<>(Arrays.asList("/sd/a", "/sd/b \"c\""));
        String json = gson.toJson(paths, PATHS);
        assertEquals("[\"/sd/a\",\"/sd/b \\\"c\\\"\"]", json);
        assertEquals(paths, gson.fromJson(json, PATHS));
        assertEquals(new ArrayList<String>(), gson.fromJson("[]", PATHS));
    }

    @Test
    public void nullOrWrongShapeReadsAsNull() {
        Gson gson = GsonProvider.getGson();
        // Both a JSON null and an object where a list is expected come back as null rather than
        // throwing.
        assertNull(gson.fromJson("null", PATHS));
        assertNull(gson.fromJson("{\"a\":1}", PATHS));
        // numbers inside the list are read as text
        assertEquals(Arrays.asList("1", "x"), gson.fromJson("[1,\"x\"]", PATHS));
    }
}
