/*
 * Adds value equality, hashing, named-property lookup and flattening to the inherited tax total
 * line. equals, hashCode and toString all work over the same five getter values, and getValue maps
 * property names, including dotted paths, onto those getters before deferring to the superclass.
 * flatten turns the line into posted records by running the before-lines hook, the record step,
 * then the after-lines hook. The record step reads transaction-wide fields from the supplied
 * header through getValue paths.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

public class TransLineTotalTax
         extends uk.co.calvanex.beanstore.tranbase.TransLineTotalTax implements ITransLine, ICloneable
{
   private static final long serialVersionUID = 2L;

   // recursion protection for equals
   private Object recursive;

   public TransLineTotalTax() throws PosException
   {
      super();
   }

   public TransLineTotalTax(ICurrency currency, ICurrency otherCurrency)
                           throws PosException
   {
      super(currency, otherCurrency);
   }

   public Object clone()
   {
      return super.clone();
   }

   /**
    * Compares creation timestamp, local NCU media, NCU-or-euro value and the values excluding and
    * including tax, counting two nulls as a match. While a comparison runs, recursive holds the
    * other object, so if a nested field comparison calls back into this equals with that same
    * object it returns true instead of looping. The finally block clears it on every exit,
    * including each early false return.
    */
   public boolean equals(Object other)
   {
      if (other == this) return true;
      if (!(other instanceof TransLineTotalTax)) return false;
      if (other == recursive) return true;
      recursive = other;
      try
      {
         TransLineTotalTax another = (TransLineTotalTax)other;
         if (getCreationTimestamp() == null)
         {
            if (another.getCreationTimestamp() != null) return false;
         }
         else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
         if (getLocalNcuMedia() == null)
         {
            if (another.getLocalNcuMedia() != null) return false;
         }
         else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
         if (getNcuOrEuroValue() == null)
         {
            if (another.getNcuOrEuroValue() != null) return false;
         }
         else if (!getNcuOrEuroValue().equals(another.getNcuOrEuroValue())) return false;
         if (getValueExclTax() == null)
         {
            if (another.getValueExclTax() != null) return false;
         }
         else if (!getValueExclTax().equals(another.getValueExclTax())) return false;
         if (getValueInclTax() == null)
         {
            if (another.getValueInclTax() != null) return false;
         }
         else if (!getValueInclTax().equals(another.getValueInclTax())) return false;
         return true;
      }
      finally
      {
         recursive = null;
      }
   }

   /**
    * XORs the hash codes of the five values equals compares, skipping nulls, so lines that are
    * equal hash alike; a line with all five values null hashes to 0.
    */
   public int hashCode()
   {
      int hash = 0;
      if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
      if (getLocalNcuMedia() != null) hash ^= getLocalNcuMedia().hashCode();
      if (getNcuOrEuroValue() != null) hash ^= getNcuOrEuroValue().hashCode();
      if (getValueExclTax() != null) hash ^= getValueExclTax().hashCode();
      if (getValueInclTax() != null) hash ^= getValueInclTax().hashCode();
      return hash;
   }

   /**
    * A dotted name is split at its first dot: for a.b.c the head a is resolved by this method, and
    * if the result is IData it is asked for b.c. If the head is not IData, or a plain name matches
    * none of the five below, the full name goes to the superclass lookup.
    */
   public Object getValue(String name)
   {
      int dotIndex = name.indexOf('.');
      if (dotIndex >= 0)
      {
         Object owner = getValue(name.substring(0, dotIndex));
         if (owner instanceof IData) return ((IData)owner).getValue(name.substring(dotIndex + 1));
      }
      else if (name.equals("creationTimestamp")) return getCreationTimestamp();
      else if (name.equals("localNcuMedia")) return getLocalNcuMedia();
      else if (name.equals("ncuOrEuroValue")) return getNcuOrEuroValue();
      else if (name.equals("valueExclTax")) return getValueExclTax();
      else if (name.equals("valueInclTax")) return getValueInclTax();
      return super.getValue(name);
   }

   /**
    * Both line passes are empty in this class, so flattenImpl is the only step that touches posts.
    */
   public void flatten(Vector posts, ITransaction header, IData root)
   {
      flattenLinesImpl(posts, header, root, true);
      flattenImpl(posts, header, root);
      flattenLinesImpl(posts, header, root, false);
   }

   private void flattenImpl(Vector posts, ITransaction header, IData root)
   {
     // Only the key fields and the action are set before addToPosts. The reassignment makes every
     // later write land on the object addToPosts returns.
     TxnHeaderData txnHeader = new TxnHeaderData();
     // Each cast assumes the header yields that type for the path; a value of another type throws
     // ClassCastException.
     txnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
     txnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
     txnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
     txnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
     txnHeader._action = header.action();
     txnHeader._opaqueData = null;
     txnHeader = (TxnHeaderData)addToPosts(posts, txnHeader);
     txnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
     txnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
     txnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
     txnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
     txnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
     txnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
     txnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
     txnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
     txnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
     // These paths sit at the header's top level, not under endData or startData.
     txnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
     txnHeader.sealNumber = (String)header.getValue("sealNumber");
     txnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
     txnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
     txnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
     txnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));

   }

   /**
    * Empty here, so the before and after passes in flatten add nothing.
    */
   private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
   {
   }

   public String toString()
   {
      return "TransLineTotalTax:creationTimestamp="+getCreationTimestamp()+":localNcuMedia="+getLocalNcuMedia()+":ncuOrEuroValue="+getNcuOrEuroValue()+":valueExclTax="+getValueExclTax()+":valueInclTax="+getValueInclTax();
   }

}
