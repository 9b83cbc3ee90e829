/*
 * Builds the SQL for reads of the product group table.
 */
package com.cytelin.v21.codegen.server.Corporate;

import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.system.query.QStatement;

/**
 * The server of the PRODUCT_GROUP table: turns its numbered queries into SQL. Query 0
 * (and any number a subclass does not know) reads every product group by code.
 */
public class DProductGroupServer
{
    /**
     * The query is ignored: every call returns all rows ordered by code, with no parameters.
     */
    protected QStatement convertQuery(QQuery query)
    {
        return new QStatement("SELECT * FROM PRODUCT_GROUP ORDER BY PRGP_CODE", new java.util.Vector());
    }
}
