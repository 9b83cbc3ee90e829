package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

/**
 * Node for caching product group details.
 */
public class PrgpNode implements IPrgpNode {


  
  /**
   * The constructor does no checks, so any field may be null.
   */
  private BigDecimal prgpId;
  private BigDecimal pstrId;
  private String prgpName;
  private String prgpCode;
  private BigDecimal pstrConstant;
  private BigDecimal prgpLevel;
  

  /**
   * Creates a new product group node.
   */ 
  public PrgpNode(BigDecimal prgpId,BigDecimal pstrId,String prgpCode,String prgpName,BigDecimal pstrConstant, BigDecimal prgpLevel) {
    // Code comes before name in the argument list. Both are Strings, so swapping them at a call
    // site still compiles.
    this.prgpId = prgpId;
    this.pstrId = pstrId;
    this.prgpCode = prgpCode;
    this.prgpName = prgpName;
    this.pstrConstant = pstrConstant;
    this.prgpLevel = prgpLevel;
  }

  /**
   * Get Product Group Name.
   */
  public String getPrgpName() {
    return prgpName;
  }

  /**
   * Set Product Group Name.
   */
  public void setPrgpName(String prgpName) {
    this.prgpName = prgpName;
  }

  /**
   * Get Product Group Code.
   */
  public String getPrgpCode() {
    return prgpCode;
  }

  /**
   * Set Product Group Code.
   */
  public void setPrgpCode(String prgpCode) {
    this.prgpCode = prgpCode;
  }

  /**
   * Get Product Group Constant.
   */
  public BigDecimal getPstrConstant() {
    return pstrConstant;
  }

  /**
   * Set Product Group Constant.
   */
  public void setPstrConstant(BigDecimal pstrConstant) {
    this.pstrConstant = pstrConstant;
  }

  /**
   * Get Product Group ID.
   */
  public BigDecimal getPrgpId() {
    return prgpId;
  }

  /**
   * Set Product Group ID.
   */
  public void setPrgpId(BigDecimal prgpId) {
    this.prgpId = prgpId;
  }

  /**
   * Get Product Group Level.
   */
  public BigDecimal getPrgpLevel() {
    return prgpLevel;
  }

  /**
   * Set Product Group Level.
   */
  public void setPrgpLevel(BigDecimal prgpLevel) {
    this.prgpLevel = prgpLevel;
  }
}
