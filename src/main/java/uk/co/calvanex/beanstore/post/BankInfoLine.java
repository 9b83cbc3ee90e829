/*
 * Makes the direct debit bank information usable as a transaction line: getValue serves its bank
 * properties by name and follows dotted paths, and flatten passes posting on to the linked lines
 * without adding a row for this line.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.address.IAddress;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * Bank information line of a direct debit. Like the card mandate line it posts no row of its
 * own; only its linked lines are flattened.
 */
public class BankInfoLine extends uk.co.calvanex.beanstore.directdebit.BankInfoLine implements ITransLine, ICloneable {
  private static final long serialVersionUID = 2L;

  public BankInfoLine() throws PosException {
  }

  public BankInfoLine(String ownerName, String bankName, IAddress address, String sortCode) throws PosException {
    super(ownerName, bankName, address, sortCode);
  }

  public Object clone() {
    return super.clone();
  }

  public Object getValue(String name) {
    // For a name like "address.x" the part before the first dot is looked up and the rest is asked
    // of it when it is IData; when it is not, the whole dotted name goes to super.getValue.
    int i = name.indexOf('.');
    if (i >= 0) {
      Object obj = this.getValue(name.substring(0, i));
      if (obj instanceof IData)
        return ((IData)obj).getValue(name.substring(i + 1));
    }
    else if (name.equals("ownerName")) return getOwnerName();
    else if (name.equals("bankName")) return getBankName();
    else if (name.equals("address")) return getAddress();
    else if (name.equals("sortCode")) return getSortCode();
    return super.getValue(name);
  }

  public void flatten(Vector posts, ITransaction header, IData root) {
    // Every linked line gets the same header and root, in list order, and a null list posts
    // nothing.
    Vector v = getLinkedItems();
    for (int i = 0; v != null && i < v.size(); i++)
      ((ITransLine)v.elementAt(i)).flatten(posts, header, root);
  }

  public String toString() {
    // Only owner, bank and sort code are shown; the address is left out.
    return "BankInfoLine:ownerName=" + getOwnerName() + ":bankName=" + getBankName() + ":sortCode=" + getSortCode();
  }
}
