/*
 * Reads length-prefixed blocks from a file opened read-only. entries returns an enumeration that
 * starts at a byte position. Each element is the next block, a four-byte big-endian length
 * followed by that many bytes, returned as an in-memory stream. All enumerations share the one
 * file pointer, and each seeks before it reads.
 */
package uk.co.calvanex.system.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A {@link BlockedFile} read through a RandomAccessFile.
 */
public class RandomAccessBlockedFile extends BlockedFile
{
    private RandomAccessFile file;

    public RandomAccessBlockedFile(String filename) throws IOException
    {
        file = new RandomAccessFile(filename, "r");
    }

    public Enumeration entries(final long position) throws IOException
    {
        return new Enumeration()
        {
            long next = position;

            public boolean hasMoreElements()
            {
                try
                {
                    // A block needs at least its four length bytes inside the file.
                    return next + 4 <= file.length();
                }
                catch (IOException e)
                {
                    return false;
                }
            }

            public Object nextElement()
            {
                try
                {
                    if (!hasMoreElements())
                        throw new NoSuchElementException();
                    file.seek(next);
                    int length = file.readInt();
                    // Reads no more than the file holds, so a length of 100 with only 60 bytes
                    // left gives a 60-byte block; a negative length reads nothing.
                    byte[] b = new byte[(int)Math.max(0, Math.min(length, file.length() - next - 4))];
                    file.readFully(b);
                    // Moves on by the declared length, so the next block starts right after this
                    // one.
                    next += 4 + length;
                    return new ByteArrayInputStream(b);
                }
                catch (IOException e)
                {
                    // Enumeration cannot throw checked exceptions, so I/O errors come out as
                    // NoSuchElementException carrying the message.
                    throw new NoSuchElementException(e.toString());
                }
            }
        };
    }
}
