package org.lantalix.xml.digester;

/**
 * Keeps only the pattern text; matches always returns false.
 */
public class REImpl implements RE {

  private String reString;

  public REImpl(String newReString) {
    reString = newReString;
  }

  public String getReString() {
    return reString;
  }

  // sin implementacion: nunca hay coincidencia
  public boolean matches(String input) {
    return false;
  }

  public String toString() {
    return reString;
  }

}
