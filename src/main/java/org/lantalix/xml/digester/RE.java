/*
 * Abstraction for a compiled regular expression tested against element paths.
 */
package org.lantalix.xml.digester;

public interface RE {
  public String getReString();
  public boolean matches(String input);
}
