/*
 * Pairs a delivery's source URL with the parser that turns the downloaded stream into records;
 * URLDownload opens the stream and calls read.
 */
package com.cytelin.v21.dataDistribution.delivery.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Says where a delivery is downloaded from and reads its records: one record a line.
 */
public class DeliveryHandler
{
    protected String url;

    public DeliveryHandler(String url)
    {
        this.url = url;
    }

    public String getURL()
    {
        return url;
    }

    /**
     * Decodes the stream as UTF-8 and keeps each non-empty line as one record, in order; lines of
     * only spaces are kept. The stream is left open for the caller to close.
     */
    public Vector read(InputStream in) throws IOException
    {
        Vector records = new Vector();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        for (String line; (line = r.readLine()) != null;)
            if (line.length() > 0)
                records.add(line);
        return records;
    }
}
