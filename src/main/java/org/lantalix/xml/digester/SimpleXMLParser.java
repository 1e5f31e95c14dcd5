package org.lantalix.xml.digester;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that tracks the current lowercased element path and dispatches each event to the
 * handlers registered for that path.
 */
public class SimpleXMLParser extends DefaultHandler implements LexicalHandler {

  public static final String XPATH_SEP = "/";

  private Stack stack = new Stack();

  /**
   * Stays "/" outside any element, and becomes "/a/b" inside b within a.
   */
  private String xpath = ""; // expresion XPATH (es la expresion conformada por los
                             // tag's)

  private Hashtable registry;

  /**
   * Contiene los patrones de expresiones regulares con los que son registrados
   */
  private List reRegistry;

  /*
   * Lista de patrones (pathname) que han sido manejados
   */
  private Hashtable handledList;

  /*
   * Lista de patrones (pathname) que tienen cero manejadores
   */
  private Hashtable noHandlerList;

  private Environment env;

  public SimpleXMLParser() {
    registry = new Hashtable(100);
    env = new Environment();
  }

  // -------------- Implementation of DefaultHandler ----------------//

  public void characters(char[] buf, int offset, int len) throws SAXException {
    // Text is routed to the handlers of the innermost open element.
    TagHandler[] ths = getTagHandlers(xpath);
    if (ths == null)
      return;
    for (int i = 0; i < ths.length; i++)
      ths[i].characters(buf, offset, len);
  }

  // --------------Implementation of org.xml.sax.ext.LexicalHandler
  // ----------------//

  public void comment(char[] buf, int offset, int len) throws SAXException {
    TagHandler[] ths = getTagHandlers(xpath);
    if (ths == null)
      return;
    for (int i = 0; i < ths.length; i++)
      ths[i]._comment(buf, offset, len);
  }

  public void endCDATA() throws SAXException {
    TagHandler[] ths = getTagHandlers(xpath);
    if (ths == null)
      return;
    for (int i = 0; i < ths.length; i++)
      ths[i].endCDATA();
  }

  public void endDTD() throws SAXException {
  }

  public void endDocument() throws SAXException {
  }

  public void endElement(String namespaceURI, String sName, String qName)
      throws SAXException {
    // Handlers run before the pop, so they still see their own path in xpath and in env.
    TagHandler[] ths = getTagHandlers(xpath);
    if (ths != null)
      for (int i = 0; i < ths.length; i++)
        ths[i].endElement();
    popXPath();
  }

  public void endEntity(String name) throws SAXException {
  }

  public Environment getEnvironment() {
    return env;
  }

  String getTagHandlerClassName(String name) {
    StringBuffer sb = new StringBuffer(name);
    sb.append(XPATH_SEP);
    sb.append("handler.className");
    return sb.toString();
  }

  String getTagHandlerName(String name) {
    StringBuffer sb = new StringBuffer(name);
    sb.append(XPATH_SEP);
    sb.append("handler.instance");
    return sb.toString();
  }

  /*
   * Obtiene la coleccion de handlers asociados al nombre recibido como
   * argumento. El nombre es una expresion de un path similar a xpath y tiene la
   * forma: <nombre tag xml>/[nombre tag xml/]* ejemplo: /LANTALIX/TRAILERS etc.
   * De este modo se puede agregar un manejador a un tag en particular.
   */
  TagHandler[] getTagHandlers(String name) throws SAXException {
    // Both caches are filled on first lookup, so a regex handler registered after a path was seen
    // never applies to it.
    if (inNoHandlerList(name))
      return null;
    // Regex matches copy handlers into the plain path registry, once per path.
    if (reRegistry != null && !inHandledList(name)) {
      matchRe(name);
    }
    TagHandler[] ths = null;
    Hashtable hlist = (Hashtable) registry.get(name);
    if (hlist == null) {
      putInNoHandlerList(name);
      return ths;
    } else
      putInHandledList(name);

    ths = new TagHandler[hlist.size()];
    TagHandler th = null;
    Handler hnd = null;

    int i = 0;
    // Order follows Hashtable iteration, not registration order.
    for (Iterator it = hlist.values().iterator(); it.hasNext(); i++) {
      hnd = (Handler) it.next();
      th = hnd.getInstance();
      // Runs on every event, and TagHandlerBase calls init each time, so handler state is reset on
      // each call.
      th.setEnvironment(env);
      ths[i] = th;
    }
    return ths;
  }

  String getXPath() {
    if (stack.isEmpty())
      return XPATH_SEP;
    StringBuffer sb = new StringBuffer();
    String element;
    for (Iterator it = stack.iterator(); it.hasNext();) {
      sb.append(XPATH_SEP);
      element = it.next().toString();
      sb.append(element);
    }
    return sb.toString();
  }

  boolean inHandledList(String name) {
    if (handledList != null)
      return handledList.get(name) != null;
    return false;
  }

  boolean inNoHandlerList(String name) {
    if (noHandlerList != null)
      return noHandlerList.get(name) != null;
    return false;
  }

  // Busca matches entre las expresisones regulares registradas y el path
  // que se le envia como argumento.
  void matchRe(String name) {
    for (Iterator it = reRegistry.iterator(); it.hasNext();) {
      RE re = (RE) it.next();
      if (re.matches(name)) {
        // register(RE, String) stored the Handler under the pattern text's handler name, apart
        // from the path entries that hold handler lists.
        register(name, (Handler) registry.get(getTagHandlerName(re.toString())));
      }
    }
  }

  public void parse(InputStream in) throws Exception {
    // A new factory per call, so each parse gets fresh reader settings.
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // no se resuelven entidades externas
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    SAXParser saxParser = factory.newSAXParser();
    XMLReader xReader = saxParser.getXMLReader();
    // Needed so comment and CDATA events reach this class.
    xReader.setProperty("http://xml.org/sax/properties/lexical-handler", this);
    xReader.setContentHandler(this);
    xReader.setDTDHandler(this);
    xReader.setErrorHandler(this);
    xReader.parse(new InputSource(in));
  }

  void popXPath() {
    stack.pop();
    updateXPath();
  }

  void pushXPath(String qName) {
    // Lowercasing makes path registration case insensitive.
    stack.push(qName.toLowerCase());
    updateXPath();
  }

  void putInHandledList(String name) {
    if (handledList == null) handledList = new Hashtable(200);
    handledList.put(name,"");
  }

  void putInNoHandlerList(String name) {
    if (noHandlerList == null) noHandlerList = new Hashtable(100);
    noHandlerList.put(name,"");
  }

  /**
   * Keyed by the pattern text's handler name; registering the same text again replaces the
   * earlier handler.
   */
  public void register(RE re, String cName) throws ClassNotFoundException{
    Handler handler = new Handler(cName);
    if(reRegistry == null) reRegistry = new Vector(10);
    reRegistry.add(re);
    registry.put(getTagHandlerName(re.toString()),handler);
  }

  void register(String path, Handler handler) {
    // Paths are trimmed and lowercased to match the form pushXPath builds.
    String lpath = path.trim().toLowerCase();
    Hashtable hlist = (Hashtable) registry.get(lpath);
    String cName = handler.getClassName();
    if (hlist == null) {
      hlist = new Hashtable(5);
      hlist.put(cName, handler);
      registry.put(lpath, hlist);
    } else {
      // Keeps the first Handler for a class, so each class is registered once per path.
      if (hlist.get(cName) == null)
        hlist.put(cName, handler);
    }
  }

  public void register(String path, String cName)
      throws ClassNotFoundException {
    Handler handler = new Handler(cName);
    register(path, handler);
  }

  public void startCDATA() throws SAXException {
    TagHandler[] ths = getTagHandlers(xpath);
    if (ths == null)
      return;
    for (int i = 0; i < ths.length; i++)
      ths[i].startCDATA();
  }

  public void startDTD(String name, String publicId, String systemId)
      throws SAXException {
  }

  public void startDocument() throws SAXException {
  }

  public void startElement(String namespaceURI, String lName, String qName,
      Attributes attrs) throws SAXException {
    // Push first so start handlers see their own element's path.
    pushXPath(qName);
    TagHandler[] ths = getTagHandlers(xpath);
    if (ths == null)
      return;
    for (int i = 0; i < ths.length; i++)
      ths[i].startElement(attrs);
  }

  public void startEntity(String name) throws SAXException {
  }

  void updateXPath() {
    xpath = getXPath();
    // Keeps the "xpath" property available to handlers through getPath.
    env.setProperty("xpath", xpath);
  }
}
