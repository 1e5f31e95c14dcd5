/*
 * Builds a flat map of element text keyed by indexed paths while an XML document is parsed tag by
 * tag. Each begin tag counts the occurrences of its parser path, starting at 0, and pushes
 * "name.N" onto a stack. Each end tag joins the stack into a path such as
 * /acta_recepcion.0/encabezado.0, stores the element content there in the Context, then pops. init
 * must run before any tag, since both tag methods use the Context it fetches.
 */
package org.lantalix.acp.xml;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;

import org.lantalix.acp.core.Context;
import org.lantalix.xml.digester.TagHandlerBase;
import org.lantalix.xml.digester.TagHandlerException;

public class ClientDocumentTagsHandler extends TagHandlerBase
{
  private final String XPATH_SEP = "/";
  private Context context;
  private boolean firstTag;
  /**
   * Occurrence counts keyed by parser path; never cleared, so counts run across the whole
   * document.
   */
  private HashMap nodes = new HashMap();
  private Stack ixstack;
  private StringBuffer sb;
     
  public ClientDocumentTagsHandler()
  {
    ixstack = new Stack();
    sb = new StringBuffer();
    firstTag = true;
  }

  public void beginTag(Hashtable attrs) throws TagHandlerException {
    String path = env.getPath();

    // Occurrence counter per path, starting at 0
    int index = 0;
    Object oindex = nodes.get(path);
    if(oindex == null)
      index=-1;
    else
      index = ((Integer)oindex).intValue();
    
    String baseName = getPathBaseName(path);
    
    index++;
    
    nodes.put(path,new Integer(index));

    sb.setLength(0);
    sb.append(baseName);
    sb.append(".");
    sb.append(String.valueOf(index));
    
    ixstack.push(sb.toString());
    
    if(firstTag){
      context.setAttribute("root.tag_name", baseName);
      // The root's name attribute, when present, overrides the tag name as the document name.
      String docName=(String)attrs.get("name");
      if(docName == null)
        docName = baseName;
      context.setAttribute("document.name", docName);
      firstTag = false;
    }

  }

  public void comment(String comment) throws TagHandlerException {
  }

  public void endTag() throws TagHandlerException {
    
    String path = getXPath();

    // The path is built before the pop so it still ends with this element's own segment.
    context.setAttribute(path, getContent());

    ixstack.pop();

  }

  public String getPathBaseName(String path){

    // For example "a/b" gives "b"; no separator, or a trailing one, gives "".
    int ix = path.lastIndexOf(XPATH_SEP);

    if(ix < 0)
      return "";

    if (ix + 1 < path.length()){
      return path.substring(ix + 1);
    }        

    return "";
    
  }
  
  private String getXPath(){
    
    if(ixstack.isEmpty())
      return XPATH_SEP;

    sb.setLength(0);

    // Stack iterates from bottom to top, so the root segment comes first.
    Iterator it=ixstack.iterator();

    while(it.hasNext()){

      sb.append(XPATH_SEP);
      sb.append((it.next()).toString());
      
    }
    
    return sb.toString();

  }
  public void init() {
    context = (Context) env.get("context");    
  }
}
