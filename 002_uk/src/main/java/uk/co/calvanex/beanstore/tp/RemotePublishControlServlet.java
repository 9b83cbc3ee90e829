/*
 * Servlet that creates the RemotePublish readers. init reads the remoteServerURL and
 * compressDataStream parameters, and createQueueReaders builds the requested number of readers,
 * giving each the same URL and compression setting.
 */
package uk.co.calvanex.beanstore.tp;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import uk.co.calvanex.system.iface.IQueueReaderControl;
import uk.co.calvanex.system.servlet.BasicReaderControlServlet;

public class RemotePublishControlServlet extends BasicReaderControlServlet
{
	private static final String INSTANCE_NAME = "RemotePublish:";

	RemotePublish[] queueReaders;
	
	private String remoteServerURL;
	
	private String compressDataStream;
	
	@Override
	public void init(ServletConfig conf) throws ServletException
	{
		instanceName = INSTANCE_NAME;
		remoteServerURL = conf.getInitParameter("remoteServerURL");
		compressDataStream = conf.getInitParameter("compressDataStream");
	
		// The fields are assigned before super.init runs.
		super.init(conf); 
	}
	
	public IQueueReaderControl[] createQueueReaders(int instances)
	{
		queueReaders = new RemotePublish[instances];
		
		for(int i = 0; i < instances; i++)
		{
			queueReaders[i] = new RemotePublish();
			queueReaders[i].setRemoteServerURL(remoteServerURL);
			boolean compress = false;
			
			// Compression is on only when the value is true, in any letter case. A missing or
			// different value leaves it off.
			if(compressDataStream != null && compressDataStream.equalsIgnoreCase("true"))
			{
				compress = true;
			}
			
			queueReaders[i].setZip(compress);
		}
		return queueReaders;
	}
}
