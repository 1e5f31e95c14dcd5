/*
 * Compiles the pattern once when constructed; an invalid pattern throws PatternSyntaxException
 * rather than REException.
 */
package org.lantalix.xml.digester;

import java.util.regex.Pattern;

/**
 * Pattern over java.util.regex.
 */
public class REImpl implements RE {

  private String reString;
  private Pattern pattern;

  public REImpl(String newReString) {
    reString = newReString;
    pattern = Pattern.compile(newReString);
  }

  public String getReString() {
    return reString;
  }

  public boolean matches(String input) {
    // find succeeds on a match anywhere, so "b/c" matches "/a/b/c".
    return pattern.matcher(input).find();
  }

  public String toString() {
    return reString;
  }

}
