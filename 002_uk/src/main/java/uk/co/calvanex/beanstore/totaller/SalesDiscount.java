/*
 * Holds one discount entry as a mutable bean of plain getters and setters with no validation,
 * defaulting or derived values, plus a toString that prints a subset of the fields.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

/**
 * SalesDiscount. Discount entry for a SalesLine.
 */
public class SalesDiscount implements ISalesDiscount
{
    /**
     * With no constructor, every field keeps its Java default until a setter runs: null for the
     * BigDecimal and String fields, 0 for detailNumber and reasonGroupConst, and false for voided.
     */
    private int detailNumber;
    private String discountCode;
    private String discountType;
    /**
     * Read and written through getDiscountValue and setDiscountValue, not accessors named after
     * the field, though toString still labels it discValue.
     */
    private BigDecimal discValue;
    private BigDecimal prgpId;
        private BigDecimal quantity;
    private BigDecimal rate;
    private BigDecimal orguId;
    private BigDecimal promId;
    private String promCode;
    private String promDescription;
    private String pcmpCode;
    private String pcmpName;
    private String reasonCode;
    private String reasonCodeDescription;
    private String reasonType;
    private String reasonTypeDescription;
    /**
     * Exposed through getVoided and setVoided rather than an is-prefixed getter.
     */
    private boolean voided;
    private int reasonGroupConst;
	// Gets/Sets
	public int getDetailNumber() {
		return detailNumber;
	}
	public String getDiscountCode() {
		return discountCode;
	}
	public String getDiscountType() {
		return discountType;
	}
	public BigDecimal getPrgpId() {
		return prgpId;
	}
	public BigDecimal getOrguId() {
		return orguId;
	}
	public BigDecimal getPromId() {
		return promId;
	}
        public BigDecimal getQuantity() {
		return quantity;
	}
	public BigDecimal getRate() {
		return rate;
	}
	public String getPromCode() {
		return promCode;
	}
	public String getPromDescription() {
		return promDescription;
	}
	public String getPcmpCode() {
		return pcmpCode;
	}
	public String getPcmpName() {
		return pcmpName;
	}
        public BigDecimal getDiscountValue() {
            return discValue;
	}
        public boolean getVoided() {
            return voided;
    }
    public int getReasonGroupConst() {
            return reasonGroupConst;
        }
	// Sets
	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
	public void setPrgpId(BigDecimal prgpId) {
		this.prgpId = prgpId;
	}
	public void setOrguId(BigDecimal orguId) {
		this.orguId = orguId;
	}
	public void setPromId(BigDecimal promId) {
		this.promId = promId;
	}
 public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}
	public void setPromCode(String promCode) {
		this.promCode = promCode;
	}
	public void setPromDescription(String promDescription) {
		this.promDescription = promDescription;
	}
	public void setPcmpCode(String pcmpCode) {
		this.pcmpCode = pcmpCode;
	}
	public void setPcmpName(String pcmpName) {
		this.pcmpName = pcmpName;
	}
	public String getReasonCode() {
		 return reasonCode;
	}
	public void setReasonCode(String rCode) {
		        reasonCode = rCode;
	}
	public String getReasonType() {
		 return reasonType;
	}
	public void setReasonType(String rType) {
		        reasonType = rType;
	}

	public void setDiscountValue(BigDecimal discValue) {
		this.discValue = discValue;
	}
	public void setDetailNumber(int detailNumber) {
		this.detailNumber = detailNumber;
	}
        // Sets
        public void setVoided(boolean voided) {
		this.voided = voided;
	}
        public void setReasonGroupConst(int reasonGroupConst) {
                this.reasonGroupConst = reasonGroupConst;
	}
	/**
	 * @return Returns the reasonCodeDescription.
	 */
	public String getReasonCodeDescription()
	{
		return reasonCodeDescription;
	}
	/**
	 * @param reasonCodeDescription The reasonCodeDescription to set.
	 */
	public void setReasonCodeDescription(String reasonCodeDescription)
	{
		this.reasonCodeDescription = reasonCodeDescription;
	}
	/**
	 * @return Returns the reasonTypeDescription.
	 */
	public String getReasonTypeDescription()
	{
		return reasonTypeDescription;
	}
	/**
	 * @param reasonTypeDescription The reasonTypeDescription to set.
	 */
	public void setReasonTypeDescription(String reasonTypeDescription)
	{
		this.reasonTypeDescription = reasonTypeDescription;
	}


	/**
	 * toString provides string representation of object
	 */
	@Override
        public String toString()
	{
		// Builds the text by appending name=value pairs to a fixed label in the order shown; Java
		// string concatenation prints a null BigDecimal or String field as the word null.
		String s =	"SalesLine";
					s+=" detailNumber="+detailNumber;
					s+=" discountCode="+discountCode;
					s+=" discountType="+discountType;
            s+=" discValue="+discValue;
            s+=" prgpId="+prgpId;
            s+=" quantity="+quantity;
            s+=" rate="+rate;
            s+=" orguId="+orguId;
			s+=" voided="+voided;
                        s+=" reasonGroupConst="+reasonGroupConst;
		// The prom, pcmp and reason fields are never appended, so two entries that differ only in
		// those fields give the same string.
		return s;
	}
}
