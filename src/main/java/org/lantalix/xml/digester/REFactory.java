/*
 * Creates RE instances, always backed by the gnu.regexp implementation.
 */
package org.lantalix.xml.digester;

public class REFactory {
  public static RE getInstance(String re) throws REException {
    return new REGnuImpl(re);
  }
}
