/*
 * Defines a tax rate record as IData, with a getter and setter for each field: a String code, a
 * double rate, a short tax number, active and tax-on-tax flags, an ICurrency amount, an int
 * calculation method and a rule name.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface ITaxInfo extends IData 
{

    public String getTaxCode();
    public void setTaxCode(String strTaxCode);

    public double getRate();
    public void setRate(double dRate);

    public short getTaxNumber();
    public void setTaxNumber(short sTaxNumber);

    public boolean getActive();
    public void setActive(boolean bActive);

    public boolean getTaxOnTax();
    public void setTaxOnTax(boolean bTaxOnTax);

    public ICurrency getAmount();
    public void setAmount(ICurrency icAmount);

    public int getCalcMethod();
    public void setCalcMethod(int iCalcMethod);

    public String getTaxRuleName();
    public void setTaxRuleName(String sTaxRuleName);

}// interface
