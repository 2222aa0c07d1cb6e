package com.privario.atlas.request;

import java.util.LinkedHashMap;

/**
 * Query parameters of GET /5/lookup/{source}/{target}. Retrofit sends it as a query map, so each
 * set value becomes one query parameter.
 */
public class Get5LookupSourceTargetRequest extends LinkedHashMap<String, String> {

    private static final long serialVersionUID = 5L;

    /**
     * @param value the value to look up in the source namespace
     */
    public Get5LookupSourceTargetRequest(String value) {
        setValue(value);
    }

    public String getValue() {
        return get("value");
    }

    public void setValue(String value) {
        put("value", value);
    }
}
