/*
 * Key-value store passed to the parser and generators; in ContextImpl, enforcing getAttribute and
 * the one-argument getters throw on a missing key.
 */
package org.lantalix.acp.core;

import java.util.Iterator;

public interface Context {

    Object getAttribute(Object key, boolean enforce);
    Object getAttribute(Object key);

    String getAttributeAsString(Object key);
    Iterator getKeySetIterator();

    String getStringAttribute(String key, String defaultValue);
    String getStringAttribute(Object key);

    int getStringAttributeAsInt(Object key);
    void setAttribute(Object key, Object value);
}
