package uk.co.calvanex.beanstore.posform;

import java.awt.Component;
import java.util.Enumeration;

import uk.co.calvanex.system.iface.IInput;

/**
 * IInput extended with access to a form's fields by key. Implementations may throw from
 * getComponent for an unknown key instead of returning null.
 */
public interface IFormDataInput extends IInput {

	/**
	 * Get the component for the given key.
	 * 
	 * @param key the key to search for.
	 * @return the component (throws NullPointerException if none found).
	 */
	public Component getComponent(String key);

	/**
	 * Get the data for the given key.
	 * 
	 * @param key the key to search for.
	 * @return the data.
	 */
	public String getStringValue(String key);

	/**
	 * Place the text String value in the data field for that Component
	 * specified with the given key.
	 * 
	 * @param key the key to search for. 
	 * @param text value for the input text field.
	 */
	public void setStringValue(String key, String text);

	/**
	 * Get an Enumeration of the keys.
	 */
	public Enumeration getKeys();

	/**
	 * Get the value for source name.
	 */
	public String getSourceName();

	/**
	 * Set the value for source name.
	 */
	public void setSourceName(String source);

	/**
	 * Allow/disallow user to edit contents of the GUI.
	 */
	public void setEditable(boolean editable);

	/**
	 * Set focus field.
	 */
	public void setFocusField(Component field);

	/**
	 * Set checkpoint.
	 */
	public void checkpoint();

	/**
	 * Are there any changes to the GUI contents?
	 */
	public boolean isDirty();
}
