package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalTimestamp;

/**
 * Each accessor maps to the database field named in its comment. SegmentNo is a short, so it holds
 * at most 32767, while IXMLFileStoreAccessor.saveDelta takes segmentNo as an int. For example,
 * segment 40000 fits the int but not this field.
 */
public interface IProcessException 
{
    //data accessors
    
    //the method for getting the value of field 'Id' within the database
    public BigDecimal getId();

    //the method for setting the value of field 'Id' within the database
    public void setId(BigDecimal newId);

     //data accessors
    
    //the method for getting the value of field 'SegmentNo' within the database
    public short getSegmentNo();

    //the method for setting the value of field 'SegmentNo' within the database
    public void setSegmentNo(short newSegmentNo);

     //data accessors
    
    //the method for getting the value of field 'SegmentKey' within the database
    public String getSegmentKey();

    //the method for setting the value of field 'SegmentKey' within the database
    public void setSegmentKey(String newSegmentKey);

    //data accessors
    
    //the method for setting the value of field 'ProcessTrans.Id' within the database
    public void setProcessTransId(BigDecimal newProcessTransId);

    //the method for getting the value of field 'ProcessTrans.Id' within the database
    public BigDecimal getProcessTransId();

    //data accessors
    
    //the method for getting the value of field 'DateTime' within the database
    public LocalTimestamp getDateTime();

    //the method for setting the value of field 'DateTime' within the database
    public void setDateTime(LocalTimestamp newDateTime);

    //data accessors
    
    //the method for getting the value of field 'ErrorDesc' within the database
    public String getErrorDesc();

    //the method for setting the value of field 'ErrorDesc' within the database
    public void setErrorDesc(String newErrorDesc);
    
     //data accessors
    
    //the method for getting the value of field 'ValidationCode.Id' within the database
    public BigDecimal getValidationCodeId();

    //the method for setting the value of field 'ValidationCode.Id' within the database
    public void setValidationCodeId( BigDecimal newValidationCodeId );

     //data accessors
    
    //the method for getting the value of field 'Document.Id' within the database
    public BigDecimal getDocumentId();

    //the method for setting the value of field 'Document.Id' within the database
    public void setDocumentId( BigDecimal newDocumentId );
    
    /**
     * Unlike IProcessDocument, this record holds its transaction, validation code and document as
     * BigDecimal ids rather than as linked objects.
     */
    public void successful();

}
