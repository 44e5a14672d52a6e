package com.app.utils.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

public class GsonHelper {
    private static GsonHelper instance;
    private static Gson gson;

    private GsonHelper() {
    }

    public static GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    /**
     * Lazily creates one default Gson shared by all callers.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Builds a new Gson on every call with one adapter registered for cls. The result is not
     * cached.
     */
    public Gson buildGson(Class cls, JsonDeserializer<?> deserializer) {
        return new GsonBuilder().registerTypeAdapter(cls, deserializer).create();
    }
}
