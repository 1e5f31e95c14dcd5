/*
 * Checks ContextImpl's lookups. The forms given a default or false return null for a missing
 * attribute and turn a Double into its text. The strict forms throw a RuntimeException whose
 * message names the attribute and the problem.
 */
package org.lantalix.acp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ContextImplTest {

    /**
     * fail() throws AssertionError, which is an Error, so it passes this catch and reports that no
     * exception came.
     */
    private static void assertFails(String message, Runnable call) {
        try {
            call.run();
            fail("no error: " + message);
        } catch (RuntimeException ex) {
            assertEquals(message, ex.getMessage());
        }
    }

    @Test
    public void missingOrWrongValuesFailUnlessOptional() {
        final ContextImpl context = new ContextImpl();
        context.setAttribute("paquetes", "12a");
        context.setAttribute("peso", Double.valueOf(18.5));

        assertNull(context.getAttribute("volumen", false));
        assertNull(context.getStringAttribute("volumen", null));
        assertEquals("18.5", context.getStringAttribute("peso", null));
        // The (Object) cast makes the compiler pick the getStringAttribute overload with an Object
        // parameter.
        assertFails("Atributo volumen no existe en contexto", () -> context.getStringAttribute((Object) "volumen"));
        assertFails("Atributo peso no es tipo String", () -> context.getStringAttribute((Object) "peso"));
        assertFails("Atributo paquetes no contiene dato numerico entero", () -> context.getStringAttributeAsInt("paquetes"));
    }
}
