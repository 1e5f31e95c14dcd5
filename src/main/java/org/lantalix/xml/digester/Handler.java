/*
 * Loads a tag handler class by name and creates one instance lazily, reusing it for every later
 * call.
 */
package org.lantalix.xml.digester;

public class Handler {
  private String className;
  private Class  cls; 
  // object is created in the first call.
  private TagHandler instance;
  public Handler(String cName) throws ClassNotFoundException {
    className = cName;
    cls = Class.forName(cName);
  }
  public String getClassName() {
    return className;
  }
  public TagHandler getInstance() throws TagHandlerException{
    if (instance == null) {
      try {
        // newInstance needs a public no-argument constructor; any failure becomes a
        // TagHandlerException naming the class.
        instance = (TagHandler) cls.newInstance();
      } catch (Exception e) {
        throw new TagHandlerException(
            "Instanciando manejador de tag " + className,e);
      }
    }
    return instance;
  }
}
