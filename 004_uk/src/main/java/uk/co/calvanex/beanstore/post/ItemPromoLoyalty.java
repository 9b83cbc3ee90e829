/*
 * A loyalty-points promotion line that builds on the base promotion class. It adds a promUserType
 * property, field-by-field equality and hashing over the inherited getters, lookup of properties
 * by name or dotted path, and flattening into one TxnDetailDiscountData record in a posts vector.
 * flatten calls the line hook with true, then builds the record, then calls the hook with false.
 * Because the hooks are empty, each flatten call adds exactly one record through addToPosts.
 * equals keeps the object under comparison in a field and clears it when done, so a cycle through
 * associated objects ends instead of recursing forever.
 */
package uk.co.calvanex.beanstore.post;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Inside this file the simple name ItemPromoLoyalty means this subclass, so casts and instanceof
 * checks below exclude plain base-class instances.
 */
public class ItemPromoLoyalty extends uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty 
 implements ITransLine, ICloneable {

	/**
	 * Changing this number makes instances serialized under the current value fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Leaves every field at the base-class defaults; promUserType starts as null.
	 */
	public ItemPromoLoyalty() throws PosException {}

	/**
	 * Gives points but no value, and passes discount code, reason and promotion code to the base;
	 * promUserType stays null.
	 */
	public ItemPromoLoyalty(int points, IDiscountCode discountCode, IReason reason, String promotionCode)
			throws PosException {
		super(points, discountCode, reason, promotionCode);
	}

	/**
	 * Gives both a value and a points count; all arguments go to the base constructor unchanged.
	 */
	public ItemPromoLoyalty(IValue value, int points, IDiscountCode discountCode,
			IReason reason, String promotionCode) throws PosException {
		super(value, points, discountCode, reason, promotionCode);
	}

	/**
	 * Gives a value without points; the base decides what the points count starts as.
	 */
	public ItemPromoLoyalty(IValue value, IDiscountCode discountCode, IReason reason,
			String promotionCode) throws PosException {
		super(value, discountCode, reason, promotionCode);
	}

	/**
	 * Returns whatever the base clone produces; this class sets none of its own fields on the copy
	 * here.
	 */
	public Object clone() {
		return super.clone();
	}

 /**
  * Holds the object currently being compared by equals on this instance, and is null at all other
  * times. If a nested equals call reaches the same pair again, it returns true instead of
  * recursing.
  */
 private Object __equals_recursive;
	
	/**
	 * Two lines are equal when every listed property matches. Primitives are compared with != and
	 * references with a null-safe equals, where two nulls count as a match. The first difference
	 * returns false.
	 */
	public  boolean equals( Object another) {
		
		if( another == this)				return true;		// reflexive
		
		if( ! ( another instanceof ItemPromoLoyalty))
			return false;
		
		// Example: A.equals(B) records B here and then compares parent lines. If that comparison
		// calls A.equals(B) again, this check returns true and the loop ends.
		if( another == __equals_recursive)	return true;		// prevent recursion of associations
		
		__equals_recursive = another;
		
		try {
			
			ItemPromoLoyalty oAnother = (ItemPromoLoyalty)another;
			// Each check returns false at once, so later getters are not called once a difference
			// is found.
			if(getApplyToTotal() != oAnother.getApplyToTotal()) return false;
			if(getCalculatedValue() == null) {
				if(oAnother.getCalculatedValue() != null) return false;
			} else {
				if(!getCalculatedValue().equals(oAnother.getCalculatedValue())) return false;
			}
			if(getCreationTimestamp() == null) {
				if(oAnother.getCreationTimestamp() != null) return false;
			} else {
				if(!getCreationTimestamp().equals(oAnother.getCreationTimestamp())) return false;
			}
			if(getDepartmentCode() == null) {
				if(oAnother.getDepartmentCode() != null) return false;
			} else {
				if(!getDepartmentCode().equals(oAnother.getDepartmentCode())) return false;
			}
			if(getDiscountCode() == null) {
				if(oAnother.getDiscountCode() != null) return false;
			} else {
				if(!getDiscountCode().equals(oAnother.getDiscountCode())) return false;
			}
			if(getDiscountText() == null) {
				if(oAnother.getDiscountText() != null) return false;
			} else {
				if(!getDiscountText().equals(oAnother.getDiscountText())) return false;
			}
			if(getDisplayParent() == null) {
				if(oAnother.getDisplayParent() != null) return false;
			} else {
				if(!getDisplayParent().equals(oAnother.getDisplayParent())) return false;
			}
			if(getEndData() == null) {
				if(oAnother.getEndData() != null) return false;
			} else {
				if(!getEndData().equals(oAnother.getEndData())) return false;
			}
			if(getExtendedValue() == null) {
				if(oAnother.getExtendedValue() != null) return false;
			} else {
				if(!getExtendedValue().equals(oAnother.getExtendedValue())) return false;
			}
			if(getIncludeForSavings() != oAnother.getIncludeForSavings()) return false;
			if(getOverrideOperator() == null) {
				if(oAnother.getOverrideOperator() != null) return false;
			} else {
				if(!getOverrideOperator().equals(oAnother.getOverrideOperator())) return false;
			}
			// Parent line, parent transaction and trigger line are compared here but left out of
			// hashCode. Comparing them can lead into the associated objects' own equals, which is
			// the reason for the recursion guard.
			if(getParentLine() == null) {
				if(oAnother.getParentLine() != null) return false;
			} else {
				if(!getParentLine().equals(oAnother.getParentLine())) return false;
			}
			if(getParentTransaction() == null) {
				if(oAnother.getParentTransaction() != null) return false;
			} else {
				if(!getParentTransaction().equals(oAnother.getParentTransaction())) return false;
			}
			// Points and quantity are plain ints, compared by value.
			if(getPoints() != oAnother.getPoints()) return false;
			if(getPromUserType() == null) {
				if(oAnother.getPromUserType() != null) return false;
			} else {
				if(!getPromUserType().equals(oAnother.getPromUserType())) return false;
			}
			if(getPromotionCode() == null) {
				if(oAnother.getPromotionCode() != null) return false;
			} else {
				if(!getPromotionCode().equals(oAnother.getPromotionCode())) return false;
			}
			if(getQuantity() != oAnother.getQuantity()) return false;
			if(getReason() == null) {
				if(oAnother.getReason() != null) return false;
			} else {
				if(!getReason().equals(oAnother.getReason())) return false;
			}
			if(getReasonType() == null) {
				if(oAnother.getReasonType() != null) return false;
			} else {
				if(!getReasonType().equals(oAnother.getReasonType())) return false;
			}
			if(getSelectable() != oAnother.getSelectable()) return false;
			if(getStaffDiscountTaxCode() == null) {
				if(oAnother.getStaffDiscountTaxCode() != null) return false;
			} else {
				if(!getStaffDiscountTaxCode().equals(oAnother.getStaffDiscountTaxCode())) return false;
			}
			if(getStaffDiscountTaxRate() == null) {
				if(oAnother.getStaffDiscountTaxRate() != null) return false;
			} else {
				if(!getStaffDiscountTaxRate().equals(oAnother.getStaffDiscountTaxRate())) return false;
			}
			if(getTriggerLine() == null) {
				if(oAnother.getTriggerLine() != null) return false;
			} else {
				if(!getTriggerLine().equals(oAnother.getTriggerLine())) return false;
			}
			if(getValue() == null) {
				if(oAnother.getValue() != null) return false;
			} else {
				if(!getValue().equals(oAnother.getValue())) return false;
			}
			if(getValueDiscountable() == null) {
				if(oAnother.getValueDiscountable() != null) return false;
			} else {
				if(!getValueDiscountable().equals(oAnother.getValueDiscountable())) return false;
			}
			// Voidable and voided are compared as booleans, so a voided line never equals an
			// otherwise identical line that is not voided.
			if(getVoidable() != oAnother.getVoidable()) return false;
			if(getVoided() != oAnother.getVoided()) return false;
			return true;
			
		} finally {
			// The guard is cleared on every exit, including early false returns and exceptions, so
			// the next comparison with the same object runs all its checks.
			__equals_recursive = null;
		}
	}

	/**
	 * XORs the hashes of the fields that equals compares, except parent line, parent transaction
	 * and trigger line, and skips null fields. Since the hash uses a subset of the compared
	 * fields, equal objects still get equal hashes. Identical values cancel out: applyToTotal and
	 * includeForSavings both true give 1231 ^ 1231 = 0.
	 */
	public  int hashCode() {

		int _hashCode = 0;
		_hashCode ^= new Boolean(getApplyToTotal()).hashCode();
		if(getCalculatedValue() != null) {
			_hashCode ^= getCalculatedValue().hashCode();
		}
		if(getCreationTimestamp() != null) {
			_hashCode ^= getCreationTimestamp().hashCode();
		}
		if(getDepartmentCode() != null) {
			_hashCode ^= getDepartmentCode().hashCode();
		}
		if(getDiscountCode() != null) {
			_hashCode ^= getDiscountCode().hashCode();
		}
		if(getDiscountText() != null) {
			_hashCode ^= getDiscountText().hashCode();
		}
		if(getDisplayParent() != null) {
			_hashCode ^= getDisplayParent().hashCode();
		}
		if(getEndData() != null) {
			_hashCode ^= getEndData().hashCode();
		}
		if(getExtendedValue() != null) {
			_hashCode ^= getExtendedValue().hashCode();
		}
		_hashCode ^= new Boolean(getIncludeForSavings()).hashCode();
		if(getOverrideOperator() != null) {
			_hashCode ^= getOverrideOperator().hashCode();
		}
		// Integer's hash is the number itself, so 5 points XORs in 5.
		_hashCode ^= new Integer(getPoints()).hashCode();
		if(getPromUserType() != null) {
			_hashCode ^= getPromUserType().hashCode();
		}
		if(getPromotionCode() != null) {
			_hashCode ^= getPromotionCode().hashCode();
		}
		_hashCode ^= new Integer(getQuantity()).hashCode();
		if(getReason() != null) {
			_hashCode ^= getReason().hashCode();
		}
		if(getReasonType() != null) {
			_hashCode ^= getReasonType().hashCode();
		}
		_hashCode ^= new Boolean(getSelectable()).hashCode();
		if(getStaffDiscountTaxCode() != null) {
			_hashCode ^= getStaffDiscountTaxCode().hashCode();
		}
		if(getStaffDiscountTaxRate() != null) {
			_hashCode ^= getStaffDiscountTaxRate().hashCode();
		}
		if(getValue() != null) {
			_hashCode ^= getValue().hashCode();
		}
		if(getValueDiscountable() != null) {
			_hashCode ^= getValueDiscountable().hashCode();
		}
		_hashCode ^= new Boolean(getVoidable()).hashCode();
		_hashCode ^= new Boolean(getVoided()).hashCode();
		return _hashCode;
	}

	/**
	 * Resolves a property name, or a dotted path, to a value, boxing booleans and ints.
	 * anExpression must not be null, because indexOf is called on it first. Names not matched
	 * here, and paths whose head is not IData, go to the base-class lookup with the full
	 * expression.
	 */
	public Object getValue(String anExpression) {
	
		// Only the first dot splits the path. For "endData.detail", this method resolves
		// "endData", then the resulting IData resolves "detail". Longer paths recurse the same way
		// one step at a time.
		int _dot = anExpression.indexOf('.');
		if(_dot >= 0) {
			Object _value = getValue(anExpression.substring(0,  _dot));
			// If the head resolves to null or to a non-IData object, control falls through to the
			// base lookup with the whole dotted expression.
			if(_value instanceof IData) {
				return ((IData)_value).getValue(anExpression.substring(_dot + 1));
			}
		}
		else {
			if( anExpression.equals( "applyToTotal")) {
				return new Boolean(getApplyToTotal());
			}
			else {
				if( anExpression.equals( "calculatedValue")) {
					return getCalculatedValue();
				}
				else {
					if( anExpression.equals( "creationTimestamp")) {
						return getCreationTimestamp();
					}
					else {
						if( anExpression.equals( "departmentCode")) {
							return getDepartmentCode();
						}
						else {
							if( anExpression.equals( "discountCode")) {
								return getDiscountCode();
							}
							else {
								if( anExpression.equals( "discountText")) {
									return getDiscountText();
								}
								else {
									if( anExpression.equals( "displayParent")) {
										return getDisplayParent();
									}
									else {
										if( anExpression.equals( "endData")) {
											return getEndData();
										}
										else {
											if( anExpression.equals( "extendedValue")) {
												return getExtendedValue();
											}
											else {
												if( anExpression.equals( "includeForSavings")) {
													return new Boolean(getIncludeForSavings());
												}
												else {
													if( anExpression.equals( "overrideOperator")) {
														return getOverrideOperator();
													}
													else {
														if( anExpression.equals( "parentLine")) {
															return getParentLine();
														}
														else {
															if( anExpression.equals( "parentTransaction")) {
																return getParentTransaction();
															}
															else {
																if( anExpression.equals( "points")) {
																	return new Integer(getPoints());
																}
																else {
																	if( anExpression.equals( "promUserType")) {
																		return getPromUserType();
																	}
																	else {
																		if( anExpression.equals( "promotionCode")) {
																			return getPromotionCode();
																		}
																		else {
																			if( anExpression.equals( "quantity")) {
																				return new Integer(getQuantity());
																			}
																			else {
																				if( anExpression.equals( "reason")) {
																					return getReason();
																				}
																				else {
																					if( anExpression.equals( "reasonType")) {
																						return getReasonType();
																					}
																					else {
																						if( anExpression.equals( "selectable")) {
																							return new Boolean(getSelectable());
																						}
																						else {
																							if( anExpression.equals( "staffDiscountTaxCode")) {
																								return getStaffDiscountTaxCode();
																							}
																							else {
																								if( anExpression.equals( "staffDiscountTaxRate")) {
																									return getStaffDiscountTaxRate();
																								}
																								else {
																									if( anExpression.equals( "triggerLine")) {
																										return getTriggerLine();
																									}
																									else {
																										if( anExpression.equals( "value")) {
																											return getValue();
																										}
																										else {
																											if( anExpression.equals( "valueDiscountable")) {
																												return getValueDiscountable();
																											}
																											else {
																												if( anExpression.equals( "voidable")) {
																													return new Boolean(getVoidable());
																												}
																												else {
																													if( anExpression.equals( "voided")) {
																														return new Boolean(getVoided());
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Reached for unknown names and for dotted paths that could not be followed here.
		return super.getValue(anExpression);
	}

	
	
	/**
	 * Hook, record, hook is the order in which posts are appended. A subclass that fills
	 * flattenLinesImpl can add records before and after this line's own record.
	 */
	public void flatten( java.util.Vector _posts, ITransaction _txn, IData _root) {
		
		flattenLinesImpl( _posts, _txn, _root, true);
		
		flattenImpl( _posts, _txn, _root);
		
		flattenLinesImpl( _posts, _txn, _root, false);
	}

	/**
	 * Key fields are set from transaction paths before addToPosts. The object it returns, which
	 * may not be the one passed in, is cast back and receives the remaining fields. Writes after
	 * that line go to the returned record.
	 */
	private void flattenImpl( java.util.Vector _posts, ITransaction _txn, IData _root) {
		
		TxnDetailDiscountData _dTxnDetailDiscount = new TxnDetailDiscountData();
		_dTxnDetailDiscount.companyCode = (String)_txn.getValue( "endData.store.companyCode");
		// Detail and discount numbers both come from endData, and both are 0 when endData is null.
		_dTxnDetailDiscount.detailNumber = (getEndData() == null ? (short)0 : (short)getEndData().getDetail());
		_dTxnDetailDiscount.discountNumber = (getEndData() == null ? (short)0 : (short)getEndData().getExtra());
		_dTxnDetailDiscount.storeCode = (String)_txn.getValue( "endData.store.storeCode");
		_dTxnDetailDiscount.tillNumber = (String)_txn.getValue( "endData.till.tillNumber");
		// The transaction number is read through a path on the transaction and unwrapped by
		// FlattenHelper, not taken from this line.
		_dTxnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger(_txn.getValue( "endData.transactionNumber"));
		_dTxnDetailDiscount._action = _txn.action();
		_dTxnDetailDiscount._opaqueData = null;
		_dTxnDetailDiscount = (TxnDetailDiscountData)addToPosts(_posts, _dTxnDetailDiscount);
		
		// With no value the amount is ScaledNumber.ZERO, never null.
		_dTxnDetailDiscount.amount = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
		// The discount type is null if either the discount code or its discount type is missing.
		_dTxnDetailDiscount.discountCodeDiscountTypeDiscountType = (getDiscountCode() != null && getDiscountCode().getDiscountType() != null) ? getDiscountCode().getDiscountType().getDiscountType() : null;
		// The stored discount code is a fixed literal for every loyalty line. Only the discount
		// type above comes from this line's own discount code.
		_dTxnDetailDiscount.discountCodeDiscountCode = "14";
		// The discount date is the line's creation timestamp, not a time taken during flattening.
		_dTxnDetailDiscount.discountDate = getCreationTimestamp();
		_dTxnDetailDiscount.promUserType = getPromUserType();
		_dTxnDetailDiscount.promotionCode = getPromotionCode();
		_dTxnDetailDiscount.reasonReasonTypeReasonType = getReasonType();
		// The reason code is null when no reason is set; the reason type comes from its own
		// getter.
		_dTxnDetailDiscount.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		// Voided lines still produce a record, with only this flag set to show the void.
		_dTxnDetailDiscount.voided = getVoided();
	}

	/**
	 * An empty body, so both calls from flatten add nothing. The _before flag tells whether a call
	 * comes before or after this line's own record.
	 */
	private void flattenLinesImpl( java.util.Vector _posts, ITransaction _txn, IData _root, boolean _before) {
		
	}


	/**
	 * Declared in this class, not the base. It feeds equals, hashCode, toString, the getValue
	 * lookup and the flattened record.
	 */
	protected String promUserType;
	
	public String getPromUserType() {
		return promUserType;
	}

	
	/**
	 * Fires a "promUserType" change with the old and new values, but only when hasListeners() is
	 * true. Setting the same value still goes through this path.
	 */
	public void setPromUserType( String _value) {
		final String _oldValue= promUserType;
		promUserType = _value;
		if(hasListeners())	{
			firePropertyChange( "promUserType", _oldValue, _value);
		}
	}


	
	/**
	 * Gives the class name followed by ":name=value" pairs. Parent line, parent transaction and
	 * trigger line are left out, so the associated objects are not rendered.
	 */
	public String toString() {
		
		return "ItemPromoLoyalty"+
									":applyToTotal=" + getApplyToTotal() + 
									":calculatedValue=" + getCalculatedValue() + 
									":creationTimestamp=" + getCreationTimestamp() + 
									":departmentCode=" + getDepartmentCode() + 
									":discountCode=" + getDiscountCode() + 
									":discountText=" + getDiscountText() + 
									":displayParent=" + getDisplayParent() + 
									":endData=" + getEndData() + 
									":extendedValue=" + getExtendedValue() + 
									":includeForSavings=" + getIncludeForSavings() + 
									":overrideOperator=" + getOverrideOperator() + 
									":points=" + getPoints() + 
									":promUserType=" + getPromUserType() + 
									":promotionCode=" + getPromotionCode() + 
									":quantity=" + getQuantity() + 
									":reason=" + getReason() + 
									":reasonType=" + getReasonType() + 
									":selectable=" + getSelectable() + 
									":staffDiscountTaxCode=" + getStaffDiscountTaxCode() + 
									":staffDiscountTaxRate=" + getStaffDiscountTaxRate() + 
									":value=" + getValue() + 
									":valueDiscountable=" + getValueDiscountable() + 
									":voidable=" + getVoidable() + 
									":voided=" + getVoided() 
			;
	}
	
}
