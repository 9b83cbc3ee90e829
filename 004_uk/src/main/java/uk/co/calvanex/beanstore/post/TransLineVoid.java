/*
 * Adds value equality, hashing, named-property lookup and flattening to the inherited void line.
 * equals compares eight fields, including the parent line, parent transaction and voided line,
 * while hashCode and toString use only five of them. getValue maps names and dotted paths onto the
 * getters before deferring to the superclass. flatten hands one detail record to addToPosts, with
 * key fields from the header and position fields from endData.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.tranbase.TransLineCommon;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class TransLineVoid
         extends uk.co.calvanex.beanstore.tranbase.TransLineVoid implements ITransLine, ICloneable
{
   private static final long serialVersionUID = 2L;

   // recursion protection for equals
   private Object recursive;

   public TransLineVoid() throws PosException
   {
      super();
   }

   public TransLineVoid(TransLineCommon line) throws PosException
   {
      super(line);
   }

   public Object clone()
   {
      return super.clone();
   }

   /**
    * Object fields are compared with null equal to null, and quantity is compared as an int.
    * Because parentLine, parentTransaction and voidedLine can link back to other lines, recursive
    * records the object under comparison. A nested call that reaches the same pair again returns
    * true instead of recursing forever, and finally resets it on every exit.
    */
   public boolean equals(Object other)
   {
      if (other == this) return true;
      if (!(other instanceof TransLineVoid)) return false;
      if (other == recursive) return true;
      recursive = other;
      try
      {
         TransLineVoid another = (TransLineVoid)other;
         if (getCreationTimestamp() == null)
         {
            if (another.getCreationTimestamp() != null) return false;
         }
         else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
         if (getEndData() == null)
         {
            if (another.getEndData() != null) return false;
         }
         else if (!getEndData().equals(another.getEndData())) return false;
         if (getOverrideOperator() == null)
         {
            if (another.getOverrideOperator() != null) return false;
         }
         else if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
         if (getParentLine() == null)
         {
            if (another.getParentLine() != null) return false;
         }
         else if (!getParentLine().equals(another.getParentLine())) return false;
         if (getParentTransaction() == null)
         {
            if (another.getParentTransaction() != null) return false;
         }
         else if (!getParentTransaction().equals(another.getParentTransaction())) return false;
         if (getQuantity() != another.getQuantity()) return false;
         if (getReason() == null)
         {
            if (another.getReason() != null) return false;
         }
         else if (!getReason().equals(another.getReason())) return false;
         if (getVoidedLine() == null)
         {
            if (another.getVoidedLine() != null) return false;
         }
         else if (!getVoidedLine().equals(another.getVoidedLine())) return false;
         return true;
      }
      finally
      {
         recursive = null;
      }
   }

   /**
    * Leaves out parentLine, parentTransaction and voidedLine, a subset of what equals checks, so
    * equal lines still hash alike and hashing never follows those links. Quantity is always mixed
    * in; an Integer's hash is its value, so quantity 3 XORs in 3.
    */
   public int hashCode()
   {
      int hash = 0;
      if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
      if (getEndData() != null) hash ^= getEndData().hashCode();
      if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
      hash ^= new Integer(getQuantity()).hashCode();
      if (getReason() != null) hash ^= getReason().hashCode();
      return hash;
   }

   /**
    * For a.b the head a is resolved here and, if it is IData, asked for b. A non-IData head or an
    * unmatched plain name falls through to the superclass with the full name. Quantity comes back
    * boxed as an Integer.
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
      else if (name.equals("endData")) return getEndData();
      else if (name.equals("overrideOperator")) return getOverrideOperator();
      else if (name.equals("parentLine")) return getParentLine();
      else if (name.equals("parentTransaction")) return getParentTransaction();
      else if (name.equals("quantity")) return new Integer(getQuantity());
      else if (name.equals("reason")) return getReason();
      else if (name.equals("voidedLine")) return getVoidedLine();
      return super.getValue(name);
   }

   /**
    * The line passes are empty here, so only flattenImpl adds to posts.
    */
   public void flatten(Vector posts, ITransaction header, IData root)
   {
      flattenLinesImpl(posts, header, root, true);
      flattenImpl(posts, header, root);
      flattenLinesImpl(posts, header, root, false);
   }

   private void flattenImpl(Vector posts, ITransaction header, IData root)
   {
     TxnDetailData txnDetail = new TxnDetailData();
     txnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
     // detailNumber, and later level and parentNumber, fall back to 0 when endData is null.
     txnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
     txnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
     txnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
     txnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
     txnDetail._action = header.action();
     txnDetail._opaqueData = null;
     // The key fields and action are set before addToPosts. The remaining fields go onto the
     // object it returns.
     txnDetail = (TxnDetailData)addToPosts(posts, txnDetail);
     txnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
     txnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
     txnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
     // Each reason field is null when the reason is absent, and the type is also null when the
     // reason has no type.
     txnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
     txnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
     // The sale date is this line's own creation timestamp, not a header date.
     txnDetail.saleDate = getCreationTimestamp();
     txnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
     // Every record flattened by this class gets this fixed line type and is marked as a voiding
     // line.
     txnDetail.transLineTypeTransLineType = 21;
     txnDetail.voidingLine = true;
   }

   private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
   {
   }

   public String toString()
   {
      return "TransLineVoid:creationTimestamp="+getCreationTimestamp()+":endData="+getEndData()+":overrideOperator="+getOverrideOperator()+":quantity="+getQuantity()+":reason="+getReason();
   }

}
