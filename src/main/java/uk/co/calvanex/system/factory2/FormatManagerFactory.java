/*
 * One shared format manager serves all instances. getOutputJob passes the directory, name and
 * language info straight to FormatController, and the instance argument is ignored.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.iface.ILangInfo;
import uk.co.calvanex.system.iface.IOutputJob;
import uk.co.calvanex.system.iface2.IFormatManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.util.FormatController;

/**
 * Finds the format manager of an instance (the format files are the same for all).
 */
public class FormatManagerFactory
{
    private static IFormatManager manager = new IFormatManager()
    {
        public IOutputJob getOutputJob(String directory, String name, ILangInfo langInfo)
        {
            return FormatController.getOutputJob(directory, name, langInfo);
        }
    };

    public static IFormatManager findFormatManager(IInstanceComponent instance)
    {
        return manager;
    }
}
