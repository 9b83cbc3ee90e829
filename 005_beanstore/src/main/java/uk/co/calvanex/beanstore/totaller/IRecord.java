/*
 * Serializable marker type shared by records such as goodwill, media and loyalty total lines.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IRecord extends java.io.Serializable {

	// Marker interface.
	
}
