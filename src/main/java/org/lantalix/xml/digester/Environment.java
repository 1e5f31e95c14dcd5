/*
 * Holds named numeric totals and the current element path in a Properties table shared by tag
 * handlers. Each add overload stores the value when the name is absent and otherwise replaces it
 * with the sum, while set simply overwrites.
 */
package org.lantalix.xml.digester;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Properties;

public class Environment extends Properties {

  public Environment() {
  }

  public void add(String envName, BigInteger value) {
    // The cast throws ClassCastException when the name already holds another type, such as an
    // Integer stored by set(name, int).
    BigInteger base = (BigInteger) get(envName);
    if (base == null)
      put(envName, value);
    else
      put(envName, base.add(value));
  }

  public void add(String envName, BigDecimal value) {
    BigDecimal base = (BigDecimal) get(envName);
    if (base == null)
      put(envName, value);
    else
      put(envName, base.add(value));
  }

  public void add(String envName, double value) {
    Double base = (Double) get(envName);
    if (base == null)
      put(envName, new Double(value));
    else
      put(envName, new Double(base.doubleValue() + value));
  }

  /**
   * Sums use int arithmetic, so totals past Integer.MAX_VALUE wrap to negative.
   */
  public void add(String envName, int value) {
    Integer base = (Integer) get(envName);
    if (base == null)
      put(envName, new Integer(value));
    else
      put(envName, new Integer(base.intValue() + value));
  }

  public BigDecimal getBigDecimal(String envName) {
    return (BigDecimal) get(envName);
  }

  public BigInteger getBigInteger(String envName) {
    return (BigInteger) get(envName);
  }

  public double getDouble(String envName) {
    // Unboxing a missing name throws NullPointerException.
    Double base = (Double) get(envName);
    return base.doubleValue();
  }

  public int getInt(String envName) {
    Integer base = (Integer) get(envName);
    return base.intValue();
  }

  public String getPath() {
    return (String) get("xpath");
  }

  public String getPathBaseName() {
    String path = getPath();
    if(path == null) return null;
    // Returns the text after the last slash: "/a/b" gives "b", while "/a/" or a path without a
    // slash gives an empty string.
    int ix = path.lastIndexOf("/");
    if(ix >= 0 && ++ix < path.length())
      return path.substring(ix);
    else
      return "";
  }

  public void set(String envName, BigInteger value) {
    put(envName, value);
  }

  public void set(String envName, BigDecimal value) {
    put(envName, value);
  }

  public void set(String envName, double value) {
    put(envName, new Double(value));
  }

  public void set(String envName, int value) {
    put(envName, new Integer(value));
  }

}
