/*
 * Passes the first two arguments to a Converter, stopping with a usage message when fewer are
 * given and printing any exception.
 */
package org.lantalix.acplets.actarecep;

import org.lantalix.acp.converter.Converter;

public class Test 
{
  public static void main(String[] args) 
  {
    try{

     if(args.length < 2)
        throw new Exception("Syntax: java org.lantalix.acp.converter.Converter file_in.xml file_out.html");
      
      new Converter(args[0],args[1]);
      
    }catch(Exception  ex){
      ex.printStackTrace();
    }

  }
}
