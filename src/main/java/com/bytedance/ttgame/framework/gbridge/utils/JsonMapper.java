/*
 * Builds a JSONObject from a map with the org.json map constructor, so bridge code can send map
 * data as JSON.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import org.json.JSONObject;

import java.util.Map;

public class JsonMapper {
    /** Nested maps and collections become JSON objects and arrays; null gives an empty object. */
    public static JSONObject toJson(Map<String, ?> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }
}
