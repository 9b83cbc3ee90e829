package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.iface.ILangInfo;
import uk.co.calvanex.system.iface.IOutputJob;

/**
 * Lays out format files for the screen.
 */
public interface IFormatManager
{
    /** The job of "formats/DIRECTORY/NAME.format" (null if there is no such file). */
    public IOutputJob getOutputJob(String directory, String name, ILangInfo langInfo);
}
