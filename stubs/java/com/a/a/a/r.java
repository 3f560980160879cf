// Stand-in for the Answers share event (obfuscated r): c = its predefined attributes, c.a(key, value) puts one;
// a(key, value) puts a custom attribute.
package com.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class r {
    public final Attributes c = new Attributes();
    final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public r a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public static class Attributes {
        final Map<String, String> values = new LinkedHashMap<String, String>();

        public void a(String key, String value) {
            values.put(key, value);
        }
    }
}
