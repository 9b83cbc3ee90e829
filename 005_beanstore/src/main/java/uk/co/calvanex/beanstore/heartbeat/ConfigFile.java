/*
 * Loads an XML properties file named ddsconfig.xml once, when the class initialises. It looks in
 * the working directory first, then on the classpath, and answers whether a store code is switched
 * off for monitoring.
 */
package uk.co.calvanex.beanstore.heartbeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigFile
  {
  private static Properties config=null;
  
  static
    {
    try
      {
      InputStream inp=null;
      File f=new File("ddsconfig.xml");
      if (f.exists())
        {
        inp=new FileInputStream("ddsconfig.xml");
        }
      else
        {
        inp=ConfigFile.class.getClassLoader().getResourceAsStream("ddsconfig.xml");
        }

      // If the file is found in neither place, config stays null and skipStore returns false for
      // every store.
      if (inp!=null)
        {
        config=new Properties();
        config.loadFromXML(inp);
        inp.close();
        }
      }
    catch(IOException e)
      {
      // A read error or malformed XML leaves config null, so every store is monitored.
      config=null;
      }
    }

  public static boolean skipStore(String storeCode)
    {
    if (config==null)
      {
      return false;
      }
    String s=config.getProperty(storeCode);
    // A store is skipped only when its code maps to exactly "disabled"; the match is
    // case-sensitive.
    return "disabled".equals(s);
    }
  }
