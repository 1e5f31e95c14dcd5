/*
 * Checked exception reporting that a regular expression could not be compiled.
 */
package org.lantalix.xml.digester;

public class REException extends Exception {
  public REException(String er) {
    super(er);
  }
}
