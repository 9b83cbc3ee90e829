/*
 * Declares a data record of sale-item settings with getter and setter pairs over IData. It covers
 * price-override, refund and discount flags; SKU type and selection type and quantity; stock,
 * loyalty and merchandise flags; up to five tax method references; staff discount settings; and
 * discount caps. How values are stored or checked is left to implementations.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.baseTax.ITaxMethods;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface IBaseLevel extends IData {

    String getDescription();

    void setDescription(String _description);

    /**
     * Lalo and Halo are held as ICurrency, while the maximum price and the discount caps below are
     * BigDecimal, so callers may need to convert between the two types.
     */
    ICurrency getLalo();

    void setLalo(ICurrency _lalo);

    ICurrency getHalo();

    void setHalo(ICurrency _halo);

    boolean getPriceOverRide();

    void setPriceOverRide(boolean _priceOverRide);

    boolean getCanBeRefunded();

    void setCanBeRefunded(boolean _canBeRefunded);

    boolean getCanBeDiscounted();

    void setCanBeDiscounted(boolean _canBeDiscounted);

    short getSkuType();

    void setSkuType(short _skuType);

    String getSelType();

    void setSelType(String _selType);

    short getSelQty();

    void setSelQty(short _selQty);

    boolean getStockItem();

    void setStockItem(boolean _stockItem);

    /**
     * There are five separate tax slots, getTaxNr through getTaxNr5, each an ITaxMethods
     * reference. The interface sets no rule on which slots may be null or how many apply.
     */
    ITaxMethods getTaxNr();

    void setTaxNr(ITaxMethods _taxNr);

    ITaxMethods getTaxNr2();

    void setTaxNr2(ITaxMethods _taxNr2);

    ITaxMethods getTaxNr3();

    void setTaxNr3(ITaxMethods _taxNr3);

    ITaxMethods getTaxNr4();

    void setTaxNr4(ITaxMethods _taxNr4);

    ITaxMethods getTaxNr5();

    void setTaxNr5(ITaxMethods _taxNr5);

    java.math.BigDecimal getMaxPrize();

    void setMaxPrize(java.math.BigDecimal _maxPrize);

    boolean getCanStaffDisc();

    void setCanStaffDisc(boolean _canStaffDisc);

    /**
     * Staff discounting is split into a boolean permission and a category held as an
     * IValidationCode.
     */
    IValidationCode getStaffDiscCategory();

    void setStaffDiscCategory(IValidationCode _staffDiscCategory);

    boolean getLoyalty();

    void setLoyalty(boolean _loyalty);

    String getSourceSystem();

    void setSourceSystem(String _sourceSystem);

    /**
     * The discount cap comes as two BigDecimal values, an amount and a percent. The interface does
     * not say which one wins when both are set, or what scale the percent uses.
     */
    java.math.BigDecimal getMaxDiscountValue();

    void setMaxDiscountValue(java.math.BigDecimal _maxDiscountValue);

    java.math.BigDecimal getMaxDiscountPercent();

    void setMaxDiscountPercent(java.math.BigDecimal _maxDiscountPercent);

    boolean getCanDepartmentSale();

    void setCanDepartmentSale(boolean _canDepartmentSale);

    boolean getUnknownItem();

    void setUnknownItem(boolean _unknownItem);

    boolean getForceQty();

    void setForceQty(boolean _forceQty);

    boolean getCanBeMerch();

    void setCanBeMerch(boolean _canBeMerch);

    String getTaxGroupCode();

    void setTaxGroupCode(String _taxGroupCode);

}
