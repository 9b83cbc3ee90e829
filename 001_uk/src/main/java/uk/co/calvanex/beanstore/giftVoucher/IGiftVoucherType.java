/*
 * Describes a gift voucher type as a type code string paired with a description.
 */
package uk.co.calvanex.beanstore.giftVoucher;

public interface IGiftVoucherType {

    public String getType();

    public void setType(String string);

    public String getDescription();

    public void setDescription(String string);

}
