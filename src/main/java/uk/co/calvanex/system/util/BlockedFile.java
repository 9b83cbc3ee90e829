package uk.co.calvanex.system.util;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A file of entries (blocks), such as a till's transaction log. Each entry is stored as a
 * 4-byte length followed by that many bytes; positions are byte offsets into the file.
 */
public abstract class BlockedFile
{
    /**
     * The entries from <code>position</code> on, each as an InputStream over its bytes. A last
     * entry cut short gives only the bytes that are there.
     */
    public abstract Enumeration entries(long position) throws IOException;
}
