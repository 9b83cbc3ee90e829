/*
 * Describes a style as a String code and a String description. The code is the key that
 * IStyleLookup.fetchEqual takes.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IStyle extends IData
{
    public abstract String getStyleCode();

    public abstract void setStyleCode(String styleCode);

    public abstract String getStyleDescription();

    public abstract void setStyleDescription(String styleDescription);
}
