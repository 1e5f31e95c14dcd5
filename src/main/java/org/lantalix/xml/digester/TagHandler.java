package org.lantalix.xml.digester;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  <P align="justify">&nbsp;&nbsp;&nbsp;La interfaz TagHandler define las rutinas
 *  para procesamiento en la linea de entrada de documentos XML.</P>
 *
 */
public interface TagHandler {
  // recibe el texto de un comentario XML
  public void _comment(char [] buf,int offset,int len) throws SAXException;
  public void characters(char [] buf, int offset, int len) 
    throws SAXException;
  public void endCDATA() throws SAXException;
  public void endElement() throws SAXException;
  /**
   * Called before every dispatched event with the shared parser Environment.
   */
  public void setEnvironment(Environment newEnv);
  public void startCDATA() throws SAXException;
  public void startElement(Attributes attrs) throws SAXException;
}
