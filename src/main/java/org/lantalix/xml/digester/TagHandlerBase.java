package org.lantalix.xml.digester;

import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p align="justify">&nbsp;&nbsp;&nbsp;La clase TagHandlerBase es una clase
 * abstracta que permite la definicion de rutinas para procesamiento en la
 * linea de entrada de documentos XML.</p>
 * 
 */
public abstract class TagHandlerBase implements TagHandler {

  /**
   * Null until the first startElement, so characters before it throw NullPointerException.
   */
  private StringBuffer buffer;

  private StringBuffer CDATABuffer;

  private boolean bCDATA;

  protected int len;

  protected String fname;

  protected String fvalue;

  protected String atname;

  protected String avalue;

  protected Environment env;

  public void _comment(char [] buf,int offset,int len) throws SAXException {
    comment(new String(buf,offset,len));
  }

  public abstract void beginTag(Hashtable attrs)
      throws TagHandlerException;

  public void characters(char[] buf, int offset, int len)
      throws SAXException {
    // Text inside a CDATA section goes to its own buffer, not the content buffer.
    if (bCDATA)
      CDATABuffer.append(buf, offset, len);
    else
      buffer.append(buf, offset, len);
  }

  public abstract void comment(String text) throws TagHandlerException;

  public void endCDATA() throws SAXException {
    bCDATA = false;
  }

  public void endElement() throws SAXException {
        endTag();
  }

  public abstract void endTag() throws TagHandlerException;

  /**
   * @return El texto de sección CDATA encontrado en el documento fuente
   */
  public String getCDATA() {
    return CDATABuffer.toString();
  }

  /**
   * @return El texto contenido entre el tag previo y el proximo tag.
   */
  public String getContent() {
    return buffer.toString();
  }

  public abstract void init();

  /**
   * Also runs init, which happens before every event, not just once.
   */
  public void setEnvironment(Environment newEnv) {
    env = newEnv;
    init();
  }

  public void startCDATA() throws SAXException {
    bCDATA = true;
  }

  public void startElement(Attributes attrs) throws SAXException {
    buffer = new StringBuffer();
    CDATABuffer = new StringBuffer();
    len = attrs.getLength();
    // Each attribute is stored under both its local and qualified names; values with duplicate
    // keys overwrite earlier ones.
    Hashtable newAttrs = new Hashtable(5);
    for (int i = 0; i < len; i++) {
      newAttrs.put(attrs.getLocalName(i), attrs.getValue(i));
      newAttrs.put(attrs.getQName(i), attrs.getValue(i));
    }
    beginTag(newAttrs);
  }

}
