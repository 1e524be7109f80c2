// Replacement for AndBase's AbJsonUtil (not served by any registry), over Gson.
package com.ab.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class AbJsonUtil {
    private static final Gson GSON = new Gson();

    /** The object the JSON describes, or null when the text is not JSON of that shape. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
