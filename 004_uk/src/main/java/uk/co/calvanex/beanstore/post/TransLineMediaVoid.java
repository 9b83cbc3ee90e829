/*
 * Concrete line recording the void of a tender line, adding property equality, hashing, name
 * lookup and posting on top of its tranbase parent. Posting goes through flatten, which wraps
 * flattenImpl. flattenImpl builds one TxnMediaData keyed by the header's company, store, till and
 * transaction number and this line's detail number, passes it to addToPosts, and marks the
 * returned record as a voiding line tied to its parent detail number. equals and hashCode read the
 * same getters, with hashCode over a subset of them.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * The instantiable full version of this interface.
 */
public class TransLineMediaVoid
  extends
  uk.co.calvanex.beanstore.tranbase.TransLineMediaVoid
  implements
  ITransLine,
  ICloneable
{
  /**
   * Fixed serialized-form version; changing it breaks deserialization of streams written with the
   * old value.
   */
  private static final long serialVersionUID=2L;

  /**
   * Default constructor.
   *
   * @exception PosException
   */
  public TransLineMediaVoid()
    throws PosException
  {
    super();
  }

  /**
   * Creates a void line as a dependent of the given line.
   * 
   * @param line the tender line being voided
   * @exception PosException
   */
  public TransLineMediaVoid(
    uk.co.calvanex.beanstore.tranbase.TransLineTender line)
    throws PosException
  {
    super(line);
  }

  public Object clone()
  {
    return super.clone();
  }

  /**
   * Holds the object under comparison inside equals, so a loop back through parentLine,
   * parentTransaction or voidedLine to the same pair ends as a match; it is reset in the finally
   * block.
   */
  private Object recursive;
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    if (!(obj instanceof TransLineMediaVoid))
    {
      return false;
    }
    if (obj == recursive)
    {
      return true;
    }
    recursive = obj;
    try
    {
      TransLineMediaVoid another = (TransLineMediaVoid) obj;
      // Eight properties are compared in order, returning false at the first difference; a null
      // object property matches only null.
      if (getCreationTimestamp() == null)
      {
        if (another.getCreationTimestamp() != null)
        {
          return false;
        }
      }
      else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
      {
        return false;
      }
      if (getEndData() == null)
      {
        if (another.getEndData() != null)
        {
          return false;
        }
      }
      else if (!getEndData().equals(another.getEndData()))
      {
        return false;
      }
      if (getOverrideOperator() == null)
      {
        if (another.getOverrideOperator() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getOverrideOperator().equals(another.getOverrideOperator()))
        {
          return false;
        }
      }
      if (getParentLine() == null)
      {
        if (another.getParentLine() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getParentLine().equals(another.getParentLine()))
        {
          return false;
        }
      }
      if (getParentTransaction() == null)
      {
        if (another.getParentTransaction() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getParentTransaction().equals(another.getParentTransaction()))
        {
          return false;
        }
      }
      if (getQuantity() != another.getQuantity())
      {
        return false;
      }
      if (getReason() == null)
      {
        if (another.getReason() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getReason().equals(another.getReason()))
        {
          return false;
        }
      }
      if (getVoidedLine() == null)
      {
        if (another.getVoidedLine() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getVoidedLine().equals(another.getVoidedLine()))
        {
          return false;
        }
      }
      return true;
    }
    finally
    {
      recursive = null;
    }
  }

  /**
   * XORs the hashes of five of the properties equals compares, leaving out parentLine,
   * parentTransaction and voidedLine. Equal lines therefore still hash alike, and hashing never
   * calls into the linked lines. A null property contributes nothing.
   */
  public int hashCode()
  {
    int hash = 0;

    if (getCreationTimestamp() != null)
    {
      hash ^= getCreationTimestamp().hashCode();
    }
    if (getEndData() != null)
    {
      hash ^= getEndData().hashCode();
    }
    if (getOverrideOperator() != null)
    {
      hash ^= getOverrideOperator().hashCode();
    }
    hash ^= new Integer(getQuantity()).hashCode();
    if (getReason() != null)
    {
      hash ^= getReason().hashCode();
    }

    return hash;
  }

  /**
   * Follows the same path rules as the other lines: a dotted name is split at its first dot, and
   * the rest is passed on when the head resolves to IData. quantity comes back boxed, and anything
   * unmatched goes to the parent with the full name.
   */
  public Object getValue(String name)
  {
    int i = name.indexOf('.');
    if (i >= 0)
    {
      Object obj = getValue(name.substring(0, i));
      if (obj instanceof IData)
      {
        return ((IData) obj).getValue(name.substring(i + 1));
      }
    }
    else
    {
      if (name.equals("creationTimestamp"))
        return getCreationTimestamp();
      if (name.equals("endData"))
        return getEndData();
      if (name.equals("overrideOperator"))
        return getOverrideOperator();
      if (name.equals("parentLine"))
        return getParentLine();
      if (name.equals("parentTransaction"))
        return getParentTransaction();
      if (name.equals("quantity"))
        return new Integer(getQuantity());
      if (name.equals("reason"))
        return getReason();
      if (name.equals("voidedLine"))
        return getVoidedLine();
    }
    return super.getValue(name);
  }

  /**
   * Add this transaction line, and all its child lines, to the supplied
   * Vector of objects to insert into the database.
   */
  public void flatten(Vector posts, ITransaction header, IData root)
  {
    // flattenLinesImpl has an empty body here, so flatten adds only the single media record.
    flattenLinesImpl(posts, header, root, true);
    flattenImpl(posts, header, root);
    flattenLinesImpl(posts, header, root, false);
  }

  private void flattenImpl(Vector posts, ITransaction header, IData root)
  {
    TxnMediaData _dTxnMedia = new TxnMediaData();
    _dTxnMedia.companyCode = (String) header.getValue("endData.store.companyCode");
    // Without end data, the detail number key is 0.
    _dTxnMedia.detailNumber = (getEndData()==null?0:getEndData().getDetail()); 
    _dTxnMedia.storeCode = (String) header.getValue("endData.store.storeCode");
    _dTxnMedia.tillNumber = (String) header.getValue("endData.till.tillNumber");
    _dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTxnMedia._action = header.action();
    _dTxnMedia._opaqueData = null;
    // Fields set after this point go on the object addToPosts returns, which need not be the one
    // built above.
    _dTxnMedia = (TxnMediaData) addToPosts(posts, _dTxnMedia);
    // The parent detail number comes from the end data's parent and is 0 when there is no end
    // data.
    _dTxnMedia.parentDetailNumber = (getEndData()==null?0:getEndData().getParent()); 
    _dTxnMedia.state = 0;
    _dTxnMedia.tenderDateTime = getCreationTimestamp();
    // Marks the record as a voiding line; state is written as 0 and the tender time is this line's
    // creation timestamp.
    _dTxnMedia.voidingLine = true;
  }

  private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
  {
  }

  /**
   * Omits parentLine, parentTransaction and voidedLine, so the voided tender line is not printed
   * from here.
   */
  public String toString()
  {
    return "TransLineMediaVoid:creationTimestamp="+getCreationTimestamp()+":endData="+getEndData()+":overrideOperator="+getOverrideOperator()+":quantity="+getQuantity()+":reason="+getReason();
  }

}
