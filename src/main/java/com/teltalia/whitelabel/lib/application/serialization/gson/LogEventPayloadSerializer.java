/*
 * Serializes a Payload with a fresh default Gson, then drops the programId property when its value
 * is 0. Because the fresh Gson has no custom adapters, this serializer is not invoked again on the
 * same Payload.
 */
package com.teltalia.whitelabel.lib.application.serialization.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.teltalia.whitelabel.lib.models.Payload;

import java.lang.reflect.Type;

public class LogEventPayloadSerializer implements JsonSerializer<Payload> {

    @Override
    public JsonElement serialize(final Payload src, final Type typeOfSrc, final JsonSerializationContext context) {
        // Using default serialization here and then removing props if they are empty
        JsonObject jsonObject = new Gson().toJsonTree(src).getAsJsonObject();

        // For example, a programId of 0 is removed from the output, while 42 is kept.
        if (jsonObject.get("programId").getAsLong() == 0) {
            jsonObject.remove("programId");
        }

        return jsonObject;
    }
}
