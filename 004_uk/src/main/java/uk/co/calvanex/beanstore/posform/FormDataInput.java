package uk.co.calvanex.beanstore.posform;

import java.applet.Applet;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.util.LocalDateTime;

/**
 * IInput over a table of named form components. Text is read and written by reflection on each
 * component's getText and setText. The single-value IInput accessors are unsupported.
 */
public class FormDataInput implements IFormDataInput {
	
	protected boolean changed = false;
	
	protected boolean visible = false;
	
	protected String sourceName = null;
	
	/**
	 * Keys are field names. Values must be Components, or the cast in getComponent fails.
	 */
	protected Hashtable fieldData = null;
	
	/**
	 * Must be a JPosForm: setEditable, setFocusField, checkpoint and isDirty all cast to it.
	 */
	protected Applet form = null;

	/**
	 * Constructor for an Input data source intended for use with Forms objects.
	 * The Hashtable must hold references to the form GUI components that are
	 * found in a form and that can deliver data when requested. Typically these
	 * will be VEdit objects.
	 */
	public FormDataInput(String sourceName, Hashtable fieldData, Applet form, 
		boolean changed, boolean visible) {
		
		this.sourceName = sourceName;
		// The table is held by reference, so later changes to it show up in getComponent and
		// getKeys.
		this.fieldData  = fieldData;
		this.form 		= form;
		this.changed    = changed;
		this.visible    = visible;
	}

	/* (non-Javadoc)
	 * @see uk.co.calvanex.system.iface.IInput#sourceName()
	 */
	public String sourceName() {
		return sourceName;
	}

	public Component getComponent(String key) {
		// An unknown key throws NullPointerException naming the key rather than returning null.
		Component c = (Component) fieldData.get(key);
		if (c != null) {			
			return c;
		} else {
			throw new NullPointerException("FormDataInput.getComponent: Component name '" + key + "' not found");
		}
	}
	
	/**
	 * First get the component for the given key and then attempt to coax its
	 * contents (as a String) from it by calling the getText method found in
	 * the class of said component.
	 * 
	 * @param key
	 */
	public String getStringValue(String key) {
		
		/* Get the component. */
		Component control = getComponent(key);
		
		/* This is what we need. */
		Class[] parameters = new Class[0];
		
		/* And this. */
		Object[] args = new Object[0];
		
		/* Now attempt to get the String value. */
		return callStringMethod(control, "getText", parameters, args);
	}
	
	/**
	 * The parameter type is text.getClass(), so the component needs a public setText(String). A
	 * null text throws NullPointerException before the lookup.
	 */
	public void setStringValue(String key, String text) {
		
		/* Get the component. */
		Component control = getComponent(key);
		
		/* This is what we need. */
		Class[] parameters = new Class[] {text.getClass()};
		
		/* And this. */
		Object[] args = new Object[] {text};
		
		/* Now attempt to set the String value. */
		callVoidMethod(control, "setText", parameters, args);
	}
	
	/**
	 * Will attempt to 'call' the method 'methodName' on the control passed in.
	 * 
	 * @param control API in class 'VEdit' assumed.
	 * @param methodName
	 * @param parameters
	 * @param args
	 */
	private String callStringMethod(Component control, String methodName,
		Class[] parameters, Object[] args) {
		
		/* Locate the correct method to invoke. */
		Class controlClass = control.getClass();
		Method method;
		try {
			// getMethod only finds public methods, inherited ones included. A missing method
			// returns null silently, with no log.
			method = controlClass.getMethod(methodName, parameters);
		} catch (NoSuchMethodException nm) {
			return null;
		} catch (SecurityException se) {
			IDebug.debug.debug(
				4,
				this.getClass().getName(),
				"Security Exception");
			se.printStackTrace(System.out);
			return null;
		}
		
		/* Now attempt to retrieve the value with the method. */
		try {
			// A return that is not a String throws ClassCastException, which is not caught here.
			String value = (String) method.invoke(control, args);
			return value;
		} catch (IllegalAccessException iea) {
			IDebug.debug.debug(
				4,
				this.getClass().getName(),
				"Illegal Access Exception");
			iea.printStackTrace(System.out);
		} catch (InvocationTargetException ite) {
			IDebug.debug.debug(
				4,
				this.getClass().getName(),
				"Invocation Target Exception");
			ite.printStackTrace(System.out);
		}
		
		// Reached only after an invoke failure has been logged.
		return null;		
	}

	private void callVoidMethod(Component control, String methodName,
		Class[] parameters, Object[] args) {

		/* Locate the correct method to invoke. */
		Class controlClass = control.getClass();
		Method method;
		try {
			method = controlClass.getMethod(methodName, parameters);
		} catch (NoSuchMethodException nm) {
			return;
		} catch (SecurityException se) {
			IDebug.debug.debug(
				4,
				this.getClass().getName(),
				"Security Exception");
			se.printStackTrace(System.out);
			return;
		}
		
		/* Now attempt to invoke the method. */
		try {
			// The result is discarded. A void method makes invoke return null, so the cast cannot
			// fail.
			String value = (String) method.invoke(control, args);
		} catch (IllegalAccessException iea) {
			IDebug.debug.debug(
				4,
				this.getClass().getName(),
				"Illegal Access Exception: " + iea);
			iea.printStackTrace(System.out);
		} catch (InvocationTargetException ite) {
			IDebug.debug.debug(
				4,
				this.getClass().getName(),
				"Invocation Target Exception: " + ite);
			ite.printStackTrace(System.out);
		}		
	}
	
	/**
	 * Null is returned both for a missing method and for a failed invoke, so callers cannot tell
	 * the two apart.
	 */
	private Boolean callBooleanMethod(Component control, String methodName,
		Class[] parameters, Object[] args) {

		/* Locate the correct method to invoke. */
		Class controlClass = control.getClass();
		Method method;
		Boolean value = null;
		
		try {
			method = controlClass.getMethod(methodName, parameters);
		} catch (NoSuchMethodException nm) {
			return null;
		} catch (SecurityException se) {
			IDebug.debug.debug(
				4,
				this.getClass().getName(),
				"Security Exception: " + se);
			se.printStackTrace(System.out);
			return null;
		}
		
		/* Now attempt to retrieve the value with the method. */
		try {
			// invoke boxes a primitive boolean return, so the cast to Boolean works for either
			// kind.
			value = (Boolean) method.invoke(control, args);
		} catch (IllegalAccessException iea) {
			IDebug.debug.debug(
				4,
				this.getClass().getName(),
				"Illegal Access Exception: " + iea);
			iea.printStackTrace(System.out);
		} catch (InvocationTargetException ite) {
			IDebug.debug.debug(
				4,
				this.getClass().getName(),
				"Invocation Target Exception: " + ite);
			ite.printStackTrace(System.out);
		}		
		
		return value;
	}
	
	/* (non-Javadoc)
	 * @see uk.co.calvanex.beanstore.posform.IFormDataInput#getKeys()
	 */
	public Enumeration getKeys() {
		return fieldData.keys();
	}

    /* (non-Javadoc)
     * @see uk.co.calvanex.beanstore.posform.IFormDataInput#setSourceName(java.lang.String)
     */
    public void setSourceName(String source) {
    	sourceName = source;
    }

    /* (non-Javadoc)
     * @see uk.co.calvanex.beanstore.posform.IFormDataInput#getSourceName()
     */
    public String getSourceName() {
    	return sourceName;
    }     
    
    /* (non-Javadoc)
     * @see uk.co.calvanex.system.iface.IInput#stringValue()
     */
    public String stringValue() {
        // A form has no single value. Callers must read fields by key through getStringValue.
        return null;
    }

    /* (non-Javadoc)
     * @see uk.co.calvanex.system.iface.IInput#longValue()
     */
    public long longValue() throws NumberFormatException {
        // The scalar accessors always throw, whatever the form holds.
        throw new NumberFormatException();
    }

    /* (non-Javadoc)
     * @see uk.co.calvanex.system.iface.IInput#currencyValue()
     */
    public ICurrency currencyValue() throws NumberFormatException {
        throw new NumberFormatException();
    }

    /* (non-Javadoc)
     * @see uk.co.calvanex.system.iface.IInput#dateValue()
     */
    public Date dateValue() throws NumberFormatException {
        throw new NumberFormatException();
    }
    
    /* (non-Javadoc)
     * @see uk.co.calvanex.system.iface.IInput#localDateValue()
     */
    public LocalDateTime localDateValue() throws NumberFormatException {
        throw new NumberFormatException();
    }	
    
    /* (non-Javadoc)
     * @see uk.co.calvanex.system.iface.IInput#isChanged()
     */
    public boolean isChanged() {
    	return changed;
    }
    
    /* (non-Javadoc)
     * @see uk.co.calvanex.system.iface.IInput#isVisible()
     */
    public boolean isVisible() {
    	return visible;
    }    

	public boolean keepPreviousInput() {
		return false;
	}

	/**
	 * A form that is not a JPosForm throws ClassCastException.
	 */
	public void setEditable(boolean editable) {
		((JPosForm) form).setEditable(editable);
	}

    /* (non-Javadoc)
     * @see uk.co.calvanex.beanstore.posform.IFormDataInput#setFocusField(Component)
     */
    public void setFocusField(Component field) {
    	((JPosForm) form).setFocusField(field);
    }

	public void checkpoint() {
		((JPosForm) form).checkpoint();
	}

	public boolean isDirty() {
		return ((JPosForm) form).isDirty();
	}
}
