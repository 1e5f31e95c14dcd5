/*
 * Copies context entries onto a PDF417 object as bean properties: set walks the context keys,
 * keeps String keys starting with bc., strips that prefix and passes the rest with its value to
 * setAttribute.
 */
package org.lantalix.acp.barcode;

import com.fenrevik.pdf417.PDF417;

import java.util.Iterator;

import org.apache.commons.beanutils.PropertyUtils;
import org.lantalix.acp.core.Context;

/**
 * Aplica a un objeto PDF417 atributos extraidos de un contexto. Se aplican unicamente
 * atributos cuyos nombres empiezan con "bc."
 */
public class AttributeSetter {

    private PDF417 bc;
    Context context;

    public AttributeSetter(PDF417 bc, Context context) {
        this.bc = bc;
        this.context = context;
    }

    public void set() throws Exception {
        Iterator it = context.getKeySetIterator();
        while (it.hasNext()) {
            Object key = it.next();
            if (key instanceof String) {
                String skey = (String) key;
                if (skey.startsWith("bc.")) {
                    // For example bc.columns sets the property columns.
                    setAttribute(skey.substring(3), context.getAttribute(key));
                }
            }
        }
    }

    public void setAttribute(String key, Object value) throws Exception {
        // PropertyUtils does no type conversion, so the value must already fit the setter's
        // parameter type.
        PropertyUtils.setSimpleProperty(bc, key, value);
    }
}
