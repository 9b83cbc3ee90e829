/*
 * Adds no members, so it carries exactly the fields and three-part key of ITotalMedia.
 */
package uk.co.calvanex.beanstore.common;

public interface ITotalOpMedia extends ITotalMedia {
}
