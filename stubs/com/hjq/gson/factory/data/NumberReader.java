// Part of the GsonFactory stand-in: reads a number token or a numeric string; anything else gives null.
package com.hjq.gson.factory.data;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.math.BigDecimal;

final class NumberReader {
    static BigDecimal read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NUMBER:
            case STRING: {
                String s = in.nextString().trim();
                try {
                    return s.isEmpty() ? null : new BigDecimal(s);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            case NULL:
                in.nextNull();
                return null;
            default:
                in.skipValue();
                return null;
        }
    }
}
