package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

/**
 * A tender media as the till uses it: type and number (the media key) and mnemonic.
 */
public interface IMedia extends IData
{
    public short getMediaType();

    public short getMediaNumber();

    public String getMnemonic();
}
