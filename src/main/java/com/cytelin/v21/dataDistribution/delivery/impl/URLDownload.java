/*
 * Does the whole download in its constructor, so a built object already holds the records.
 */
package com.cytelin.v21.dataDistribution.delivery.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * Downloads a delivery from the handler's URL and keeps the records the handler read.
 */
public class URLDownload
{
    private Vector vector;

    public URLDownload(DeliveryHandler handler) throws IOException
    {
        InputStream in = new URL(handler.getURL()).openStream();
        try
        {
            vector = handler.read(in);
        }
        finally
        {
            // The stream is closed even when reading fails, and the IOException still reaches the
            // caller.
            in.close();
        }
    }

    public Vector getVector()
    {
        return vector;
    }
}
