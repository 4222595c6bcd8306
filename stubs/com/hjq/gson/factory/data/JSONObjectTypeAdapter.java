// Stand-in for the GsonFactory library's org.json JSONObject adapter: parses the JSON value into a JSONObject.
package com.hjq.gson.factory.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class JSONObjectTypeAdapter extends TypeAdapter<JSONObject> {
    @Override
    public JSONObject read(JsonReader in) throws IOException {
        JsonElement element = JsonParser.parseReader(in);
        try {
            return element.isJsonNull() ? null : new JSONObject(element.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, JSONObject value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.jsonValue(value.toString());
        }
    }
}
