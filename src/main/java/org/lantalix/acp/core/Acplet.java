/*
 * Contract for a pluggable output generator: Converter instantiates one by class name, injects
 * context and logger, then calls writeToFile.
 */
package org.lantalix.acp.core;

import java.io.Reader;

import org.apache.commons.logging.Log;

public interface Acplet {
    Context getContext();
    Log getLogger();
    Reader getReader() throws Exception;
    void setContext(Context context);
    void setLogger(Log logger);
    void writeToFile(String pathName) throws Exception;
}
