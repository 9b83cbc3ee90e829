/*
 * Describes a store record as getter and setter pairs. It holds a BigDecimal id, store and company
 * codes, a short status, display messages, six receipt header and six footer lines with their
 * print style flags, address lines, and bank details. The constants give one fetch mode value and
 * four status values for getStoreStatus. Each setter takes the type its getter returns, so one
 * store's values can be copied to another field by field.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IStore extends IData
{
    /**
     * This is an int, unlike the short status constants below. Its value 1 equals STORE_CLOSED, so
     * the two sets must not be compared with each other.
     */
    public static final int FETCH_BY_CODES                = 1;
    
    /**
     * The status values run from 0 to 3. Java's default for a short field is 0, which matches
     * STORE_UNKNOWN if an implementation holds the status in such a field.
     */
    public static final short STORE_UNKNOWN               = 0;
    public static final short STORE_CLOSED                = 1;
    public static final short STORE_OPEN                  = 2;
    public static final short STORE_FORCED_OPEN           = 3;
    
    /**
     * The id is a BigDecimal, the same type IStoreLookup.fetchEqual takes as its key.
     */
    public BigDecimal getId();
    
    public void setId(BigDecimal id);
    
    public String getStoreCode();
    
    public void setStoreCode(String storeCode);
    
    public String getCompanyCode();
    
    public void setCompanyCode(String companyCode);
    
    /**
     * This returns a short of the same type as the STORE_ constants, so compare it with == against
     * each of them.
     */
    public short getStoreStatus();
    
    public void setStoreStatus(short storeStatus);
    
    public String getName();
    
    public void setName(String name);
    
    public String getBanner();
    
    public void setBanner(String banner);
    
    public String getMarquee();
    
    public void setMarquee(String marquee);
    
    /**
     * Header and footer lines are numbered 1 to 6 with a separate getter for each rather than an
     * array. A seventh line would therefore need a new getter and setter pair here and in every
     * implementing class.
     */
    public String getReceiptHeader1();

    public void setReceiptHeader1(String val);

    public String getReceiptHeader2();
    
    public void setReceiptHeader2(String val);

    public String getReceiptHeader3();
    
    public void setReceiptHeader3(String val);
    
    public String getReceiptHeader4();

    public void setReceiptHeader4(String val);

    public String getReceiptHeader5();
    
    public void setReceiptHeader5(String val);

    public String getReceiptHeader6();
    
    public void setReceiptHeader6(String val);

    public String getReceiptFooter1();

    public void setReceiptFooter1(String val);

    public String getReceiptFooter2();
    
    public void setReceiptFooter2(String val);

    public String getReceiptFooter3();
    
    public void setReceiptFooter3(String val);

    public String getReceiptFooter4();
    
    public void setReceiptFooter4(String val);

    public String getReceiptFooter5();
    
    public void setReceiptFooter5(String val);

    public String getReceiptFooter6();

    public void setReceiptFooter6(String val);

    /**
     * The six style flags take no line index. Each one therefore covers the header lines or the
     * footer lines as a group, not a single line.
     */
    public boolean getHeaderBold();

    public void setHeaderBold(boolean val);

    public boolean getHeaderDoubleHeight();

    public void setHeaderDoubleHeight(boolean val);

    public boolean getHeaderDoubleWidth();

    public void setHeaderDoubleWidth(boolean val);

    public boolean getFooterBold();

    public void setFooterBold(boolean val);

    public boolean getFooterDoubleHeight();

    public void setFooterDoubleHeight(boolean val);

    public boolean getFooterDoubleWidth();

    public void setFooterDoubleWidth(boolean val);
    
    public String getChequePayee();
    
    public void setChequePayee(String val);
    
    public String getTransactionInProgressMessage();
    
    public void setTransactionInProgressMessage(String val);
    
    public String getBetweenTransactionMessage();
    
    public void setBetweenTransactionMessage(String val);
    
    public String getSecureModeMessage();
    
    public void setSecureModeMessage(String val);
    
    /**
     * getVatRegNumber and getVatRegNo both return a String, but they are separate members, and
     * nothing in this interface ties one to the other.
     */
    public String getVatRegNumber();
    
    public void setVatRegNumber(String val);
    
    /**
     * The stock value is a BigDecimal, not the ICurrency type that IStoreParams uses for its money
     * amounts.
     */
    public void setStockAuthValue(BigDecimal stockAuthValue);
    
    public BigDecimal getStockAuthValue();

    public String getAddress1();
    
    public void setAddress1(String address1);
    
    public String getAddress2();
    
    public void setAddress2(String address2);

    public String getAddress3();
    
    public void setAddress3(String address3);

    public String getAddress4();
    
    public void setAddress4(String address4);

    public String getAddress5();
    
    public void setAddress5(String address5);

    public String getPostcode();
    
    public void setPostcode(String postcode);

    public String getEmail();
    
    public void setEmail(String email);
    
    public String getVatRegNo();
    
    public void setVatRegNo(String vatRegNo);
    
    /**
     * This returns a BigDecimal, the same type as getId.
     */
    public BigDecimal getGeogRegionId();
    
    public void setGeogRegionId(BigDecimal geogRegionId);
    
    public void setBankAccountNr(String bankAccountNr);
    
    public String getBankAccountNr();
    
    public void setBankName(String bankAccountNr);
    
    public String getBankName();
}
