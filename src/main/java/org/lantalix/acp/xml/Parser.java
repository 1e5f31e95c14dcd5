/*
 * Sends every tag matching "/.*" to ClientDocumentTagsHandler and shares the Context through the
 * parser environment.
 */
package org.lantalix.acp.xml;

import java.io.FileInputStream;

import org.lantalix.acp.core.Context;
import org.lantalix.xml.digester.REFactory;
import org.lantalix.xml.digester.SimpleXMLParser;

public class Parser
{

  SimpleXMLParser sp = new SimpleXMLParser();

  public Parser (Context context) throws Exception {
    sp.register(REFactory.getInstance("/.*"),"org.lantalix.acp.xml.ClientDocumentTagsHandler");
    // The key "context" must match the one ClientDocumentTagsHandler.init reads.
    sp.getEnvironment().put("context",context);
  }
  
  public void parse(String fileName) throws Exception {
    sp.parse(new FileInputStream(fileName));
  }
}
