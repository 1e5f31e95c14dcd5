/*
 * Checked exception that Converter throws for missing configuration and for bad command-line
 * usage.
 */
package org.lantalix.acp.converter;

public class AcpConverterException extends Exception {

    public AcpConverterException(String msg, Throwable t) {
        super(msg, t);
    }

    public AcpConverterException(String msg) {
        super(msg);
    }

    public AcpConverterException() {
    }
}
