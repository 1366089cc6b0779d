package com.nv.datafye.roe;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.Objects;

/** Writes the messages' JSON. */
final class Json {
    private static final ObjectMapper mapper = new ObjectMapper();

    private Json() {}

    /** The fields that are not null, in their order. */
    static String write(Map<String, Object> fields) {
        fields.values().removeIf(Objects::isNull);
        try {
            return mapper.writeValueAsString(fields);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }
}
