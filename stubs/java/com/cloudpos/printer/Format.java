package com.cloudpos.printer;

import java.util.HashMap;

/**
 * Stand-in for the SmartPOS device SDK (com.cloudpos): print
 * parameters (e.g. "align", "HRI-location") of one bitmap or barcode.
 */
public class Format {
    private final HashMap<String, String> parameters = new HashMap<>();

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public String remove(String key) {
        return parameters.remove(key);
    }
}
