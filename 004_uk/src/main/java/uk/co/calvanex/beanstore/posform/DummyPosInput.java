/*
 * Minimal AppletStub that lets a PosInput run outside a browser. The constructor installs this
 * object as its own stub, so requests for the applet context return the context passed in, while
 * the other stub calls give fixed answers.
 */
package uk.co.calvanex.beanstore.posform;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.MalformedURLException;
import java.net.URL;

import uk.co.calvanex.system.engine.PosInput;

public class DummyPosInput extends PosInput implements AppletStub {

	AppletContext callerAc = null;

	public DummyPosInput(AppletContext ac) {
		super();

		callerAc = ac;
		// Registering itself as the stub is what routes the stub calls to the methods below.
		setStub(this);
	}
	
	/* (non-Javadoc)
	 * @see java.applet.AppletStub#appletResize(int, int)
	 */
	public void appletResize(int width, int height) {
		/* do nothing at the moment */
	}

	/* (non-Javadoc)
	 * @see java.applet.AppletStub#getAppletContext()
	 */
	public AppletContext getAppletContext() {
		return this.callerAc;
	}

	/* (non-Javadoc)
	 * @see java.applet.AppletStub#getCodeBase()
	 */
	public URL getCodeBase() {
		// The code base is the same value as the document base.
		return this.getDocumentBase();
	}

	/* (non-Javadoc)
	 * @see java.applet.AppletStub#getDocumentBase()
	 */
	public URL getDocumentBase() {
		URL url = null;

		// Any MalformedURLException is caught and ignored, so the method then returns whatever url
		// holds, which is null on failure.
		try {
			url = new URL("");
		} catch (MalformedURLException u) {

		}

		return url;
	}

	/* (non-Javadoc)
	 * @see java.applet.AppletStub#getParameter(java.lang.String)
	 */
	public String getParameter(String name) {
		// Reports no parameter for any name.
		return null;
	}

	/* (non-Javadoc)
	 * @see java.applet.AppletStub#isActive()
	 */
	public boolean isActive() {
		// Always reports the applet as active.
		return true;
	}

}
