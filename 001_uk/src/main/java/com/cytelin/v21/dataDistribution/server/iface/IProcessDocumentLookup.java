/*
 * Reads and writes IProcessDocument records. Lookup by id returns one record or an array, and the
 * other fetches return arrays or an int passed to fetchNext and fetchClose. Separate lookups
 * search by document number, process trans or file reference.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IProcessDocumentLookup
{
  // Methods   
  public IProcessDocument fetchEmpty();
    
  /**
   * fetchEqual returns one document for the id, while fetchById returns an array.
   */
  public IProcessDocument fetchEqual( BigDecimal id )
     throws VException;
       
  public IProcessDocument[] fetchById( BigDecimal id )
     throws VException;
   
  public IProcessDocument fetchRecord( int itemNum, IProcessDocument record, int options )
     throws VException;
    
  public IProcessDocument[] fetchAll()
     throws VException;
    
  public IProcessDocument[] fetchQuery( QQuery query )
     throws VException;
    
  public IProcessDocument[] fetchCondition( QCondition condition )
     throws VException;
    
  public int fetchOpen( boolean readOnly )
     throws VException;
    
  /**
   * This String form hands back an int for fetchNext, unlike the QQuery overload, which returns
   * documents directly.
   */
  public int fetchQuery( String query )
     throws VException;
    
  public int fetchQueryEx( String condition )
     throws VException;
    
  public IProcessDocument fetchNext( int remNum )
     throws VException;
    
  /**
   * Releases what fetchOpen, fetchQuery(String) or fetchQueryEx opened.
   */
  public void fetchClose( int remNum )
     throws VException;
    
  public void delete( IProcessDocument record )
     throws VException;
    
  public void update( IProcessDocument record )
     throws VException;
    
  public void insert( IProcessDocument record )
     throws VException;
    
  public void post( IProcessDocument record )
     throws VException;
    
  public void deleteAll()
     throws VException;
}
