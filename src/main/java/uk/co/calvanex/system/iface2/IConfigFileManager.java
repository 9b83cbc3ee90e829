/*
 * Opens a configuration file by name as an input stream; a failure to open it comes back as an
 * IOException.
 */
package uk.co.calvanex.system.iface2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the till's configuration files (state file, formats, messages,
 * application.properties) by name.
 */
public interface IConfigFileManager
{
    public InputStream getBufferedInputStream(String name) throws IOException;
}
