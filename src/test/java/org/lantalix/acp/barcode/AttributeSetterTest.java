/*
 * Checks that AttributeSetter applies each context attribute named bc.NAME to the PDF417 through
 * its setter for NAME. For example, bc.dataToEncode sets code and bc.xtoYRatio sets XtoYRatio,
 * while XDimensionCM without the prefix is ignored and X stays 0.06.
 */
package org.lantalix.acp.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fenrevik.pdf417.PDF417;

import org.junit.Test;
import org.lantalix.acp.core.ContextImpl;

public class AttributeSetterTest {

    @Test
    public void appliesOnlyBcKeysWithThePrefixStripped() throws Exception {
        ContextImpl context = new ContextImpl();
        PDF417 bc = new PDF417();
        AttributeSetter setter = new AttributeSetter(bc, context);
        context.setAttribute("bc.dataToEncode", "Acta 2026-000123");
        context.setAttribute("bc.xtoYRatio", Double.valueOf(4));
        context.setAttribute("XDimensionCM", Double.valueOf(0.5));
        setter.set();

        assertEquals("Acta 2026-000123", bc.code);
        assertEquals(4, bc.XtoYRatio, 0);
        assertEquals(0.06, bc.X, 0);

        // set() can be called again on the same context; a bc. key with no matching setter then
        // makes it throw NoSuchMethodException naming the property and the class.
        context.setAttribute("bc.columns", Integer.valueOf(3));
        try {
            setter.set();
            fail("bc.columns was applied");
        } catch (NoSuchMethodException ex) {
            assertEquals("Unknown property 'columns' on class 'class com.fenrevik.pdf417.PDF417'", ex.getMessage());
        }
    }
}
