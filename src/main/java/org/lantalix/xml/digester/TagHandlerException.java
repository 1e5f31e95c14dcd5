/*
 * SAXException subtype, so tag handler failures can be thrown from SAX callbacks, optionally
 * wrapping a cause.
 */
package org.lantalix.xml.digester;

import org.xml.sax.SAXException;

public class TagHandlerException extends SAXException {

  public TagHandlerException( String msg )
  {
    super( msg );
  }

  public TagHandlerException( String msg, Exception e ) {
    super( msg,e );
  }

  public TagHandlerException( Exception e ) {
    super( e );
  }
}
