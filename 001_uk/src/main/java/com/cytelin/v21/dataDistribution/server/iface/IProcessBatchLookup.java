/*
 * Reads and writes IProcessBatch records with the same method set as ICacheLookup. Single and
 * array fetches sit beside handle-based reads through fetchOpen, fetchNext and fetchClose, and
 * beside delete, update, insert, post and deleteAll.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IProcessBatchLookup
{
  // Methods   
  public IProcessBatch fetchEmpty();
    
  /**
   * fetchEqual yields a single batch, and fetchById an array for the same id.
   */
  public IProcessBatch fetchEqual( BigDecimal id )
     throws VException;
       
  public IProcessBatch[] fetchById( BigDecimal id )
     throws VException;
   
  public IProcessBatch fetchRecord( int itemNum, IProcessBatch record, int options )
     throws VException;
    
  public IProcessBatch[] fetchAll()
     throws VException;
    
  public IProcessBatch[] fetchQuery( QQuery query )
     throws VException;
    
  public IProcessBatch[] fetchCondition( QCondition condition )
     throws VException;
    
  public int fetchOpen( boolean readOnly )
     throws VException;
    
  /**
   * Overloaded on the argument type: a String query returns an int for fetchNext and fetchClose,
   * while the QQuery form returns records.
   */
  public int fetchQuery( String query )
     throws VException;
    
  public int fetchQueryEx( String condition )
     throws VException;
    
  public IProcessBatch fetchNext( int remNum )
     throws VException;
    
  /**
   * Takes the int from fetchOpen, fetchQuery(String) or fetchQueryEx, so each opened read should
   * end here.
   */
  public void fetchClose( int remNum )
     throws VException;
    
  public void delete( IProcessBatch record )
     throws VException;
    
  public void update( IProcessBatch record )
     throws VException;
    
  public void insert( IProcessBatch record )
     throws VException;
    
  public void post( IProcessBatch record )
     throws VException;
    
  public void deleteAll()
     throws VException;
}
