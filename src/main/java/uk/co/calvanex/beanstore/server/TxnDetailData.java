/*
 * Holds one line of a till transaction, numbered by detailNumber within the company, store, till
 * and transaction number key. It carries the item and its level-5 hierarchy position, selling
 * location, prices and values, points, fuel pump details, stock attributes, flags for voids,
 * refunds and overrides, and a link to a line of an original transaction.
 */
package uk.co.calvanex.beanstore.server;

import java.math.BigDecimal;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;


/**
 * A TXN_DETAIL row as posted from the till (the post classes fill it in flatten).
 */
public class TxnDetailData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String acNumber;
    public String billOfMaterialsReference;
    public int bonusPoints;
    public boolean byDepartment;
    public String companyCode;
    public String depositRefundDept;
    public String depositSaleDept;
    public String description;
    /**
     * A short, so line numbers go up to 32767; most related rows here also use a short, though the
     * detail address and detail customer rows use an int.
     */
    public short detailNumber;
    public int earnPoints;
    public String fuelingPoint;
    public boolean giftReceipt;
    public boolean itemScanned;
    public boolean itemUnknown;
    public boolean itemVoid;
    public short level;
    /**
     * These four fields name a level-5 node by company, id and two int type codes; TxnPointsData
     * carries the same four under level5-prefixed names.
     */
    public String level5CompanyCode;
    public String level5ID;
    public int level5PrgtType;
    public int level5StructureType;
    public boolean lineRefund;
    public String make;
    public String managerCode;
    public double measure;
    public boolean measureKeyed;
    public int merchandisingFormat;
    public String mobileTelephone;
    public String model;
    public String nozzleNumber;
    public String operatorOperatorCode;
    public String origBarcode;
    /**
     * The original* fields repeat the four-part transaction key plus a detail number for another
     * line; as object and primitive fields they read null or zero when unset.
     */
    public String originalCompanyCode;
    public short originalDetailNumber;
    public String originalStoreCode;
    public String originalTillID;
    public int originalTransactionNumber;
    public short parentNumber;
    public String paymentRef;
    public String pluNumber;
    /**
     * Money values are ScaledNumber objects and stay null until set, while counts such as
     * quantitySold are ints that default to zero.
     */
    public ScaledNumber priceDiscountable;
    public boolean priceOverridden;
    public ScaledNumber priceSold;
    public int promotionPoints;
    public String pumpNumber;
    public int quantitySold;
    public String reasonReasonCode;
    public String reasonReasonTypeReasonType;
    public boolean resellable;
    public LocalTimestamp saleDate;
    public String salesPersonCode;
    public ScaledNumber selfScanPrice;
    public int selfScanType;
    public String sellingCompany;
    public String sellingDepartmentCode;
    public String sellingStore;
    public String sellingSubDepartmentCode;
    public String serialNumber;
    public String sizeCode;
    public String skuCode;
    public String skuOwner;
    public int skuOwnerType;
    public int stockCategory;
    public int stockCondition;
    public String stockLocation;
    public String stopCode;
    public String storeCode;
    public String supplierCode;
    public ScaledNumber systemPrice;
    public String tillNumber;
    /**
     * An int here, whereas SessionDetailData holds transLineTypeTransLineType as a short.
     */
    public int transLineTypeTransLineType;
    public int transactionNumber;
    public String unitOfMeasure;
    public BigDecimal valcIDReason;
    public BigDecimal validationCodeValidationCodeID;
    public ScaledNumber valueLine;
    public ScaledNumber valueLineAllDiscounts;
    public boolean voidingLine;
    public boolean wasSplitPack;

    public String serverClass()
    {
        return "TxnDetail";
    }
}
