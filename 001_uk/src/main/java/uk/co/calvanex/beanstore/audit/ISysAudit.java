/*
 * Bean contract for an audit row, with paired getters and setters for a BigDecimal id, a commit
 * unit, a line number, date, time, operator code, from and to strings and an iface string. Unlike
 * the address beans it does not extend IData.
 */
package uk.co.calvanex.beanstore.audit;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 *  BEAN interface
 */
public interface ISysAudit {

    public BigDecimal getId() ;
    public void  setId(BigDecimal pId) ;

    public BigDecimal getCommitUnit() ;
    public void  setCommitUnit(BigDecimal pCommitUnit) ;

    public int getLineNumber() ;
    public void  setLineNumber(int pLineNumber) ;

    /**
     * The date and time are kept as separate LocalDate and LocalTime values, not as one timestamp
     * as in IProcessTrans.
     */
    public LocalDate getDate() ;
    public void  setDate(LocalDate pDate) ;

    public LocalTime getTime() ;
    public void  setTime(LocalTime pTime) ;

    public String getOperatorCode() ;
    public void  setOperatorCode(String pOperatorCode) ;

    public String getFrom() ;
    public void  setFrom(String pFrom) ;

    public String getTo() ;
    public void  setTo(String pTo) ;

    public String getIface() ;
    public void  setIface(String pIface) ;
}
