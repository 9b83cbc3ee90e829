/*
 * Describes a supplier as a String code, name and contact plus a short status, each with a getter
 * and a setter. The code is the key that ISupplierLookup.fetchEqual takes.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ISupplier extends IData
{
    public abstract String getSupplierCode();

    public abstract void setSupplierCode(String supplierCode);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getContact();

    public abstract void setContact(String contact);

    public abstract short getStatus();

    public abstract void setStatus(short status);
}
