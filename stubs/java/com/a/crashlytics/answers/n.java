// Stand-in for the Answers custom event (obfuscated n): n(name), a(key, value) = put a custom attribute.
package com.a.crashlytics.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class n {
    final String name;
    final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public n(String name) {
        this.name = name;
    }

    public n a(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
