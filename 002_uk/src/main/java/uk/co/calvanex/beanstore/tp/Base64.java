/*
 * Wraps whichever of two Xerces Base64 classes can be loaded, and calls its static encode and
 * decode methods by reflection, so neither class is needed at compile time. The singleton from
 * getInstance looks up the class once, in its constructor. When neither class loads, encode and
 * decode log an error and return null. encode accepts either a byte[] or a String result, while
 * decode keeps only a byte[] result.
 */
package uk.co.calvanex.beanstore.tp;

import java.lang.reflect.Method;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class Base64
{
    private static Base64 instance;
	private Class base64 = null;
    private ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());

    private Base64()
    {
        try
        {
            // The older package name is tried first; the newer one is tried only when that load
            // leaves base64 null.
            base64 = Class.forName("org.apache.xerces.utils.Base64");
        }
        catch(Exception e){}
        if(base64 == null)
        {
            try
            {
                base64 = Class.forName("org.apache.xerces.impl.dv.util.Base64");
            }
            catch(Exception e){}
        }
        if(base64 == null)
            log.logError("Can't find a xerces base64 Encoder/Decoder");
        else
            log.logTrace("Using "+base64.getName()+" implementation of Base64");
    }

    public String encode(byte[] binary)
    {
        if(base64 == null)
        {
            log.logError("No Base64 implentation was found");
            return null;
        }
		String encoded = null;
		try
		{
            // The method is looked up again on every call, and it is invoked with a null receiver,
            // so only a static encode(byte[]) works.
            Method m = base64.getMethod("encode", new Class[]{byte[].class});
            Object o = m.invoke(null, new Object[]{binary});
            // A byte[] result is turned into a String with the platform charset; any other result
            // type, or an exception, leaves the result null.
            if(o instanceof byte[])
                encoded = new String((byte[])(byte[])o);
            else if(o instanceof String)
                encoded = (String)o;
		}
		catch(Exception e)
		{
			log.logError("Failed to base64 encode data ",e);
		}
		return encoded;
    }

    public byte[] decode(String encoded)
    {
        if(base64 == null)
        {
            log.logError("No Base64 implentation was found");
            return null;
        }
        byte[] decoded = null;
		try
		{
            Method m = base64.getMethod("decode", new Class[]{String.class});
            // A null argument gives null.
            Object o = m.invoke(null, new Object[]{encoded});
            if(o instanceof byte[])
                decoded = (byte[])(byte[])o;
		}
		catch(Exception e)
		{
			log.logError("Failed to base64 decode data ",e);
		}
		return decoded;
    }

    public static void main(String[] x)
    {
        Base64 b = new Base64();
        // Round-trips the first command-line argument through encode and decode, using the
        // platform default charset both ways.
        String encoded = b.encode(x[0].getBytes());
        String decoded = new String(b.decode(encoded));
        System.out.println("Input  :"+x[0]+"|");
        System.out.println("Encoded:"+encoded+"|");
        System.out.println("Decoded:"+decoded+"|");
    }

    public static Base64 getInstance()
	{
		// The instance is created on the first call, and every later call returns that same
		// object.
		if(instance == null)
		{
			instance = new Base64();
		}
		return instance;
	}
}
