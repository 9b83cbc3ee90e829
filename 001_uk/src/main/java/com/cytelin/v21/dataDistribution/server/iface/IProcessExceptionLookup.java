/*
 * Reads and writes IProcessException records, which point by BigDecimal id to a process trans, a
 * validation code and a document. This lookup searches by the exception's own id, queries and
 * conditions, or reads through fetchOpen, fetchNext and fetchClose.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IProcessExceptionLookup
{
  // Methods
  
  public IProcessException fetchEmpty();
    
  /**
   * fetchEqual returns a single exception, while fetchById returns an array for the same id.
   */
  public IProcessException fetchEqual( BigDecimal id )
     throws VException;
       
  public IProcessException[] fetchById( BigDecimal id )
     throws VException;
   
  public IProcessException fetchRecord( int itemNum, IProcessException record, int options )
     throws VException;
    
  public IProcessException[] fetchAll()
     throws VException;
    
  public IProcessException[] fetchQuery( QQuery query )
     throws VException;
    
  public IProcessException[] fetchCondition( QCondition condition )
     throws VException;
    
  public int fetchOpen( boolean readOnly )
     throws VException;
    
  /**
   * With a String argument this returns an int that fetchNext and fetchClose take as remNum, not
   * the exception array the QQuery overload returns.
   */
  public int fetchQuery( String query )
     throws VException;
    
  public int fetchQueryEx( String condition )
     throws VException;
    
  public IProcessException fetchNext( int remNum )
     throws VException;
    
  /**
   * Pairs with whichever call produced the int, so an opened read is released here.
   */
  public void fetchClose( int remNum )
     throws VException;
    
  public void delete( IProcessException record )
     throws VException;
    
  public void update( IProcessException record )
     throws VException;
    
  public void insert( IProcessException record )
     throws VException;
    
  public void post( IProcessException record )
     throws VException;
    
  public void deleteAll()
     throws VException;
}
