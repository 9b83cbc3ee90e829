/*
 * Reads and writes ICache records. Lookups by id go through fetchEqual and fetchById, array
 * fetches through fetchAll, fetchQuery and fetchCondition, and handle-based reads through
 * fetchOpen, fetchNext and fetchClose. Writes use delete, update, insert, post and deleteAll.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface ICacheLookup 
{
    // Methods
    public ICache fetchEmpty();
   
    /**
     * fetchEqual returns one record, while fetchById returns an array for the same id.
     */
    public ICache fetchEqual( BigDecimal id )
        throws VException;
     
    public ICache[] fetchById( BigDecimal id )
        throws VException;
  
    /**
     * The by-org-unit, by-status and by-version cache lookups repeat this exact signature.
     */
    public ICache fetchRecord( int itemNum, ICache record, int options )
        throws VException;
   
    public ICache[] fetchAll()
        throws VException;
   
    public ICache[] fetchQuery( QQuery query )
        throws VException;
   
    public ICache[] fetchCondition( QCondition condition )
        throws VException;
   
    public int fetchOpen( boolean readOnly )
        throws VException;
   
    /**
     * This String overload returns an int used with fetchNext and fetchClose, not an ICache array
     * as the QQuery form does.
     */
    public int fetchQuery( String query )
        throws VException;
   
    public int fetchQueryEx( String condition )
        throws VException;
   
    public ICache fetchNext( int remNum )
        throws VException;
   
    public void fetchClose( int remNum )
        throws VException;
   
    public void delete( ICache record )
        throws VException;
   
    public void update( ICache record )
        throws VException;
   
    public void insert( ICache record )
        throws VException;
   
    public void post( ICache record )
        throws VException;
   
    public void deleteAll()
        throws VException;
}
