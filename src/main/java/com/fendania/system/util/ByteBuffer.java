/*
 * Keeps a private copy of a byte record, overwrites fixed ranges of it, and hands out only copies.
 */
package com.fendania.system.util;

/**
 * A fixed-length record of bytes whose fields are replaced in place, text as ISO-8859-1
 * (one byte a character).
 */
public class ByteBuffer
{
    private byte[] bytes;

    public ByteBuffer(String text)
    {
        this(StringUtils.bytes(text));
    }

    public ByteBuffer(byte[] bytes)
    {
        // The array is cloned on the way in, and getBytes clones it on the way out, so no caller
        // shares the buffer's bytes.
        this.bytes = bytes.clone();
    }

    /** Puts <code>value</code> at start..end-1, cut or blank filled to fit. */
    public void replace(int start, int end, byte[] value)
    {
        // The array is the only bound: an end past the record's length throws
        // ArrayIndexOutOfBoundsException. Example: replace(2, 5, "AB") writes A, B and a blank.
        for (int i = start; i < end; i++)
            bytes[i] = i - start < value.length ? value[i - start] : (byte)' ';
    }

    public void replace(int start, int end, String value)
    {
        replace(start, end, StringUtils.bytes(value));
    }

    public byte[] getBytes()
    {
        return bytes.clone();
    }

    public String toString()
    {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
