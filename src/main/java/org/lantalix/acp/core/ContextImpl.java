/*
 * Implements Context over a plain Map that it keeps by reference, so entries written here land in
 * the caller's map, as with the Properties Converter passes in.
 */
package org.lantalix.acp.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContextImpl implements Context {

    private Map map;

    public ContextImpl(Map map) {
        this.map = map;
    }

    public ContextImpl() {
        this.map = new HashMap();
    }

    public Object getAttribute(Object key, boolean enforce) {
        Object value = map.get(key);
        if (enforce && value == null) {
            throw new RuntimeException("Atributo " + key
                    + " no existe en contexto");
        }
        return value;
    }

    /**
     * Enforcing lookup: a missing key, or one mapped to null, throws RuntimeException.
     */
    public Object getAttribute(Object key) {
        return getAttribute(key, true);
    }

    /**
     * Unlike the other getters this has no null check, so a missing key ends in
     * NullPointerException.
     */
    public String getAttributeAsString(Object key) {
        Object value = map.get(key);
        return value.toString();
    }

    public Iterator getKeySetIterator() {
        return map.keySet().iterator();
    }

    /**
     * Returns toString of any stored type; only a missing or null value yields the default.
     */
    public String getStringAttribute(String key, String defaultValue) {
        Object value = map.get(key);

        if (value == null) {
            return defaultValue;
        }

        return value.toString();
    }

    /**
     * Throws both when the key is missing and when the value is not a String, such as an Integer.
     */
    public String getStringAttribute(Object key) {
        Object value = getAttribute(key);
        if (!(value instanceof String)) {
            throw new RuntimeException("Atributo " + key + " no es tipo String");
        }
        return (String)value;
    }

    /**
     * Integer.parseInt accepts "42" but rejects " 42" or "4.2", which become RuntimeException.
     */
    public int getStringAttributeAsInt(Object key) {
        String value = getStringAttribute(key);
        int retval = 0;
        try {
            retval = Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            throw new RuntimeException("Atributo " + key
                    + " no contiene dato numerico entero");
        }
        return retval;
    }

    public void setAttribute(Object key, Object value) {
        map.put(key, value);
    }
}
