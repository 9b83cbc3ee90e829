/*
 * Reads a helper servlet response stream into the parser's own result.
 */
package uk.co.calvanex.beanstore.dataDistribution.poller;

import java.io.InputStream;

public interface IDeliveryParser
    {
    void parse(InputStream inp) throws Exception;
    }
