/*
 * Adds one custom query to the product group server: convertQuery sends query number 1 to
 * queryByStructureAndType, which builds a parameterised SQL join of PRODUCT_GROUP with
 * PRODGP_STR_LINK. Every other query number is handled by the superclass.
 */
package com.cytelin.v21.bobject;

import java.math.BigDecimal;
import java.util.Vector;

import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.system.query.QStatement;

public class DProductGroupServer extends com.cytelin.v21.codegen.server.Corporate.DProductGroupServer
{
    
	/* (non-Javadoc)
	 * @see com.cytelin.v21.codegen.server.Corporate.DProductGroupServer#convertQuery(uk.co.calvanex.system.query.QQuery)
	 */
	@Override
	protected QStatement convertQuery(QQuery query)
	{ 
		// Query number 1 is handled here and never reaches the superclass.
		if (query.getQueryNumber() == 1)
			return queryByStructureAndType(query);
		
		return super.convertQuery(query);
	}
	
	/**
	 * Selects the product groups linked to the given structure and type.
	 * 
	 * @param query query whose parameters are the structure id and the type id
	 * @return the statement ordered by product group code
	 */
	protected QStatement queryByStructureAndType(QQuery query)
	{
		// The parameters must be an Object array holding at least two BigDecimals, structure id
		// first and type id second. Anything else fails with a ClassCastException or an
		// ArrayIndexOutOfBoundsException.
		Object parameters[] = (Object[]) query.getParameters();
		BigDecimal pstrId = (BigDecimal) parameters[0];
		BigDecimal prgtId = (BigDecimal) parameters[1];
		
		StringBuffer sql = new StringBuffer("SELECT PRODUCT_GROUP.LCOUNT,PRODUCT_GROUP.PRGP_ADDR_CAPTURE,PRODUCT_GROUP.PRGP_CAN_BE_MERCH,PRODUCT_GROUP.PRGP_CODE,PRODUCT_GROUP.PRGP_CREATED,PRODUCT_GROUP.PRGP_DESC,PRODUCT_GROUP.PRGP_FRAUD_RISK,PRODUCT_GROUP.PRGP_ID,PRODUCT_GROUP.PRGP_INSURE_RISK,PRODUCT_GROUP.PRGP_MAIN_PRGP_ID,PRODUCT_GROUP.PRGP_MODIFIED,PRODUCT_GROUP.PRGP_NAME,PRODUCT_GROUP.ORGU_ID,PRODUCT_GROUP.PRGT_ID,PRODUCT_GROUP.PRGP_REPORT_PRINT,PRODUCT_GROUP.PRGP_TRADE_END,PRODUCT_GROUP.PRGP_TRADE_START,PRODUCT_GROUP.PRGP_TRANSLATION,PRODUCT_GROUP.VALC_ID_SWASTE_CAT,PRODUCT_GROUP.VALC_ID_SDIS_CAT FROM PRODUCT_GROUP");
		Vector arguments = new Vector();
		
		// The link table joins in through the FROM list; the join condition is added further down
		// in the WHERE clause.
		sql.append(",PRODGP_STR_LINK");
		sql.append(" WHERE PRODGP_STR_LINK.PSTR_ID=?");
		// Each argument is added right after its placeholder, so the Vector order matches the
		// order of the question marks.
		arguments.add(pstrId);
		sql.append(" AND PRODGP_STR_LINK.PGPT_ID=?");
		arguments.add(prgtId);
		sql.append(" AND PRODUCT_GROUP.PRGP_ID=PRODGP_STR_LINK.PRGP_ID");
		sql.append(" ORDER BY PRODUCT_GROUP.PRGP_CODE ASC");
				
		return new QStatement(sql.toString(), arguments);
	}
	
}
