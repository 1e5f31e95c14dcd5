/*
 * Adapts gnu.regexp to the RE interface, keeping the source text for toString, which
 * SimpleXMLParser uses to build registry keys.
 */
package org.lantalix.xml.digester;

import gnu.regexp.REMatch;

public class REGnuImpl implements RE {

  private gnu.regexp.RE pattern;
  private String reString;

  public REGnuImpl(String newReString) throws REException {
    try {
      pattern = new gnu.regexp.RE(newReString);
    } catch (gnu.regexp.REException e) {
      // Compile errors are rethrown with the library's message, error type and position.
      throw new REException(
          e.getMessage() + 
          "; type=" + e.getType() +
          "; position=" + e.getPosition());
    }
    reString = newReString;
  }

  public String getReString() {
    return reString;
  }

  public boolean matches(String input) {
    REMatch rem = pattern.getMatch(input);
    return (rem != null);
  }

  public String toString() {
    return reString;
  }

}
