package uk.co.calvanex.beanstore.tp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import uk.co.calvanex.beanstore.common.ISession;
import uk.co.calvanex.beanstore.common.ISessionLookup;
import uk.co.calvanex.beanstore.server.SessionData;
import uk.co.calvanex.beanstore.server.SessionDetailData;
import uk.co.calvanex.beanstore.server.SessionEventData;
import uk.co.calvanex.beanstore.server.SessionMediaData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.BasicSQLServer;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.server.ISQLFix;
import uk.co.calvanex.system.iface.server.ISQLFixResult;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.system.query.QStatement;
import uk.co.calvanex.system.util.DateString;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
	Server that generates data for Mainframe.
 */

public class MainframeTransactionPublishServer extends BasicSQLServer
{
	/**
		ZERO BigDecimal
	 */
	protected static final BigDecimal ZERO = new BigDecimal(0);

	/**
		ONE BigDecimal
	 */
	protected static final BigDecimal ONE = new BigDecimal(1);

	/**
		PRICE_OVERRIDDEN BigDecimal
	 */
	protected static final BigDecimal PRICE_OVERRIDDEN = new BigDecimal(999);

	/**
		STAFF_DISCOUNT. BigDecimal
 	 */
	protected static final BigDecimal STAFF_DISCOUNT = new BigDecimal(777);

	/**
		PRICE_OVERRIDDEN_STAFF_DISCOUNT. BigDecimal
	 */
	protected static final BigDecimal PRICE_OVERRIDDEN_STAFF_DISCOUNT = new BigDecimal(997);

	/**
		VOID_OR_REFUND. BigDecimal
	 */
	protected static final BigDecimal VOID_OR_REFUND = new BigDecimal(991);


	/**
	 * The raw cutoffs text as passed to setCutoffs, returned unchanged by getCutoffs.
	 */
	protected String cutoffsString = null;

	/**
	 * Maps company code to Cutoff and is filled by setCutoffs. Companies without an entry use
	 * defaultCutoff.
	 */
	protected Hashtable cutoffs = new Hashtable();
	/**
	 * Every finish time is at or after 00:00:00, so with this cutoff the trading date always
	 * equals the calendar date.
	 */
	protected final Cutoff defaultCutoff = new Cutoff(new LocalTime(0,0,0),true);

	/**
	 * Opened lazily by checkFile and shared by every session record written.
	 */
	protected FileOutputStream cashSessionFile = null;
	protected PrintWriter writer;
	protected String directory = "sessions";
	/**
	 * Cleared after the first check, so the directory is tested at most once per instance.
	 */
	protected boolean directoryCheck = true;
	
	protected TxnDetailData previousDetail = null;
	/**
	 * Carried across lines and across calls. See fetchEqual.
	 */
	protected String previousLevel3 = null;

	/**
	 * Level 5 codes of lottery prize groups, from the comma-separated
	 * beanstore.lottery.prize.productGroups setting.
	 */
	private Vector m_lotteryProductGroups = new Vector();

	/**
		Method to initialise the server
	 */
	public void init()
	{
		super.init();

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.init compile date = 040703");
		}

		// Optional parameter. Without it no cutoffs are loaded and every company uses
		// defaultCutoff.
		String cutoffs = getParameter("cutoffs");
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.init cutoffs=" + cutoffs);
		}
		if (cutoffs != null)
		{
			setCutoffs(cutoffs);
		}

		String directory = getParameter("directory");
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.init directory=" + directory);
		}
		if (directory != null)
		{
			setDirectory(directory);
		}

		// Pick up string of lottery prize product groups.
		String m_lotteryProdGrpsStr = NetworkConfig.getString("beanstore.lottery.prize.productGroups", null);

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.init Lottery prize group string = " + m_lotteryProdGrpsStr);
		}

		// Split into a vector for easy checking later.
		if ((m_lotteryProdGrpsStr != null))
		{
			// StringTokenizer does not trim, so "A, B" gives "A" and " B", and level 5 codes are
			// compared exactly.
			StringTokenizer tok = new StringTokenizer(m_lotteryProdGrpsStr, ",");
			int numTokens = tok.countTokens();

			for (int i=0; i<numTokens; i++)
			{
				m_lotteryProductGroups.add(tok.nextElement());
			}
		}
	}

	/**
		Method to handle fetch. This method handles TxnHeaderData, TxnDetailData, TxnDetailDiscountData, TxnDiscountData,
		SessionData, SessionEventData, SessionMediaData, and SessionDetailData.
		@param	className	Unused
		@param	key			Object that is an instance of java.util.Vector
		@return null
		@exception	VException
	 */
	public Object fetchEqual(String className,Object[] key) throws VException
	{
		try
		{
			// Only key[0] is used, and it must be a Vector of the data objects listed above. A
			// null or empty key is rejected.
			if (key==null || key.length==0)
			{
				throw new VException("MainframeTransactionPublishServer.fetchEqual Object not passed in key array");
			}

			Object posts = key[0];

			if (!(posts instanceof Vector))
			{
				throw new VException("MainframeTransactionPublishServer.fetchEqual Object received is not of type Vector " + posts.getClass().getName());
			}

			Vector data = (Vector)posts;

			Hashtable m0s = new Hashtable();
			Hashtable m1s = new Hashtable();
			Hashtable t2s = new Hashtable();

			String branch = null;
			LocalDate date = null;
			int hour = 0;
			String till = null;
			SessionData session = null;
			SessionEventData sessionEvent = null;
			SessionMediaData sessionMedia = null;

			boolean okay = false;

			for (int i=0; i<data.size(); i++)
			{
				Object obj = data.elementAt(i);
				
				if (log.isLogTraceEnabled())
				{
					log.logTrace("MainframeTransactionPublishServer.fetchEqual obj=" + obj);
				}

				if (obj instanceof TxnHeaderData)
				{
					TxnHeaderData header = (TxnHeaderData)obj;

					// Only process finished transactions. Don't process training mode transactions.
					// Don't process header if we are processing line data for a voided transaction.
					// Don't process header if it is an order lodgement.
					okay = (header.transactionTypeTransactionType == 3) && (!header.trainingMode) && (header.status == 0);

					if (okay)
					{
						branch = header.storeCode;
						// Every M0, M1, M6 and T2 row is keyed by the trading date, not the
						// calendar date. The hour stays the clock hour of finishDateTime and
						// chooses the BM1_QTY_HOUR column. Example: with a 06:00 "today" cutoff, a
						// sale finishing at 02:15 goes to the previous trading date but into hour
						// column 02.
						date = getTradingDate(header.finishDateTime, branch);
						hour = header.finishDateTime.getHour();
						till = header.tillNumber;



						// A voided transaction still counts one customer in M6 for its till. okay
						// is then cleared, so its lines are not aggregated and the M6 call after
						// the loop does not count it a second time.
						if (header.voided)
						{
							processM6Loop(branch,date,till);

							okay = false; // We don't deal with voided transactions at the moment.
						}
					}
				}

				else if (okay && obj instanceof TxnDetailData)
				{
					TxnDetailData detail = (TxnDetailData)obj;
					int lineType = detail.transLineTypeTransLineType;

					if (lineType <= 10) // This ensures that non sales selling codes are not processed, e.g. till float, weight, price check, etc
					{
						String plu = detail.pluNumber;
						String sku = detail.skuCode;
						BigDecimal value = bigDecimal(detail.valueLine);
						BigDecimal qty = bigDecimal(detail.quantitySold);
						BigDecimal weight = bigDecimal(detail.measure);

						// A refund makes value, quantity and weight negative, so it subtracts from
						// every total it is added to.
						if (detail.lineRefund)
						{
							value = value.negate();
							qty = qty.negate();
							weight = weight.negate();
						}

						String level5 = null;
						String level3 = null;

						// By-department sales have no SKU and use "dummy". For an unknown item,
						// level5ID is a level 5 group and the level 3 is looked up. Otherwise
						// level5ID already holds the level 3 code, and the PLU is derived from it
						// by plu().
						if (detail.byDepartment)
						{
							sku = "dummy";

							if (detail.itemUnknown)
							{
								level5 = detail.level5ID;
								level3 = getLevel3CodeByLevel5(level5);
							}
							else
							{
								level5 = "dummy";
								level3 = detail.level5ID;
								plu = plu(level3);
							}
						}
						else
						{
							level5 = detail.level5ID;
							level3 = getLevel3CodeByLevel5(level5);
						}

						// Missing or empty level 5 codes are stored as "????", so M0 and M1 rows
						// never get a null or empty level 5.
						if (level5 == null || level5.equals(""))
						{
							level5 = "????";
						}

						boolean isScanned = detail.itemScanned;
						boolean byDepartment = detail.byDepartment;
						boolean isDiscount = false;

						// Store store level information for M0, and T2 records, except if the item is void.
						if (!detail.itemVoid)
						{
							storeM0(m0s,plu,value,qty,weight,level3,level5,sku,isScanned,isDiscount);
							// The lottery flag keeps negative values of lottery prize groups out
							// of the T2 refund total. It is set when the level 5 code appears in
							// the list read in init.
							storeT2(t2s,level3,value,qty,weight,isScanned,byDepartment,ZERO,ZERO, (level5 != null && m_lotteryProductGroups.contains(level5)));
						}

						// Store price information for all item lines
						BigDecimal priceType = ZERO;

						if (detail.priceOverridden)
						{
							priceType = PRICE_OVERRIDDEN;
						}

						BigDecimal price = bigDecimal(detail.priceSold);

						// This runs after the override check, so a refunded line gets
						// VOID_OR_REFUND even if its price was overridden. A staff discount found
						// below replaces the price type again.
						if (detail.lineRefund)
						{
							price = price.negate();
							priceType = VOID_OR_REFUND;
						}

						BigDecimal systemPrice = bigDecimal(detail.systemPrice);

						boolean isWeighed = isWeighed(sku,branch);

						// Looks at the next element without consuming it. If that element is a
						// TxnDetailDiscountData with a non-zero amount, it changes this line's
						// price type and net price. The same object is still handled on the next
						// pass, where its amount goes to the T2 staff discount.
						if (i < data.size() - 1)
						{
							obj = data.elementAt(i + 1);

							if (obj instanceof TxnDetailDiscountData)
							{
								TxnDetailDiscountData staffDiscount = (TxnDetailDiscountData)obj;
								BigDecimal staffDiscountAmount = bigDecimal(staffDiscount.amount);

								if (!staffDiscountAmount.equals(ZERO))
								{
									if (detail.priceOverridden)
									{
										priceType = PRICE_OVERRIDDEN_STAFF_DISCOUNT;
									}
									else
									{
										priceType = STAFF_DISCOUNT;
									}

									// The 4 here is BigDecimal.ROUND_HALF_UP, not a scale, so the
									// quotient keeps the scale of the discount amount. Example: a
									// price of 2.50 with a discount of 0.30 over qty 2 gives 0.15
									// per unit and a price of 2.35. A discount of 0.10 over qty 3
									// gives 0.03 and a price of 2.47.
									price = price.subtract(staffDiscountAmount.divide(qty, 4));
									log.logTrace("MainframeTransactionPublishServer.fetchEqual priceType=" + priceType + " staffDiscountAmount=" + staffDiscountAmount + " qty=" + qty + " price=" + price);
								}
							}
						}

						storeM1(m1s,plu,priceType,price,systemPrice,qty,weight,level3,level5,sku,isWeighed,isScanned,hour);

						// A voided item keeps its original M1 line and adds a second line under
						// VOID_OR_REFUND with price and quantity negated. storeM1 records the
						// negative quantity as zero, so the void line adds a keyed or scanned
						// count but no quantity. M0 and T2 are not touched for void items.
						if (detail.itemVoid)
						{
							priceType = VOID_OR_REFUND;
							price = price.negate();
							qty = qty.negate();

							storeM1(m1s,plu,priceType,price,systemPrice,qty,weight,level3,level5,sku,isWeighed,isScanned,hour);
						}

						// previousLevel3 is an instance field, so it survives into the next call.
						// A TxnDetailDiscountData line always charges its staff discount to the
						// level 3 of the most recent detail line that passed the line type check.
						previousDetail = detail;
						previousLevel3 = level3;
					}
				}

				else if (okay && obj instanceof TxnDetailDiscountData)
				{
					TxnDetailDiscountData detailDiscount = (TxnDetailDiscountData)obj;

					if (!detailDiscount.voided)
					{
						// The discount can only go to a T2 entry already stored in this call for
						// that level 3. If none exists, the amount is only logged.
						String level3 = previousLevel3;

						if (level3 == null)
						{
							log.logError("MainframeTransactionPublishServer.fetchEqual level3FromPreviousTxnDetailData=" + previousLevel3);
						}
						else
						{
							T2 t2 = (T2)t2s.get(level3);

							if (t2 == null)
							{
								log.logError("MainframeTransactionPublishServer.fetchEqual cannot find T2 for level3=" + level3);
							}
							else
							{
								BigDecimal staffDiscountValue = bigDecimal(detailDiscount.amount);
								t2.staffDiscountValue = t2.staffDiscountValue.add(staffDiscountValue);
								log.logTrace("MainframeTransactionPublishServer.fetchEqual staffDiscountValue=" + staffDiscountValue + " t2=" + t2);
							}
						}
					}
				}

				else if (okay && obj instanceof TxnDiscountData)
				{
					final String dummyPlu = "dummy";

					TxnDiscountData discount = (TxnDiscountData)obj;

					// A promotional discount is posted as a negative value against the level 3
					// group that the promotion is allocated to at this branch. M0 gets it under
					// the PLU derived from that group with zero quantity. M1 gets it under the
					// "dummy" PLU with quantity one, so no keyed or scanned count. T2 gets it in
					// the markdown or multi-link column.
					if (!discount.voided && discount.promotionCode != null)
					{
						BigDecimal priceType = promotionPriceType(discount.promotionCode);
						BigDecimal discountValue = bigDecimal(discount.amount);

						if (!discountValue.equals(ZERO))
						{
							BigDecimal value = discountValue.negate();
							BigDecimal price = value;
							BigDecimal systemPrice = ZERO;
							BigDecimal qty = ZERO;
							BigDecimal weight = ZERO;
							BigDecimal promotionId = promotionId(discount.promotionCode);
							String level3 = getLevel3CodeByPromotion(promotionId,branch);
							String level5 = "dummy";
							String sku = "dummy";
							boolean isWeighed = false;
							boolean isScanned = true;
							boolean isDiscount = true;

							storeM0(m0s,plu(level3),price,qty,weight,level3,level5,sku,isScanned,isDiscount);

							qty = ONE;
							storeM1(m1s,dummyPlu,priceType,price,systemPrice,qty,weight,level3,level5,sku,isWeighed,isScanned,hour);

							boolean isByDepartment = false;
							qty = ZERO;

							// A VALIDATION_CODE constant of 12003 puts the amount in the markdown
							// column. Any other value, including 0 when no row is found, puts it
							// in the multi-link column. Because one discount argument is non-zero,
							// storeT2 leaves keyed, scanned, by-department and refund totals
							// unchanged for this entry.
							int promotionDiscountConstant = getPromotionDiscountConstant(promotionId);
							
							if (promotionDiscountConstant == 12003)
							{
								storeT2(t2s,level3,value,qty,weight,isScanned,isByDepartment,ZERO,discountValue, false);
							}
							else
							{
								storeT2(t2s,level3,value,qty,weight,isScanned,isByDepartment,discountValue,ZERO, false);
							}
						}
					}
				}

				else if (obj instanceof SessionData)
				{
					session = (SessionData)obj;
				}

				else if (obj instanceof SessionEventData)
				{
					sessionEvent = (SessionEventData)obj;

					// An event whose session differs from the current SessionData causes that
					// session to be fetched through the SessionLookup service.
					if (session == null || sessionEvent.sessionID != session.sessionID)
					{
						try
						{
							ISessionLookup sessionLookup = null;
							IServiceManager serviceManager = ServiceManagerFactory.findServiceManager(InstanceThread.currentInstance());

							try
							{
								sessionLookup = (ISessionLookup)serviceManager.getServiceObject("SessionLookup");
							}
							catch (VException ve)
							{
								log.logError("MainframeTransactionPublishServer.init", ve);
							}

							ISession sessionData = sessionLookup.fetchEqual(sessionEvent.sessionID);

							/* Sometimes, e.g. during training, there are no SessionData records.
							   Make the till SAFE to distinguish these.
							*/
							if (sessionData instanceof uk.co.calvanex.beanstore.db.SessionData)
							{
								session = (SessionData)((uk.co.calvanex.beanstore.db.SessionData)sessionData).toServerData(0);
							}
							else if (session != null)
							{
								session.tillTillNumber = "SAFE";
							}
						}
						catch (PosException pe)
						{
							log.logError("MainframeTransactionPublishServer.fetchEqual", pe);
							session = null;
						}

						if (session == null)
						{
							log.logError("MainframeTransactionPublishServer.fetchEqual cannot find session for sessionEvent=" + sessionEvent);
						}
					}

					if (session != null)
					{
						processSessionEvent(session,sessionEvent);
					}
				}

				else if (obj instanceof SessionMediaData)
				{
					// Media and detail lines are written against the most recent SessionData and
					// SessionEventData in the Vector, so they must come after the event they
					// belong to.
					sessionMedia = (SessionMediaData)obj;
					processSessionMedia(session,sessionEvent,sessionMedia);
				}

				else if (obj instanceof SessionDetailData)
				{
					processSessionDetail(session,sessionEvent,sessionMedia,(SessionDetailData)obj);
				}
			}

			Enumeration e = m0s.elements();

			while (e.hasMoreElements())
			{
				M0 m0 = (M0)e.nextElement();

				boolean processed = false;
				int tries = 0;

				// Each pass rereads the stored row, so a retry adds this call's M0 deltas to fresh
				// totals, not stale ones. After three failed passes the deltas for this PLU are
				// not written and the failure is only logged.
				while (tries < 3 && !processed)
				{
					processed = processM0(branch,date,m0);

					if (!processed)
					{
						tries++;

						if (log.isLogTraceEnabled())
						{
							log.logTrace("MainframeTransactionPublishServer.fetchEqual M0 retrying tries=" + tries);
						}
					}
				}

				if (tries == 3)
				{
					log.logError("MainframeTransactionPublishServer.fetchEqual M0 too may tries");
				}
			}

			e = m1s.elements();

			while (e.hasMoreElements())
			{
				M1 m1 = (M1)e.nextElement();

				boolean processed = false;
				int tries = 0;

				while (tries < 3 && !processed)
				{
					processed = processM1(branch,date,m1,hour);

					if (!processed)
					{
						tries++;

						if (log.isLogTraceEnabled())
						{
							log.logTrace("MainframeTransactionPublishServer.fetchEqual M1 retrying tries=" + tries);
						}
					}
				}

				if (tries == 3)
				{
					log.logError("MainframeTransactionPublishServer.fetchEqual M1 too may tries");
				}
			}

			// M6 is counted here only when the last header read was accepted and not voided.
			// Voided headers were already counted when they were read.
			if (okay)
			{
				processM6Loop(branch,date,till);
			}

			e = t2s.elements();

			while (e.hasMoreElements())
			{
				T2 t2 = (T2)e.nextElement();

				boolean processed = false;
				int tries = 0;

				while (tries < 3 && !processed)
				{
					processed = processT2(branch,date,t2);

					if (!processed)
					{
						tries++;

						if (log.isLogTraceEnabled())
						{
							log.logTrace("MainframeTransactionPublishServer.fetchEqual T2 retrying tries=" + tries);
						}
					}
				}

				if (tries == 3)
				{
					log.logError("MainframeTransactionPublishServer.fetchEqual T2 too may tries");
				}
			}

			if (log.isLogTraceEnabled())
			{
				log.logTrace("MainframeTransactionPublishServer.fetchEqual commit");
			}
			// No step above commits. This one commit covers every insert and update made during
			// this call.
			server.commit();

			if (log.isLogTraceEnabled())
			{
				log.logTrace("MainframeTransactionPublishServer.fetchEqual commit done");
			}

			if (cashSessionFile != null)
			{
				writer.close();
				cashSessionFile.close();
				cashSessionFile = null;
			}

			return null;
		}

		catch (SQLException sqle)
		{
			log.logError("MainframeTransactionPublishServer.fetchEqual",sqle);
			throw new VException("MainframeTransactionPublishServer.fetchEqual",sqle);
		}
		catch (IOException ioe)
		{
			log.logError("MainframeTransactionPublishServer.fetchEqual",ioe);
			throw new VException("MainframeTransactionPublishServer.fetchEqual",ioe);
		}
	}

	/**
		Method to process M6 customer counts
		@param	branch	Branch code
		@param	date	Date of the transaction
		@param	till	Till number
		@exception	SQLException
	 */
	protected void processM6Loop(String branch, LocalDate date, String till)
		throws SQLException
	{
		boolean processed = false;
		int tries = 0;

		while (tries < 3 && !processed)
		{
			processed = processM6(branch,date,till);

			if (!processed)
			{
				tries++;

				if (log.isLogTraceEnabled())
				{
					log.logTrace("MainframeTransactionPublishServer.fetchEqual M6 retrying tries=" + tries);
				}
			}
		}

		if (tries == 3)
		{
			log.logError("MainframeTransactionPublishServer.fetchEqual M6 too may tries");
		}
	}

	/**
		Method to get the VALIDATION_CODE for a PROMOTION.
		@param	promotionId	Id of the promotion
		@return	VALIDATION_CODE
		@exception	SQLException
	 */
	protected int getPromotionDiscountConstant(BigDecimal promotionId)
		throws SQLException
	{
		// Returns 0 when the promotion has no VALIDATION_CODE row.
		int promotionDiscountConstant = 0;

 		String sql = "SELECT V.VALC_CONST";
		sql += " FROM VALIDATION_CODE V";
		sql += ",PROMOTION P";
		sql += " WHERE V.VALC_ID=P.VALC_ID";
		sql += " AND P.PROM_ID=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setBigDecimal(++i,promotionId);

		ISQLFixResult rs = statement.executeQueryEx();

		try
		{
			if (rs.next())
			{
				i = 0;

				promotionDiscountConstant = rs.getInt(++i);
			}
		}
		finally
		{
			rs.closeResultSet();
		}

		return promotionDiscountConstant;
	}

	/**
		Method to translate a level3 code to a PLU.
		@param	level3	Level 3 departmernt code
		@return	PLU
	 */
	protected String plu(String level3)
	{
		// Drops the first character and a leading "0" from the next, so "D05" gives "5" and "D12"
		// gives "12". Characters after the third are ignored. level3 needs at least three
		// characters.
		if (level3.substring(1,2).equals("0"))
		{
			return level3.substring(2,3);
		}
		else
		{
			return level3.substring(1,3);
		}
	}

	/**
		Method to translate a promotion code into a price type. If the promotion code is not valid then the
		price type is set to 992 and the error is logged.
		@param	promotionCode	Promotion code
		@return	BigDecimal value
		@exception	SQLException
	 */
	protected BigDecimal promotionPriceType(String promotionCode)
		throws SQLException
	{
		BigDecimal promotionPriceType = null;

		try
		{
			// Any failure, including a null code, one shorter than three characters or a
			// non-numeric prefix, gives 992. "123ABC" gives 123.
			promotionPriceType = new BigDecimal(promotionCode.substring(0,3));
		}
		catch (Throwable t)
		{
			log.logError("MainframeTransactionPublishServer.promotionPriceType invalid promotionCode promotionCode=" + promotionCode + " promotionPriceType" + promotionPriceType);
			promotionPriceType = new BigDecimal(992);
		}

		return promotionPriceType;
	}

	/**
		Method to get the PROMOTION id for a promotion code
		@param	promotionCode	Promotion code
		@return	PROMOTION Id
		@exception	SQLException
	 */
	protected BigDecimal promotionId(String promotionCode)
		throws SQLException
	{
		// Returns null when no promotion has this code.
		BigDecimal promotionId = null;

 		String sql = "SELECT P.PROM_ID";
		sql += " FROM PROMOTION P";
		sql += " WHERE P.PROM_CODE=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setString(++i,promotionCode);

		ISQLFixResult rs = statement.executeQueryEx();

		try
		{
			if (rs.next())
			{
				i = 0;

				promotionId = rs.getBigDecimal(++i);
			}
		}
		finally
		{
			rs.closeResultSet();
		}

		return promotionId;
	}

	/**
		Method to determine if an SKU should be treated as weighed.
		@param	sku			SKU code
		@param	outletCode	Outlet code
		@return	true if weighed
		@exception	SQLException
	 */
	protected boolean isWeighed(String sku, String outletCode)
		throws SQLException
	{
		return isWeighed(sku,outletCode,outletCode);
	}

	/**
		Method to determine if an SKU should be treated as weighed.
		@param	sku			SKU code
		@param	orguCode	ORG_UNIT code for the current level in the hierarcy
		@param	outletCode	Outlet code
		@return	true if weighed
		@exception	SQLException
	 */
	protected boolean isWeighed(String sku, String orguCode, String outletCode)
		throws SQLException
	{
		boolean isWeighed = false;

 		String sql = "SELECT L.PROU_PROD_HANDLING";
		sql += " FROM PROD_ORGU_LINK L";
		sql += ",ORG_UNIT O";
		sql += ",PRODUCT P";
		sql += " WHERE P.PROD_ID=L.PROD_ID";
		sql += " AND O.ORGU_ID=L.ORGU_ID";
		sql += " AND P.PROD_SKU=?";
		sql += " AND O.ORGU_CODE=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setString(++i,sku);
		statement.setString(++i,orguCode);

		ISQLFixResult rs = statement.executeQueryEx();

		try
		{
			// Only a PROU_PROD_HANDLING of 20 counts as weighed. A link found with any other value
			// gives false.
			if (rs.next())
			{
				i = 0;

				int handling = rs.getInt(++i);

				isWeighed = handling == 20;
			}
			else
			{
				rs.closeResultSet();

 				sql = "SELECT P.ORGU_CODE";
				sql += " FROM ORG_UNIT P,ORG_UNIT O,ORGU_OSTRUCT_LINK L";
				sql += " WHERE O.ORGU_CODE=?";
				sql += " AND O.ORGU_ID=L.ORGU_CHILD_ID";
				sql += " AND P.ORGU_ID=L.ORGU_ID";

				statement = server.getStatement(sql,STMT_ONCE);
				i = 0;

				statement.setString(++i,orguCode);

				rs = statement.executeQueryEx();

				if (rs.next())
				{
					i = 0;

					String parentCode = rs.getString(++i);

					isWeighed = isWeighed(sku,parentCode,outletCode);
				}
				else
				{
					log.logError("MainframeTransactionPublishServer.isWeighed cannot find prog_orgu_link for sku=" + sku  + " orguCode=" + outletCode);
				}
			}
		}
		finally
		{
			rs.closeResultSet();
		}

		return isWeighed;
	}

	/**
		Method to translate a ScaledNumber to an BigDecimal
		@param 	scaledNumber	ScaledNumber to be converted
		@return	BigDecimal equivalent
	 */
	protected BigDecimal bigDecimal(ScaledNumber scaledNumber)
	{
		// Converts through the printed form, so decimal digits are kept as shown. A null gives
		// ZERO.
		return scaledNumber == null ? ZERO : new BigDecimal(scaledNumber.toString());
	}

	/**
		Method to convert a double to a BigDecimal
		@param 	value	Double value
		@return	BigDecimal equivalent
	 */
	protected BigDecimal bigDecimal(double value)
	{
		// -Infinity values are treated as zero
		return new BigDecimal(value == Double.NEGATIVE_INFINITY ? 0 : value);
	}

	/**
		Method to store total values for an M0 record. A HashTable is used to store these, with the plu as the key.
		@param	m0s			HashTable of previously stored values
		@param	plu			PLU code
		@param	value		Transaction value
		@param	qty			Transaction qty
		@param	weight		Transaction weight
		@param	level3		Level 3 department code
		@param	level5		Level 5 department code
		@param	sku			SKU code
		@param	isScanned	true if item scanned, false if keyed
		@param	isDiscount	true if processing a discount, false if processing an item
	 */
	protected void storeM0(Hashtable m0s, String plu, BigDecimal value, BigDecimal qty, BigDecimal weight, String level3, String level5, String sku, boolean isScanned, boolean isDiscount)
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.storeM0 plu=" + plu);
			log.logTrace("MainframeTransactionPublishServer.storeM0 value=" + value);
			log.logTrace("MainframeTransactionPublishServer.storeM0 qty=" + qty);
			log.logTrace("MainframeTransactionPublishServer.storeM0 weight=" + weight);
			log.logTrace("MainframeTransactionPublishServer.storeM0 level3=" + level3);
			log.logTrace("MainframeTransactionPublishServer.storeM0 level5=" + level5);
			log.logTrace("MainframeTransactionPublishServer.storeM0 sku=" + sku);
			log.logTrace("MainframeTransactionPublishServer.storeM0 isScanned=" + isScanned);
			log.logTrace("MainframeTransactionPublishServer.storeM0 isDiscount=" + isDiscount);
		}

		// M0 totals are keyed by PLU alone, so lines with the same PLU but different SKUs or price
		// types add into one entry.
		M0 m0 = (M0)m0s.get(plu);
		BigDecimal keyed = isDiscount ? ZERO : (isScanned ? ZERO : ONE);
		BigDecimal scanned = isDiscount ? ZERO : (isScanned ? ONE : ZERO);
		// customers is one only for the first line of a PLU in this call. It counts transactions
		// that contain the PLU, not units. Discounts never count.
		BigDecimal customers = isDiscount ? ZERO : (m0 == null ? ONE : ZERO);

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.storeM0 keyed=" + keyed);
			log.logTrace("MainframeTransactionPublishServer.storeM0 scanned=" + scanned);
		}

		// A negative quantity also makes the keyed and scanned counts negative. Example: selling
		// and refunding the same scanned item in one call gives scanned 1 + (-1) = 0 and qty 0,
		// while customers stays 1.
		if (qty.compareTo(ZERO) < 0)
		{
			scanned = scanned.negate();
			keyed = keyed.negate();
		}

		if (m0 == null)
		{
			m0 = new M0(plu,sku,level3,level5,value,qty,weight,keyed,scanned,customers);
			m0s.put(plu,m0);
		}
		else
		{
			m0.value = m0.value.add(value);
			m0.qty = m0.qty.add(qty);
			m0.weight = m0.weight.add(weight);
			m0.scanned = m0.scanned.add(scanned);
			m0.keyed = m0.keyed.add(keyed);
			m0.customers = m0.customers.add(customers);
		}
	}

	/**
		Method to process an M0 record
		@param	branch	Branch code
		@param	date	Date of the transaction
		@param	m0		M0 record
		@return	true if processed, false otherwise
		@exception	SQLException
	 */
	protected boolean processM0(String branch, LocalDate date, M0 m0)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.processM0 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.processM0 date=" + date);
			log.logTrace("MainframeTransactionPublishServer.processM0 m0=" + m0);
		}

		boolean processed = false;

 		String sql = "SELECT";
		sql += " BM0_TOTAL_VALUE";
		sql += ",BM0_TOTAL_QUANTITY";
		sql += ",BM0_TOTAL_WEIGHT";
		sql += ",BM0_QTY_KEYED";
		sql += ",BM0_QTY_SCANNED";	
		sql += ",BM0_QTY_CUSTOMERS";
		sql += ",LCOUNT";
		sql += " FROM MAINFRAME_M0";
		sql += " WHERE BM0_ORGU_CODE_OUTL=?";
		sql += " AND BM0_DATE=?";
		sql += " AND BM0_SELLING_CODE=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,m0.plu);

		ISQLFixResult rs = statement.executeQueryEx();

		// If the row exists, this call's deltas are added to the stored totals and written back
		// under the LCOUNT guard. If there is no row, it is inserted with LCOUNT 1. A failed
		// insert throws SQLException instead of returning false, so it goes back to the caller as
		// a VException and is not retried.
		if (rs.next())
		{
			BigDecimal value = rs.getBigDecimal(1);
			BigDecimal qty = rs.getBigDecimal(2);
			BigDecimal weight = rs.getBigDecimal(3);
			BigDecimal keyed = rs.getBigDecimal(4);
			BigDecimal scanned = rs.getBigDecimal(5);
			BigDecimal customers = rs.getBigDecimal(6);
			BigDecimal lcount = rs.getBigDecimal(7);
	
			value = value.add(m0.value);
			qty = qty.add(m0.qty);
			weight = weight.add(m0.weight);
			scanned = scanned.add(m0.scanned);
			keyed = keyed.add(m0.keyed);
			customers = customers.add(m0.customers);
	
			processed = updateM0(branch,date,m0.plu,value,qty,weight,keyed,scanned,customers,lcount);
		}
		else
		{
			insertM0(branch,date,m0);
			processed = true;
		}

		rs.closeResultSet();

		return processed;
	}

	/**
		Method to store an existing M0 record
		@param	branch		Branch code
		@param	date		Date of the transaction
		@param	plu			PLU for the M0 record
		@param	value		Total transaction value
		@param	qty			Total transaction qty
		@param	weight		Total transaction weight
		@param	keyed		Total keyed qty
		@param	scanned		Total scaned qty
		@param	customers	Total number of customers
		@param	lcount		LCOUNT value
		@return	true if processed, false otherwise
		@exception	SQLException
	 */
	protected boolean updateM0(String branch, LocalDate date, String plu,
			BigDecimal value, BigDecimal qty, BigDecimal weight, BigDecimal keyed, BigDecimal scanned, BigDecimal customers, BigDecimal lcount)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.updateM0 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.updateM0 date==" + date);
			log.logTrace("MainframeTransactionPublishServer.updateM0 plu=" + plu);
			log.logTrace("MainframeTransactionPublishServer.updateM0 value=" + value);
			log.logTrace("MainframeTransactionPublishServer.updateM0 qty=" + qty);
			log.logTrace("MainframeTransactionPublishServer.updateM0 weight=" + weight);
			log.logTrace("MainframeTransactionPublishServer.updateM0 keyed=" + keyed);
			log.logTrace("MainframeTransactionPublishServer.updateM0 scanned=" + scanned);
			log.logTrace("MainframeTransactionPublishServer.updateM0 customers=" + customers);
			log.logTrace("MainframeTransactionPublishServer.updateM0 lcount=" + lcount);
		}

 		String sql = "UPDATE MAINFRAME_M0 SET";
		sql += " BM0_TOTAL_VALUE=?";
		sql += ",BM0_TOTAL_QUANTITY=?";
		sql += ",BM0_TOTAL_WEIGHT=?";
		sql += ",BM0_QTY_KEYED=?";
		sql += ",BM0_QTY_SCANNED=?";
		sql += ",BM0_QTY_CUSTOMERS=?";
		sql += ",LCOUNT=?";
		sql += " WHERE BM0_ORGU_CODE_OUTL=?";
		sql += " AND BM0_DATE=?";
		sql += " AND BM0_SELLING_CODE=?";
		// LCOUNT works as an optimistic lock. The row is updated only if no other writer has
		// changed it since processM0 read it, and each successful update raises LCOUNT by one. If
		// no rows are updated, the totals that were read are stale, and fetchEqual rereads the row
		// and tries again, up to three times.
		sql += " AND LCOUNT=?";

		ISQLFix statement = server.getStatement(sql,STMT_UPDATE);
		int i = 0;

		statement.setBigDecimal(++i,value);
		statement.setBigDecimal(++i,qty);
		statement.setBigDecimal(++i,weight);
		statement.setBigDecimal(++i,keyed);
		statement.setBigDecimal(++i,scanned);
		statement.setBigDecimal(++i,customers);
		statement.setBigDecimal(++i,lcount.add(ONE));
		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,plu);
		statement.setBigDecimal(++i,lcount);

		int rowsUpdated = statement.executeUpdate();

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.updateM0 rowsUpdated=" + rowsUpdated);
		}

		// True only when the row still held the LCOUNT value that was read. False sends fetchEqual
		// back through processM0, which rereads the row and applies the same M0 deltas again.
		return rowsUpdated != 0;
	}

	/**
		Method to insert a new M0 record
		@param	branch	Branch code
		@param	date	Date of the transaction
		@param	m0		M0 record
		@exception	SQLException
	 */
	protected void insertM0(String branch, LocalDate date, M0 m0)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.insertM0 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.insertM0 date=" + date);
			log.logTrace("MainframeTransactionPublishServer.insertM0 m0=" + m0);
		}

 		String sql = "INSERT INTO MAINFRAME_M0";
		sql += "(BM0_ORGU_CODE_OUTL";
		sql += ",BM0_DATE";
		sql += ",BM0_SELLING_CODE";
		sql += ",BM0_TOTAL_VALUE";
		sql += ",BM0_TOTAL_QUANTITY";
		sql += ",BM0_TOTAL_WEIGHT";
		sql += ",BM0_PRGP_CODE_LVL3";
		sql += ",BM0_PRGP_CODE_LVL5";
		sql += ",BM0_PROD_SKU";
		sql += ",BM0_QTY_KEYED";
		sql += ",BM0_QTY_SCANNED";
		sql += ",BM0_QTY_CUSTOMERS";
		sql += ",LCOUNT";
		sql += ")VALUES";
		sql += "(?,?,?,?,?,?,?,?,?,?,?,?,?)";

		ISQLFix statement = server.getStatement(sql,STMT_UPDATE);
		int i = 0;

		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,m0.plu);
		statement.setBigDecimal(++i,m0.value);
		statement.setBigDecimal(++i,m0.qty);
		statement.setBigDecimal(++i,m0.weight);
		statement.setString(++i,m0.level3);
		statement.setString(++i,m0.level5);
		statement.setString(++i,m0.sku);
		statement.setBigDecimal(++i,m0.keyed);
		statement.setBigDecimal(++i,m0.scanned);
		statement.setBigDecimal(++i,m0.customers);
		statement.setBigDecimal(++i,ONE);

		int rowsUpdated = statement.executeUpdate();

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.insertM0 rowsUpdated=" + rowsUpdated);
		}
	}

	/**
		Method to create and store an M1 record in memory
		@param	m1s			HashTable of previously stored values
		@param	plu			PLU code
		@param	priceType	Price Type code (individual price)
		@param	price		Price
		@param	systemPrice	System price
		@param	qty			Transaction qty
		@param	weight		Transaction weight
		@param	level3		Level 3 department code
		@param	level5		Level 5 department code
		@param	sku			SKU code
		@param	isWeighed	true if weigh scale is used, false otherwise
		@param	isScanned	true if item scanned, false if keyed
		@param	hour		Hour of sale (0-23)
	 */
	protected void storeM1(Hashtable m1s, String plu, BigDecimal priceType, BigDecimal price, BigDecimal systemPrice, BigDecimal qty, BigDecimal weight, String level3, String level5, String sku, boolean isWeighed, boolean isScanned, int hour)
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.storeM1 plu=" + plu);
			log.logTrace("MainframeTransactionPublishServer.storeM1 priceType=" + priceType);
			log.logTrace("MainframeTransactionPublishServer.storeM1 price=" + price);
			log.logTrace("MainframeTransactionPublishServer.storeM1 systemPrice=" + systemPrice);
			log.logTrace("MainframeTransactionPublishServer.storeM1 qty=" + qty);
			log.logTrace("MainframeTransactionPublishServer.storeM1 weight=" + weight);
			log.logTrace("MainframeTransactionPublishServer.storeM1 level3=" + level3);
			log.logTrace("MainframeTransactionPublishServer.storeM1 level5=" + level5);
			log.logTrace("MainframeTransactionPublishServer.storeM1 sku=" + sku);
			log.logTrace("MainframeTransactionPublishServer.storeM1 isWeighed=" + isWeighed);
			log.logTrace("MainframeTransactionPublishServer.storeM1 isScanned=" + isScanned);
			log.logTrace("MainframeTransactionPublishServer.storeM1 hour=" + hour);
		}

		BigDecimal keyed = ZERO;
		BigDecimal scanned = ZERO;

		// The "dummy" PLU used for promotional discounts adds no keyed or scanned count.
		if (!plu.equals("dummy"))
		{
			if (isScanned)
			{
				scanned = ONE;
			}
			else
			{
				keyed = ONE;
			}
		}

		// Negative quantities from refunds and voids are recorded as zero, so M1 quantities and
		// hour columns never decrease. The negative price and the price type carry the direction
		// instead.
		if (qty.compareTo(ZERO) < 0)
		{
			qty = ZERO;
		}

		// There is one M1 entry per PLU, price type, price and system price. BigDecimal.toString
		// keeps the scale, so 2.5 and 2.50 make different keys.
		M1 m1 = (M1)m1s.get(getM1Key(plu,priceType,price,systemPrice));

		if (m1 == null)
		{
			m1 = new M1(plu,priceType,price,systemPrice,qty,weight,level3,level5,sku,isWeighed,keyed,scanned);
			m1s.put(getM1Key(plu,priceType,price,systemPrice),m1);
		}
		else
		{
			m1.qty = m1.qty.add(qty);
			m1.weight = m1.weight.add(weight);
			m1.scanned = m1.scanned.add(scanned);
			m1.keyed = m1.keyed.add(keyed);
		}
	}

	/**
		Method to process an M1 record
		@param	branch	Branch code
		@param	date	Date of the transaction
		@param	m1		M1 record
		@param	hour	Hour of sale
		@return	true if processed, false otherwise
		@exception	SQLException
	 */
	protected boolean processM1(String branch, LocalDate date, M1 m1, int hour)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.processM1 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.processM1 date=" + date);
			log.logTrace("MainframeTransactionPublishServer.processM1 m1=" + m1);
		}

		boolean processed = false;

		String hourString = "" + hour;

		// The two-digit hour chooses the column, so hour 7 reads BM1_QTY_HOUR_07. The column name
		// is built into the SQL text, so hour must be 0 to 23 for the column to exist.
		if (hourString.length() == 1)
		{
			hourString = "0" + hourString;
		}

 		String sql = "SELECT";
		sql += " BM1_TOTAL_QUANTITY";
		sql += ",BM1_TOTAL_WEIGHT";
		sql += ",BM1_QTY_KEYED";
		sql += ",BM1_QTY_SCANNED";
		sql += ",BM1_QTY_CUSTOMERS";
		sql += ",BM1_QTY_HOUR_" + hourString;
		sql += ",LCOUNT";
		sql += " FROM MAINFRAME_M1";
		sql += " WHERE BM1_ORGU_CODE_OUTL=?";
		sql += " AND BM1_DATE=?";
		sql += " AND BM1_SELLING_CODE=?";
		sql += " AND BM1_PRICE_TYPE=?";
		sql += " AND BM1_PRICE_SOLD=?";
		sql += " AND BM1_SYSTEM_PRICE=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,m1.plu);
		statement.setBigDecimal(++i,m1.priceType);
		statement.setBigDecimal(++i,m1.price);
		statement.setBigDecimal(++i,m1.systemPrice);

		ISQLFixResult rs = statement.executeQueryEx();

		if (rs.next())
		{
			i = 0;

			BigDecimal qty = rs.getBigDecimal(++i);
			BigDecimal weight = rs.getBigDecimal(++i);
			BigDecimal keyed = rs.getBigDecimal(++i);
			BigDecimal scanned = rs.getBigDecimal(++i);
			BigDecimal customers = rs.getBigDecimal(++i);
			BigDecimal qtyHour = rs.getBigDecimal(++i);
			BigDecimal lcount = rs.getBigDecimal(++i);
	
			qty = qty.add(m1.qty);
			weight = weight.add(m1.weight);
			scanned = scanned.add(m1.scanned);
			keyed = keyed.add(m1.keyed);
			// customers rises by one per call for each existing M1 row this transaction touches,
			// whatever the quantity. A new row starts at one.
			customers = customers.add(ONE);
			qtyHour = qtyHour.add(m1.qty);
	
			// hourString is passed rather than the int, so updateM1 writes the same column that
			// was read.
			processed = updateM1(branch,date,m1.plu,m1.priceType,m1.price,m1.systemPrice,qty,weight,keyed,scanned,customers,hourString,qtyHour,lcount);
		}
		else
		{
			insertM1(branch,date,m1,hour);
			processed = true;
		}

		rs.closeResultSet();

		return processed;
	}

	/**
		Method to store an existing M1 record
		@param	branch		Branch code
		@param	date		Date of the transaction
		@param	plu			PLU for the M1 record
		@param	priceType	Price Type
		@param	price		Price
		@param	systemPrice	System price
		@param	qty			Total transaction qty
		@param	weight		Total transaction weight
		@param	keyed		Total keyed qty
		@param	scanned		Total scaned qty
		@param	customers	Total number of customers
		@param	hour		Hour of sale
		@param	qtyHour		Total transaction qty for the hour.
		@param	lcount		LCOUNT value
		@return	true if processed, false otherwise
		@exception	SQLException
	 */
	protected boolean updateM1(String branch, LocalDate date, String plu, BigDecimal priceType, BigDecimal price, BigDecimal systemPrice, 
			BigDecimal qty, BigDecimal weight, BigDecimal keyed, BigDecimal scanned, BigDecimal customers, String hour, BigDecimal qtyHour, BigDecimal lcount)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.updateM1 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.updateM1 date==" + date);
			log.logTrace("MainframeTransactionPublishServer.updateM1 plu=" + plu);
			log.logTrace("MainframeTransactionPublishServer.updateM1 priceType=" + priceType);
			log.logTrace("MainframeTransactionPublishServer.updateM1 price=" + price);
			log.logTrace("MainframeTransactionPublishServer.updateM1 systemPrice=" + systemPrice);
			log.logTrace("MainframeTransactionPublishServer.updateM1 qty=" + qty);
			log.logTrace("MainframeTransactionPublishServer.updateM1 weight=" + weight);
			log.logTrace("MainframeTransactionPublishServer.updateM1 keyed=" + keyed);
			log.logTrace("MainframeTransactionPublishServer.updateM1 scanned=" + scanned);
			log.logTrace("MainframeTransactionPublishServer.updateM1 customers=" + customers);
			log.logTrace("MainframeTransactionPublishServer.updateM1 hour=" + hour);
			log.logTrace("MainframeTransactionPublishServer.updateM1 qtyHour=" + qtyHour);
			log.logTrace("MainframeTransactionPublishServer.updateM1 lcount=" + lcount);
		}

 		String sql = "UPDATE MAINFRAME_M1 SET";
		sql += " BM1_TOTAL_QUANTITY=?";
		sql += ",BM1_TOTAL_WEIGHT=?";
		sql += ",BM1_QTY_KEYED=?";
		sql += ",BM1_QTY_SCANNED=?";
		sql += ",BM1_QTY_CUSTOMERS=?";
		sql += ",BM1_QTY_HOUR_" + hour + "=?";
		sql += ",LCOUNT=?";
		sql += " WHERE BM1_ORGU_CODE_OUTL=?";
		sql += " AND BM1_DATE=?";
		sql += " AND BM1_SELLING_CODE=?";
		sql += " AND BM1_PRICE_TYPE=?";
		sql += " AND BM1_PRICE_SOLD=?";
		sql += " AND BM1_SYSTEM_PRICE=?";
		sql += " AND LCOUNT=?";

		ISQLFix statement = server.getStatement(sql,STMT_UPDATE);
		int i = 0;

		statement.setBigDecimal(++i,qty);
		statement.setBigDecimal(++i,weight);
		statement.setBigDecimal(++i,keyed);
		statement.setBigDecimal(++i,scanned);
		statement.setBigDecimal(++i,customers);
		statement.setBigDecimal(++i,qtyHour);
		statement.setBigDecimal(++i,lcount.add(ONE));
		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,plu);
		statement.setBigDecimal(++i,priceType);
		statement.setBigDecimal(++i,price);
		statement.setBigDecimal(++i,systemPrice);
		statement.setBigDecimal(++i,lcount);

		int rowsUpdated = statement.executeUpdate();

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.updateM1 rowsUpdated=" + rowsUpdated);
		}

		return rowsUpdated != 0;
	}

	/**
		Method to insert a new M1 record
		@param	branch	Branch code
		@param	date	Date of the transaction
		@param	m1		M1 record
		@param	hour	Hour of sale
		@exception	SQLException
	 */
	protected void insertM1(String branch, LocalDate date, M1 m1, int hour)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.insertM1 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.insertM1 date=" + date);
			log.logTrace("MainframeTransactionPublishServer.insertM1 m1=" + m1);
			log.logTrace("MainframeTransactionPublishServer.insertM1 hour=" + hour);
		}

 		String sql = "INSERT INTO MAINFRAME_M1";
		sql += "(BM1_ORGU_CODE_OUTL";
		sql += ",BM1_DATE";
		sql += ",BM1_SELLING_CODE";
		sql += ",BM1_PRICE_TYPE";
		sql += ",BM1_PRICE_SOLD";
		sql += ",BM1_SYSTEM_PRICE";
		sql += ",BM1_TOTAL_QUANTITY";
		sql += ",BM1_TOTAL_WEIGHT";
		sql += ",BM1_PRGP_CODE_LVL3";
		sql += ",BM1_PRGP_CODE_LVL5";
		sql += ",BM1_PROD_SKU";
		sql += ",BM1_IS_WEIGHED";
		sql += ",BM1_QTY_KEYED";
		sql += ",BM1_QTY_SCANNED";
		sql += ",BM1_QTY_CUSTOMERS";
		sql += ",BM1_QTY_HOUR_00";
		sql += ",BM1_QTY_HOUR_01";
		sql += ",BM1_QTY_HOUR_02";
		sql += ",BM1_QTY_HOUR_03";
		sql += ",BM1_QTY_HOUR_04";
		sql += ",BM1_QTY_HOUR_05";
		sql += ",BM1_QTY_HOUR_06";
		sql += ",BM1_QTY_HOUR_07";
		sql += ",BM1_QTY_HOUR_08";
		sql += ",BM1_QTY_HOUR_09";
		sql += ",BM1_QTY_HOUR_10";
		sql += ",BM1_QTY_HOUR_11";
		sql += ",BM1_QTY_HOUR_12";
		sql += ",BM1_QTY_HOUR_13";
		sql += ",BM1_QTY_HOUR_14";
		sql += ",BM1_QTY_HOUR_15";
		sql += ",BM1_QTY_HOUR_16";
		sql += ",BM1_QTY_HOUR_17";
		sql += ",BM1_QTY_HOUR_18";
		sql += ",BM1_QTY_HOUR_19";
		sql += ",BM1_QTY_HOUR_20";
		sql += ",BM1_QTY_HOUR_21";
		sql += ",BM1_QTY_HOUR_22";
		sql += ",BM1_QTY_HOUR_23";
		sql += ",LCOUNT";
		sql += ")VALUES";
		// 40 placeholders: 15 leading columns, 24 hour columns and LCOUNT. The setters below must
		// follow the order of the column list.
		sql += "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		ISQLFix statement = server.getStatement(sql,STMT_UPDATE);
		int i = 0;

		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,m1.plu);
		statement.setBigDecimal(++i,m1.priceType);
		statement.setBigDecimal(++i,m1.price);
		statement.setBigDecimal(++i,m1.systemPrice);
		statement.setBigDecimal(++i,m1.qty);
		statement.setBigDecimal(++i,m1.weight);
		statement.setString(++i,m1.level3);
		statement.setString(++i,m1.level5);
		statement.setString(++i,m1.sku);
		statement.setBoolean(++i,m1.isWeighed);
		statement.setBigDecimal(++i,m1.keyed);
		statement.setBigDecimal(++i,m1.scanned);
		statement.setBigDecimal(++i,ONE);

		// Only the column for the sale hour gets the quantity. The other 23 start at zero.
		for (int j=0; j<24; j++)
		{
			if (j == hour)
			{
				statement.setBigDecimal(++i,m1.qty);
			}
			else
			{
				statement.setBigDecimal(++i,ZERO);
			}
		}

		statement.setBigDecimal(++i,ONE);

		int rowsUpdated = statement.executeUpdate();

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.insertM1 rowsUpdated=" + rowsUpdated);
		}
	}

	/**
		Method to get the hashtable key for a M1 record
		@param	plu			PLU for the M1 record
		@param	priceType	Price Type
		@param	price		Price
		@param	systemPrice	System price
	 */
	protected String getM1Key(String plu, BigDecimal priceType, BigDecimal price, BigDecimal systemPrice)
	{
		return plu + "|" + priceType + "|" + price + "|" + systemPrice;
	}

	/**
		Method to process M6 customer counts
		@param	branch	Branch code
		@param	date	Date of the transaction
		@param	till	Till number
		@return	true if processed, false otherwise
		@exception	SQLException
	 */
	protected boolean processM6(String branch, LocalDate date, String till)
		throws SQLException
	{
		boolean processed = false;

 		String sql = "SELECT";
		sql += " BM6_QTY_CUSTOMERS";
		sql += ",LCOUNT";
		sql += " FROM MAINFRAME_M6";
		sql += " WHERE BM6_ORGU_CODE_OUTL=?";
		sql += " AND BM6_DATE=?";
		sql += " AND BM6_DEVC_SHORT_DESC=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,till);

		ISQLFixResult rs = statement.executeQueryEx();

		if (rs.next())
		{
			i = 0;

			BigDecimal customers = rs.getBigDecimal(++i);
			BigDecimal lcount = rs.getBigDecimal(++i);
	
			// Each call adds one customer for the till on the trading date. A new row starts with
			// one customer and LCOUNT 1.
			customers = customers.add(ONE);

			processed = updateM6(branch,date,till,customers,lcount);
		}
		else
		{
			insertM6(branch,date,till);
			processed = true;
		}

		rs.closeResultSet();

		return processed;
	}

	/**
		Method to store an existing M6 record
		@param	branch		Branch code
		@param	date		Date of the transaction
		@param	till		Till number
		@param	customers	Current total number of customers
		@param	lcount		LCOUNT value
		@return	true if processed, false otherwise
		@exception	SQLException
	 */
	protected boolean updateM6(String branch, LocalDate date, String till,
			BigDecimal customers, BigDecimal lcount)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.updateM6 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.updateM6 date==" + date);
			log.logTrace("MainframeTransactionPublishServer.updateM6 till=" + till);
			log.logTrace("MainframeTransactionPublishServer.updateM6 customers=" + customers);
			log.logTrace("MainframeTransactionPublishServer.updateM6 lcount=" + lcount);
		}

 		String sql = "UPDATE MAINFRAME_M6 SET";
		sql += " BM6_QTY_CUSTOMERS=?";
		sql += ",LCOUNT=?";
		sql += " WHERE BM6_ORGU_CODE_OUTL=?";
		sql += " AND BM6_DATE=?";
		sql += " AND BM6_DEVC_SHORT_DESC=?";
		sql += " AND LCOUNT=?";

		ISQLFix statement = server.getStatement(sql,STMT_UPDATE);
		int i = 0;

		statement.setBigDecimal(++i,customers);
		statement.setBigDecimal(++i,lcount.add(ONE));
		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,till);
		statement.setBigDecimal(++i,lcount);

		int rowsUpdated = statement.executeUpdate();

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.updateM6 rowsUpdated=" + rowsUpdated);
		}

		return rowsUpdated != 0;
	}

	/**
		Method to insert a new M6 record
		@param	branch	Branch code
		@param	date	Date of the transaction
		@param	till	Till number
		@exception	SQLException
	 */
	protected void insertM6(String branch, LocalDate date, String till)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.insertM6 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.insertM6 date=" + date);
			log.logTrace("MainframeTransactionPublishServer.insertM6 till=" + till);
		}

 		String sql = "INSERT INTO MAINFRAME_M6";
		sql += "(BM6_ORGU_CODE_OUTL";
		sql += ",BM6_DATE";
		sql += ",BM6_DEVC_SHORT_DESC";
		sql += ",BM6_QTY_CUSTOMERS";
		sql += ",LCOUNT";
		sql += ")VALUES";
		sql += "(?,?,?,?,?)";

		ISQLFix statement = server.getStatement(sql,STMT_UPDATE);
		int i = 0;

		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,till);
		statement.setBigDecimal(++i,ONE);
		statement.setBigDecimal(++i,ONE);

		int rowsUpdated = statement.executeUpdate();

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.insertM6 rowsUpdated=" + rowsUpdated);
		}
	}

	/**
		Method to store total values for a T2 record. A HashTable is used to store these, with the level 3
		department code as the key.
		@param	t2s						HashTable of previously stored values
		@param	level3					Level 3 department code
		@param	value					Transaction value
		@param	qty						Transaction qty
		@param	weight					Transaction weight
		@param	isScanned				True if item scanned
		@param	isByDepartment			True if item is by department
		@param	multilinkDiscountValue 	Multi-link discount
		@param	markdownDiscountValue	Markdown discount
		@param	isLottery				Whether or not this item is a prize which is associated with a lottery.
	 */
	protected void storeT2(Hashtable t2s, String level3, BigDecimal value, BigDecimal qty,
				BigDecimal weight, boolean isScanned, boolean isByDepartment,
				BigDecimal multilinkDiscountValue, BigDecimal markdownDiscountValue, boolean isLottery)
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.storeT2 level3=" + level3);
			log.logTrace("MainframeTransactionPublishServer.storeT2 value=" + value);
			log.logTrace("MainframeTransactionPublishServer.storeT2 qty=" + qty);
			log.logTrace("MainframeTransactionPublishServer.storeT2 weight=" + weight);
			log.logTrace("MainframeTransactionPublishServer.storeT2 isScanned=" + isScanned);
			log.logTrace("MainframeTransactionPublishServer.storeT2 isByDepartment=" + isByDepartment);
			log.logTrace("MainframeTransactionPublishServer.storeT2 multilinkDiscountValue=" + multilinkDiscountValue);
			log.logTrace("MainframeTransactionPublishServer.storeT2 markdownDiscountValue=" + markdownDiscountValue);
			log.logTrace("MainframeTransactionPublishServer.storeT2 isLottery=" + isLottery);
		}

		BigDecimal byDepartment = ZERO;
		BigDecimal byDepartmentValue = ZERO;
		BigDecimal keyed = ZERO;
		BigDecimal scanned = ZERO;

		// Keyed, scanned and by-department counts come only from item lines. Discount entries
		// carry a non-zero multi-link or markdown value and add to none of them.
		if (multilinkDiscountValue.equals(ZERO) && markdownDiscountValue.equals(ZERO))
		{
			// By-department sales in level 3 "D99" are counted as keyed or scanned, not as
			// by-department sales.
			if (isByDepartment && !level3.equals("D99"))
			{
				byDepartment = qty;
				byDepartmentValue = value;
			}
			else
			{
				if (isScanned)
				{
					scanned = qty;
				}
				else
				{
					keyed = qty;
				}
			}
		}

		BigDecimal refundValue = ZERO;

		// refunds from lottery departments are excluded from this refund total
		if (!(isLottery))
		{
			// Example: a refunded line of -3.20 adds -3.20 to both value and the refunded value. A
			// lottery prize line of -3.20 adds only to value.
			if (value.compareTo(ZERO) < 0 && multilinkDiscountValue.equals(ZERO) && markdownDiscountValue.equals(ZERO))
			{
				refundValue = value;
			}
		}

		// T2 is keyed by level 3 code alone. The staff discount starts at zero here and is added
		// later by TxnDetailDiscountData lines in fetchEqual.
		T2 t2 = (T2)t2s.get(level3);

		if (t2 == null)
		{
			t2 = new T2(level3,value,qty,weight,keyed,scanned,byDepartment,byDepartmentValue,refundValue,multilinkDiscountValue,markdownDiscountValue,ZERO);
			t2s.put(level3,t2);
		}
		else
		{
			t2.value = t2.value.add(value);
			t2.qty = t2.qty.add(qty);
			t2.weight = t2.weight.add(weight);
			t2.scanned = t2.scanned.add(scanned);
			t2.byDepartment = t2.byDepartment.add(byDepartment);
			t2.byDepartmentValue = t2.byDepartmentValue.add(byDepartmentValue);
			t2.keyed = t2.keyed.add(keyed);
			t2.refundedValue = t2.refundedValue.add(refundValue);
			t2.multilinkDiscountValue = t2.multilinkDiscountValue.add(multilinkDiscountValue);
			t2.markdownDiscountValue = t2.markdownDiscountValue.add(markdownDiscountValue);
		}

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.storeT2 t2=" + t2);
		}
	}

	/**
		Method to process an T2 record
		@param	branch	Branch code
		@param	date	Date of the transaction
		@param	t2		T2 record
		@return	true if processed, false otherwise
		@exception	SQLException
	 */
	protected boolean processT2(String branch, LocalDate date, T2 t2)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.processT2 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.processT2 date=" + date);
			log.logTrace("MainframeTransactionPublishServer.processT2 t2=" + t2);
		}

		boolean processed = false;

 		String sql = "SELECT";
		sql += " BT2_TOTAL_VALUE";
		sql += ",BT2_TOTAL_QUANTITY";
		sql += ",BT2_TOTAL_WEIGHT";
		sql += ",BT2_QTY_KEYED";
		sql += ",BT2_QTY_SCANNED";
		sql += ",BT2_QTY_DEPT_SALE";
		sql += ",BT2_VAL_DEPT_SALE";
		sql += ",BT2_VALUE_REFUNDED";
		sql += ",BT2_QTY_CUSTOMERS";
		sql += ",BT2_MULTILINK_DISC";
		sql += ",BT2_MARKDOWN_DISC";
		sql += ",BT2_STAFF_DISCOUNT";
		sql += ",LCOUNT";
		sql += " FROM MAINFRAME_T2";
		sql += " WHERE BT2_ORGU_CODE_OUTL=?";
		sql += " AND BT2_DATE=?";
		sql += " AND BT2_PRGP_CODE_LVL3=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,t2.level3);

		ISQLFixResult rs = statement.executeQueryEx();

		if (rs.next())
		{
			i = 0;

			BigDecimal value = rs.getBigDecimal(++i);
			BigDecimal qty = rs.getBigDecimal(++i);
			BigDecimal weight = rs.getBigDecimal(++i);
			BigDecimal keyed = rs.getBigDecimal(++i);
			BigDecimal scanned = rs.getBigDecimal(++i);
			BigDecimal byDepartment = rs.getBigDecimal(++i);
			BigDecimal byDepartmentValue = rs.getBigDecimal(++i);
			BigDecimal refundedValue = rs.getBigDecimal(++i);
			BigDecimal customers = rs.getBigDecimal(++i);
			BigDecimal multilinkDiscountValue = rs.getBigDecimal(++i);
			BigDecimal markdownDiscountValue = rs.getBigDecimal(++i);
			BigDecimal staffDiscountValue = rs.getBigDecimal(++i);
			BigDecimal lcount = rs.getBigDecimal(++i);
	
			value = value.add(t2.value);
			qty = qty.add(t2.qty);
			weight = weight.add(t2.weight);
			keyed = keyed.add(t2.keyed);
			scanned = scanned.add(t2.scanned);
			byDepartment = byDepartment.add(t2.byDepartment);
			byDepartmentValue = byDepartmentValue.add(t2.byDepartmentValue);
			refundedValue = refundedValue.add(t2.refundedValue);
			// customers rises by one per call for each level 3 group, however many lines the
			// transaction had in it.
			customers = customers.add(ONE);
			multilinkDiscountValue = multilinkDiscountValue.add(t2.multilinkDiscountValue);
			markdownDiscountValue = markdownDiscountValue.add(t2.markdownDiscountValue);
			staffDiscountValue = staffDiscountValue.add(t2.staffDiscountValue);
	
			processed = updateT2(branch,date,t2.level3,value,qty,weight,keyed,scanned,byDepartment,byDepartmentValue,refundedValue,customers,multilinkDiscountValue,markdownDiscountValue,staffDiscountValue,lcount);
		}
		else
		{
			insertT2(branch,date,t2);
			processed = true;
		}

		rs.closeResultSet();

		return processed;
	}

	/**
		Method to store an existing T2 record
		@param	branch						Branch code
		@param	date						Date
		@param	level3						Level 3 department code
		@param	value						Total transaction value
		@param	qty							Total transaction qty
		@param	weight						Total transaction weight
		@param	keyed						Total keyed qty
		@param	scanned						Total scanned qty
		@param	byDepartment				Qty of by department type sell
		@param	byDepartmentValue			Value of by department type sell
		@param	refundedValue				Value of refunds
		@param	customers					Total number of customers
		@param	multilinkDiscountValue		Multilink discount value
		@param	markdownDiscountValue		Markdown discount value
		@param	staffDiscountValue			Staff discount value
		@param	lcount						LCOUNT value
		@return	true if processed, false otherwise
		@exception	SQLException
	 */
	protected boolean updateT2(String branch, LocalDate date, String level3, BigDecimal value, BigDecimal qty,
		BigDecimal weight, BigDecimal keyed, BigDecimal scanned, BigDecimal byDepartment, BigDecimal byDepartmentValue, BigDecimal refundedValue,
		BigDecimal customers, BigDecimal multilinkDiscountValue, BigDecimal markdownDiscountValue, BigDecimal staffDiscountValue, BigDecimal lcount)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.updateT2 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.updateT2 date==" + date);
			log.logTrace("MainframeTransactionPublishServer.updateT2 level3=" + level3);
			log.logTrace("MainframeTransactionPublishServer.updateT2 value=" + value);
			log.logTrace("MainframeTransactionPublishServer.updateT2 qty=" + qty);
			log.logTrace("MainframeTransactionPublishServer.updateT2 weight=" + weight);
			log.logTrace("MainframeTransactionPublishServer.updateT2 keyed=" + keyed);
			log.logTrace("MainframeTransactionPublishServer.updateT2 scanned=" + scanned);
			log.logTrace("MainframeTransactionPublishServer.updateT2 byDepartment=" + byDepartment);
			log.logTrace("MainframeTransactionPublishServer.updateT2 byDepartmentValue=" + byDepartmentValue);
			log.logTrace("MainframeTransactionPublishServer.updateT2 refundedValue=" + refundedValue);
			log.logTrace("MainframeTransactionPublishServer.updateT2 customers=" + customers);
			log.logTrace("MainframeTransactionPublishServer.updateT2 multilinkDiscountValue=" + multilinkDiscountValue);
			log.logTrace("MainframeTransactionPublishServer.updateT2 markdownDiscountValue=" + markdownDiscountValue);
			log.logTrace("MainframeTransactionPublishServer.updateT2 staffDiscountValue=" + staffDiscountValue);
			log.logTrace("MainframeTransactionPublishServer.updateT2 lcount=" + lcount);
		}

 		String sql = "UPDATE MAINFRAME_T2 SET";
		sql += " BT2_TOTAL_VALUE=?";
		sql += ",BT2_TOTAL_QUANTITY=?";
		sql += ",BT2_TOTAL_WEIGHT=?";
		sql += ",BT2_QTY_KEYED=?";
		sql += ",BT2_QTY_SCANNED=?";
		sql += ",BT2_QTY_DEPT_SALE=?";
		sql += ",BT2_VAL_DEPT_SALE=?";
		sql += ",BT2_VALUE_REFUNDED=?";
		sql += ",BT2_QTY_CUSTOMERS=?";
		sql += ",BT2_MULTILINK_DISC=?";
		sql += ",BT2_MARKDOWN_DISC=?";
		sql += ",BT2_STAFF_DISCOUNT=?";
		sql += ",LCOUNT=?";
		sql += " WHERE BT2_ORGU_CODE_OUTL=?";
		sql += " AND BT2_DATE=?";
		sql += " AND BT2_PRGP_CODE_LVL3=?";
		sql += " AND LCOUNT=?";

		ISQLFix statement = server.getStatement(sql,STMT_UPDATE);
		int i = 0;

		statement.setBigDecimal(++i,value);
		statement.setBigDecimal(++i,qty);
		statement.setBigDecimal(++i,weight);
		statement.setBigDecimal(++i,keyed);
		statement.setBigDecimal(++i,scanned);
		statement.setBigDecimal(++i,byDepartment);
		statement.setBigDecimal(++i,byDepartmentValue);
		statement.setBigDecimal(++i,refundedValue);
		statement.setBigDecimal(++i,customers);
		statement.setBigDecimal(++i,multilinkDiscountValue);
		statement.setBigDecimal(++i,markdownDiscountValue);
		statement.setBigDecimal(++i,staffDiscountValue);
		statement.setBigDecimal(++i,lcount.add(ONE));
		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,level3);
		statement.setBigDecimal(++i,lcount);

		int rowsUpdated = statement.executeUpdate();

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.updateT2 rowsUpdated=" + rowsUpdated);
		}

		return rowsUpdated != 0;
	}

	/**
		Method to insert a new T2 record
		@param	branch	Branch code
		@param	date	Date of the transaction
		@param	t2		T2 record
		@exception	SQLException
	 */
	protected void insertT2(String branch, LocalDate date, T2 t2)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.insertT2 branch=" + branch);
			log.logTrace("MainframeTransactionPublishServer.insertT2 date=" + date);
			log.logTrace("MainframeTransactionPublishServer.insertT2 m0=" + t2);
		}

 		String sql = "INSERT INTO MAINFRAME_T2";
		sql += "(BT2_ORGU_CODE_OUTL";
		sql += ",BT2_DATE";
		sql += ",BT2_PRGP_CODE_LVL3";
		sql += ",BT2_TOTAL_VALUE";
		sql += ",BT2_TOTAL_QUANTITY";
		sql += ",BT2_TOTAL_WEIGHT";
		sql += ",BT2_QTY_KEYED";
		sql += ",BT2_QTY_SCANNED";
		sql += ",BT2_QTY_DEPT_SALE";
		sql += ",BT2_VAL_DEPT_SALE";
		sql += ",BT2_VALUE_REFUNDED";
		sql += ",BT2_QTY_CUSTOMERS";
		sql += ",BT2_MULTILINK_DISC";
		sql += ",BT2_MARKDOWN_DISC";
		sql += ",BT2_STAFF_DISCOUNT";
		sql += ",LCOUNT";
		sql += ")VALUES";
		sql += "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		ISQLFix statement = server.getStatement(sql,STMT_UPDATE);
		int i = 0;

		statement.setString(++i,branch);
		statement.setString(++i,DateString.toString(date));
		statement.setString(++i,t2.level3);
		statement.setBigDecimal(++i,t2.value);
		statement.setBigDecimal(++i,t2.qty);
		statement.setBigDecimal(++i,t2.weight);
		statement.setBigDecimal(++i,t2.keyed);
		statement.setBigDecimal(++i,t2.scanned);
		statement.setBigDecimal(++i,t2.byDepartment);
		statement.setBigDecimal(++i,t2.byDepartmentValue);
		statement.setBigDecimal(++i,t2.refundedValue);
		statement.setBigDecimal(++i,ONE);
		statement.setBigDecimal(++i,t2.multilinkDiscountValue);
		statement.setBigDecimal(++i,t2.markdownDiscountValue);
		statement.setBigDecimal(++i,t2.staffDiscountValue);
		statement.setBigDecimal(++i,ONE);

		int rowsUpdated = statement.executeUpdate();

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.insertT2 rowsUpdated=" + rowsUpdated);
		}
	}

	/**
		Method to process a SessionEventData object
		@param	session		SessionData object
		@param	event		SessionEventData object
		@exception	IOException
	 */
	protected void processSessionEvent(SessionData session, SessionEventData event)
		throws IOException
	{
		String reference = event.reference;

		if (event.eventType.equalsIgnoreCase("R"))
		{
			reference = session.imbalanceReason;
		}

		checkFile(session);

		write("SE",mapping.getStoreCode(),session.tillTillNumber,event.sessionID,
			event.sequenceNumber,event.eventType,session.startDate,event.eventDateTime,
			event.eventOperatorOperatorCode,(short)0,(short)0,ZERO,(short)0,ZERO,event.reasonReasonCode,
			reference,event.collectionDate,event.collectionReference);
	}

	/**
		Method to process a SessionMediaData object
		@param	session		SessionData object
		@param	event		SessionEventData object
		@param	media		SessionMediaData object
		@exception	IOException
	 */
	protected void processSessionMedia(SessionData session, SessionEventData event, SessionMediaData media)
		throws IOException
	{
		String reference = event.reference;

		if (event.eventType.equalsIgnoreCase("R"))
		{
			reference = session.imbalanceReason;
		}

		checkFile(session);

		write("SM",mapping.getStoreCode(),session.tillTillNumber,event.sessionID,
			event.sequenceNumber,event.eventType,session.startDate,event.eventDateTime,
			event.eventOperatorOperatorCode,media.mediaMediaTypeMediaType,
			media.mediaMediaNumber,bigDecimal(media.mediaValue),(short)0,ZERO,event.reasonReasonCode,
			reference,event.collectionDate,event.collectionReference);
	}

	/**
		Method to process a SessionDetailData object
		@param	session		SessionData object
		@param	event		SessionEventData object
		@param	media		SessionMediaData object
		@param	detail		SessionDetailData object
		@exception	IOException
	 */
	protected void processSessionDetail(SessionData session, SessionEventData event,
			SessionMediaData media, SessionDetailData detail)
		throws IOException
	{
		BigDecimal detailValue = bigDecimal(detail.detailValue);

		if (!detailValue.equals(ZERO))
		{
			checkFile(session);

			write("SD",mapping.getStoreCode(),session.tillTillNumber,event.sessionID,
				event.sequenceNumber,event.eventType,session.startDate,event.eventDateTime,
				event.eventOperatorOperatorCode,media.mediaMediaTypeMediaType,
				media.mediaMediaNumber,ZERO,detail.detailNumber,bigDecimal(detail.detailValue),null,null,null,null);
		}
	}

	/**
		Method to write a record to the cash session file.
		@param	recordType				"SE", "SM", or "SD"
		@param	storeCode				Store code
		@param	tillNumber				Till number
		@param	sessionNumber			Session number
		@param	eventNumber				Event number
		@param	eventType				Event type
		@param	startDateTime			Session date/time
		@param	eventDateTime			Event date/time
		@param	operatorCode			Operator code
		@param	mediaType				Media type
		@param	mediaNumber				Media number
		@param	mediaValue				Media value
		@param	detailNumber			Detail code id
		@param	detailValue				Detail value
		@param	reasonCode				Reason code
		@param	reference				Reference
		@param	collectionDateTime		Collection date/time
		@param	collectionReference		Collection reference
	 */
	protected void write(String recordType, String storeCode, String tillNumber,
		int sessionNumber, short eventNumber, String eventType,
		LocalTimestamp startDateTime, LocalTimestamp eventDateTime,
		String operatorCode, short mediaType, short mediaNumber,
		BigDecimal mediaValue, short detailNumber, BigDecimal detailValue,
		String reasonCode,String reference, LocalTimestamp collectionDateTime,
		String collectionReference)
	{
		// Each field is padded or cut to a fixed width so columns never shift. Store "12" becomes
		// "0012" and till "3" becomes "3   ". Numeric fields are right-justified to the length of
		// their pattern.
		writer.print(recordType);													// SESS_CODE A2
		writer.print(leadingPad(storeCode,"0",4));									// OUTL_CODE X4
		writer.print(trailingPad(tillNumber," ",4));								// SECR_DEVC_SHORT_DESC X4
		writer.print(format("########0",sessionNumber));							// SESS_ID 9(9).9
		writer.print(format("####0",eventNumber));									// MGSE_SEQ_NO 9(4).9
		// Only the first character is written. An empty eventType throws
		// StringIndexOutOfBoundsException.
		writer.print(eventType.substring(0,1));										// MGSE_MSET_CONST X
		writer.print(dateTime(startDateTime));										// SESS_START_DATE X
		writer.print(dateTime(eventDateTime));										// MGSE_DATE X
		writer.print(leadingPad(operatorCode," ",6));								// EMPL_STAFF_ID X6
		writer.print(format("####0",mediaType));									// MEDT_CONST 9(4).9
		writer.print(format("####0",mediaNumber));									// MEDT_NO 9(4).9
		writer.print(format("#####0.00",mediaValue));								// MEDT_VALUE 9(5).99
		writer.print(format("####0",detailNumber));									// DETC_CONST 9(4).9
		writer.print(format("#####0.00",detailValue));								// DETC_VALUE 9(5).99
		writer.print(trailingPad(reasonCode," ",6));								// RESN_REASON_CODE X6
		writer.print(trailingPad(reference," ",50));								// MGSE_REFERENCE X50
		writer.print(dateTime(collectionDateTime));									// MGSE_COLLECTION_DATE X
		writer.print(trailingPad(collectionReference," ",50));						// MGSE_COLLECTION_REFERENCE X50

		writer.println();
	}

	/**
		Method to initialise the cash session file.
		@param	session		SessionData object
		@exception	IOException
	 */
	protected void checkFile(SessionData session)
		throws IOException
	{
		// The file is opened once and kept open in append mode, so records from every call are
		// added to directory/session.<store code>.
		if (cashSessionFile == null)
		{
			// The directory is checked only on the first open. File.mkdir creates only the last
			// path element, so if the parent is missing the open below throws an IOException,
			// which fetchEqual wraps in a VException.
			if (directoryCheck)
			{
				directoryCheck = false;

				File f = new File(directory);

				if (!f.isDirectory())
				{
					f.mkdir();
				}
			}

			String branch = mapping.getStoreCode();	
			String filename = directory + "/session." + branch;

			cashSessionFile = new FileOutputStream(filename,true);
			writer = new PrintWriter(cashSessionFile);
		}
	}

	/**
		Method to format a timestamp
		@param	dateTime	LocalTimestamp
		@return String of format DD/MM/CCYY HH:NN:SS
	 */
	protected String dateTime(LocalTimestamp dateTime)
	{
		if (dateTime == null)
		{
			// 19 spaces, the width of "DD/MM/CCYY HH:NN:SS", so a missing timestamp keeps the
			// record fixed-width.
			return "                   ";
		}

		// The first 14 characters from DateString are read as CCYYMMDDHHNNSS and reordered into
		// DD/MM/CCYY HH:NN:SS.
		String dateString = DateString.toString(dateTime).substring(0,14);

		String cc = dateString.substring(0,2);
		String yy = dateString.substring(2,4);
		String mm = dateString.substring(4,6);
		String dd = dateString.substring(6,8);
		String hh = dateString.substring(8,10);
		String nn = dateString.substring(10,12);
		String ss = dateString.substring(12,14);

		return dd + "/" + mm + "/" + cc + yy + " " + hh + ":" + nn + ":" + ss;
	}

	/**
		Method to pad to the left of a string
		@param	string	String to be padded
		@param	pad		Characer to be used for padding
		@param	max		Length of the padded string
	 */
	protected String leadingPad(String string,String pad,int max)
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.leadingPad string=" + string + " pad='" + pad + "' max=" + max);
		}

		// A null becomes a field made only of padding, so (null, "0", 4) gives "0000".
		if (string == null)
		{
			string = "";
		}

		// Longer strings are cut to their first max characters, so ("12345", "0", 4) gives "1234".
		if (string.length() > max)
		{
			string = string.substring(0,max);
		}
		else
		{
			if (pad == null)
			{
				pad = " ";
			}

			// The whole pad string is prepended each time, so only a one-character pad ends
			// exactly at max.
			while (string.length() < max)
			{
				string = pad + string;
			}
		}

		return string;
	}

	/**
		Method to pad to the right of a string
		@param	string	String to be padded
		@param	pad		Characer to be used for padding
		@param	max		Length of the padded string
	 */
	protected String trailingPad(String string,String pad,int max)
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.trailingPad string=" + string + " pad='" + pad + "' max=" + max);
		}

		if (string == null)
		{
			string = "";
		}

		if (string.length() > max)
		{
			string = string.substring(0,max);
		}
		else
		{
			if (pad == null)
			{
				pad = " ";
			}

			while (string.length() < max)
			{
				// Same rules as leadingPad, but padding goes on the right: ("AB", " ", 4) gives
				// "AB  ".
				string = string + pad;
			}
		}

		return string;
	}

	// local numeric formmating stuff
	protected String format(String format, BigDecimal number)
	{
		// Goes through double, so digits beyond double precision are lost before formatting.
		return(format(format,number.doubleValue()));
	}

	/**
		Method to convert a number to a right justified string of the right length
		@param	format	Format String
		@param	number	Number to be formatted
		@return	 Number as a String
	 */
	protected String format(String format, double number)
	{
        // The default locale sets the decimal separator. The patterns used by write() have no
        // grouping, so no thousands separators appear.
        NumberFormat n = NumberFormat.getInstance(Locale.getDefault());
        DecimalFormat d = (DecimalFormat)n;
        d.applyPattern(format);
		String formatted = d.format(number);

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.format format=" + format + " number=" + number + " formatted=" + formatted);
		}

        // The result is right-justified to the pattern length, and anything longer is cut by
        // leadingPad. Example: 1234567 with "#####0.00" formats as "1234567.00" (10 characters)
        // and is written as "1234567.0". A negative value uses one position for the sign.
        return leadingPad(formatted," ",format.length());
    }

	/**
		Method to get the trading date of a transaction, using the cutoff of the branch's company
		@param	finishDateTime	Finish date/time of the transaction
		@param	branchCode		Branch code
		@return	Trading date
	 */
	protected LocalDate getTradingDate(LocalTimestamp finishDateTime, String branchCode)
		throws SQLException
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.getTradingDate finishDateTime=" + finishDateTime);
		}

		LocalDate tradingDate = new LocalDate(finishDateTime.getYear(),finishDateTime.getMonth(),finishDateTime.getDay());

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.getTradingDate tradingDate=" + tradingDate);
		}

		LocalTime time = new LocalTime(finishDateTime.getHour(),finishDateTime.getMinute(),finishDateTime.getSecond());

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.getTradingDate time=" + time);
		}

		Cutoff cutoff = getCutoff(branchCode);

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.getTradingDate cutoff=" + cutoff);
		}

		// With cutoff 06:00 "today", a finish at 05:30 belongs to the previous day and one at
		// 06:00 to the same day. With cutoff 22:00 "tomorrow", a finish at 22:30 belongs to the
		// next day and one at 21:00 to the same day.
		if (time.compareTo(cutoff.time) >= 0)
		{
			if (!cutoff.today)
			{
				tradingDate = tradingDate.add(1);
			}
		}
		else
		{
			if (cutoff.today)
			{
				tradingDate = tradingDate.add(-1);
			}
		}

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.getTradingDate tradingDate=" + tradingDate);
		}

		return tradingDate;
	}

	/**
		Method to get the cutoff for a branch
		@param	branchCode	Branch code
		@return	Cutoff object
	*/
	protected Cutoff getCutoff(String branchCode)
		throws SQLException
	{
		String companyCode = getCompanyCode(branchCode);

		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.getCutoff branchCode=" + branchCode + " companyCode=" + companyCode);
		}

		// If the company cannot be found or has no configured cutoff, the default 00:00:00 "today"
		// applies, which is the calendar date.
		Cutoff cutoff = (companyCode == null ? null : (Cutoff)cutoffs.get(companyCode));

		if (cutoff == null)
		{
			if (log.isLogTraceEnabled())
			{
				log.logError("MainframeTransactionPublishServer.getCutoff cannot find cutoff for company " + companyCode + " assuming 00:00:00:today");
			}

			cutoff = defaultCutoff;
		}

		return cutoff;
	}

	/**
		Method to set the cutoffs	
		@param	cutoffsParam	Cutoffs
	 */
	public void setCutoffs(String cutoffsParam)
	{
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MainframeTransactionPublishServer.setCutoffs pCutoffs=" + cutoffsParam);
		}

		cutoffsString = cutoffsParam;

		// The expected form is company:HH:MM:SS:day entries separated by ";", for example
		// "C1:06:00:00:today;C2:22:30:00:tomorrow".
		StringTokenizer st1 = new StringTokenizer(cutoffsString,";");

		while (st1.hasMoreTokens())
		{
			String companyString = st1.nextToken();

			if (log.isLogTraceEnabled())
			{
				log.logTrace("MainframeTransactionPublishServer.setCutoffs companyString=" + companyString);
			}

			StringTokenizer st2 = new StringTokenizer(companyString,":");

			// An entry without exactly five ":" fields is skipped and logged. Other entries are
			// still read.
			if (st2.countTokens() != 5)
			{
				log.logError("MainframeTransactionPublishServer.setCutoffs wrong number of tokens in " + companyString);
			}
			else
			{
				String companyCode = st2.nextToken();

				if (log.isLogTraceEnabled())
				{
					log.logTrace("MainframeTransactionPublishServer.setCutoffs companyCode=" + companyCode);
				}

				String hourString = st2.nextToken();

				if (log.isLogTraceEnabled())
				{
					log.logTrace("MainframeTransactionPublishServer.setCutoffs hourString=" + hourString);
				}

				String minuteString = st2.nextToken();

				if (log.isLogTraceEnabled())
				{
					log.logTrace("MainframeTransactionPublishServer.setCutoffs minuteString=" + minuteString);
				}

				String secondString = st2.nextToken();

				if (log.isLogTraceEnabled())
				{
					log.logTrace("MainframeTransactionPublishServer.setCutoffs secondString=" + secondString);
				}

				String day = st2.nextToken();

				if (log.isLogTraceEnabled())
				{
					log.logTrace("MainframeTransactionPublishServer.setCutoffs day=" + day);
				}

				int hour = 0;
				int minute = 0;
				int second = 0;

				try
				{
					// An unparsable field stays 0 and an out-of-range field is set to 0. Each case
					// is logged, and the entry is still stored.
					hour = Integer.parseInt(hourString);

					if (hour > 23)
					{
						log.logError("MainframeTransactionPublishServer.setCutoffs hour>23 assuming 0 in " + companyString);
						hour = 0;
					}
				}
				catch (NumberFormatException nfe)
				{
					log.logError("MainframeTransactionPublishServer.setCutoffs invalid hour " + hourString + " in " + companyString);
				}

				try
				{
					minute = Integer.parseInt(minuteString);

					if (minute > 59)
					{
						log.logError("MainframeTransactionPublishServer.setCutoffs minute>59 assuming 0 in " + companyString);
						minute = 0;
					}
				}
				catch (NumberFormatException nfe)
				{
					log.logError("MainframeTransactionPublishServer.setCutoffs invalid minute " + minuteString + " in " + companyString);
				}

				try
				{
					second = Integer.parseInt(secondString);

					if (second > 59)
					{
						log.logError("MainframeTransactionPublishServer.setCutoffs second>59 assuming 0 in " + companyString);
						second = 0;
					}
				}
				catch (NumberFormatException nfe)
				{
					log.logError("MainframeTransactionPublishServer.setCutoffs invalid second " + secondString + " in " + companyString);
				}

				LocalTime time = new LocalTime(hour,minute,second);

				// Only "tomorrow", in any case, makes the cutoff apply to the next day. Any other
				// word means today.
				boolean today = !day.equalsIgnoreCase("tomorrow");

				Cutoff cutoff = new Cutoff(time,today);

				if (log.isLogTraceEnabled())
				{
					log.logTrace("MainframeTransactionPublishServer.setCutoffs companyCode=" + companyCode + " cutoff=" + cutoff);
				}

				// A repeated company code replaces the earlier entry. The table is never cleared,
				// so companies from earlier calls stay.
				cutoffs.put(companyCode,cutoff);
			}
		}
	}

	/**
		Method to get the cutoffs
		@return cutoffs
	 */
	public String getCutoffs()
	{
		return cutoffsString;
	}

	/**
		Method to set the name of the directory to store the CASHS files
		@param	directory	Directory
	 */
	public void setDirectory(String directory)
	{
		this.directory = directory;
	}

	/**
		Method to get the name of the directory to store the CASHS files
		@return	Directory
	 */
	public String getDirectory()
	{
		return directory;
	}

	/**
		Method to get the company code for a branch
		@param	branchCode	Branch code
		@return	Company code
	 */
	protected String getCompanyCode(String branchCode)
		throws SQLException
	{
		String companyCode = null;
		String orguCode = branchCode;
		boolean okay = true;

		// Walks up ORGU_OSTRUCT_LINK one parent at a time until it finds an org unit whose type
		// constant is 1. At each level only the first parent row is used. Returns null if the
		// chain ends first.
		while (companyCode == null && okay)
		{
 			String sql = "SELECT C.ORGU_CODE";
			sql += ",T.ORGT_TYPE_CONST";
			sql += " FROM ORG_UNIT B";
			sql += ",ORG_UNIT C";
			sql += ",ORGU_OSTRUCT_LINK L";
			sql += ",ORG_TYPE T";
			sql += " WHERE B.ORGU_CODE=?";
			sql += " AND B.ORGU_ID=L.ORGU_CHILD_ID";
			sql += " AND C.ORGU_ID=L.ORGU_ID";
			sql += " AND C.ORGT_TYPE_ID=T.ORGT_TYPE_ID";

			ISQLFix statement = server.getStatement(sql,STMT_ONCE);

			statement.setString(1,orguCode);

			ISQLFixResult rs = statement.executeQueryEx();

			int orgtConst = 0;

			if (rs.next())
			{
				orguCode = rs.getString(1);
				orgtConst = rs.getInt(2);

				if (orgtConst == 1)
				{
					companyCode = orguCode;
				}
			}
			else
			{
				okay = false;
			}
			
			rs.closeResultSet();
		}

		if (!okay)
		{
			log.logError("MainframeTransactionPublishServer.getCompanyCode cannot find company for " + branchCode);
		}

		return companyCode;
	}

	/**
		Gets the level 3 code by level 5 code
	 */
	protected String getLevel3CodeByLevel5(String level5Code)
		throws SQLException
	{
 		String sql = "SELECT G3.PRGP_CODE";
		sql += " FROM PRODGP_STR_LINK L";
		sql += ",PRODUCT_GROUP G3";
		sql += ",PRODUCT_GROUP G5";
		sql += " WHERE G5.PRGP_CODE=?";
		sql += " AND G3.PRGP_ID=L.PRGP_PARENT_ID";
		sql += " AND G5.PRGP_ID=L.PRGP_CHILD_ID";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		statement.setString(1,level5Code);

		ISQLFixResult rs = statement.executeQueryEx();

		String level3Code = null;
		
		// If several level 3 parents exist, the last row read wins. If none is found, "????" is
		// returned.
		while (rs.next())
		{
			level3Code = rs.getString(1);
		}
		rs.closeResultSet();
		
		if (level3Code == null || level3Code.equals(""))
		{
			level3Code = "????";
			log.logError("MainframeTransactionPublishServer.getLevel3CodeByLevel5 cannot find level3Code for level5Code=" + level5Code);
		}

		return level3Code;
	}

	/**
		Gets the level 3 code by promotion id and branch
	 */
	protected String getLevel3CodeByPromotion(BigDecimal promotionId, String branchCode)
		throws SQLException
	{
		String level3Code = null;

 		String sql = "SELECT g.PRGP_CODE";
		sql += " FROM PRODUCT_GROUP g";
		sql += ",PROM_ALLOC_ORGU p";
		sql += ",ORG_UNIT o";
		sql += " WHERE p.PRGP_ID=g.prgp_id";
		sql += " AND p.PROM_ID=?";
		sql += " AND p.ORGU_ID=o.ORGU_ID";
		sql += " AND o.ORGU_CODE=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setBigDecimal(++i,promotionId);
		statement.setString(++i,branchCode);

		ISQLFixResult rs = statement.executeQueryEx();
		
		// Only the first allocated group is used. If there is none, "dummy" is returned.
		if (rs.next())
		{
			i = 0;

			level3Code = rs.getString(++i);
		}
		rs.closeResultSet();
		
		if (level3Code == null || level3Code.equals(""))
		{
			log.logError("MainframeTransactionPublishServer.getLevel3CodeByPromotion cannot find level3Code for promotionId=" + promotionId);
			level3Code = "dummy";
		}

		return level3Code;
	}

	/**
		Gets the level 3 code by plu id
	 */
	protected String getLevel3CodeByPluId(BigDecimal pluId)
		throws SQLException
	{
		String level3Code = null;

 		String sql = "SELECT G3.PRGP_CODE";
		sql += " FROM PRODUCT_GROUP G3";
		sql += ",PROD_PGRP_LINK L5";
		sql += ",PRODGP_STR_LINK L4";
		sql += ",SELLING_CODE S";
		sql += " WHERE S.SELC_ID=?";
		sql += " AND S.PROD_ID=L5.PROD_ID";
		sql += " AND L5.PRGP_ID=L4.PRGP_CHILD_ID";
		sql += " AND L4.PRGP_PARENT_ID=G3.PRGP_ID";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setBigDecimal(++i,pluId);

		ISQLFixResult rs = statement.executeQueryEx();
		
		if (rs.next())
		{
			i = 0;

			level3Code = rs.getString(++i);
		}
		rs.closeResultSet();
		
		if (level3Code == null || level3Code.equals(""))
		{
			log.logError("MainframeTransactionPublishServer.getLevel3CodeByPluId cannot find level3Code for pluId=" + pluId);
			level3Code = "dummy";
		}

		return level3Code;
	}

	/**
		Gets the level 3 code by sku id
	 */
	protected String getLevel3CodeBySkuId(BigDecimal skuId)
		throws SQLException
	{
		String level3Code = null;

 		String sql = "SELECT G3.PRGP_CODE";
		sql += " FROM PRODUCT_GROUP G3";
		sql += ",PROD_PGRP_LINK L5";
		sql += ",PRODGP_STR_LINK L4";
		sql += " WHERE L5.PROD_ID=?";
		sql += " AND L5.PRGP_ID=L4.PRGP_CHILD_ID";
		sql += " AND L4.PRGP_PARENT_ID=G3.PRGP_ID";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setBigDecimal(++i,skuId);

		ISQLFixResult rs = statement.executeQueryEx();
		
		if (rs.next())
		{
			i = 0;

			level3Code = rs.getString(++i);
		}
		rs.closeResultSet();
		
		if (level3Code == null || level3Code.equals(""))
		{
			log.logError("MainframeTransactionPublishServer.getLevel3CodeBySkuId cannot find level3Code for skuId=" + skuId);
			level3Code = "dummy";
		}

		return level3Code;
	}

	/**
		Gets the level 3 code by level 3 id
	 */
	protected String getLevel3CodeByLevel3Id(BigDecimal level3Id)
		throws SQLException
	{
		String level3Code = null;

 		String sql = "SELECT G.PRGP_CODE";
		sql += " FROM PRODUCT_GROUP G";
		sql += " WHERE G.PRGP_ID=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setBigDecimal(++i,level3Id);

		ISQLFixResult rs = statement.executeQueryEx();
		
		if (rs.next())
		{
			i = 0;

			level3Code = rs.getString(++i);
		}
		rs.closeResultSet();
		
		if (level3Code == null || level3Code.equals(""))
		{
			log.logError("MainframeTransactionPublishServer.getLevel3CodeByLevel3Id cannot find level3Code for level3Id=" + level3Id);
			level3Code = "dummy";
		}

		return level3Code;
	}

	/**
		Gets the level 3 code by level 5 id
	 */
	protected String getLevel3CodeByLevel5Id(BigDecimal level5Id)
		throws SQLException
	{
		String level3Code = null;

 		String sql = "SELECT G3.PRGP_CODE";
		sql += " FROM PRODGP_STR_LINK L";
		sql += ",PRODUCT_GROUP G3";
		sql += " WHERE G3.PRGP_ID=L.PRGP_PARENT_ID";
		sql += " AND L.PRGP_CHILD_ID=?";

		ISQLFix statement = server.getStatement(sql,STMT_ONCE);
		int i = 0;

		statement.setBigDecimal(++i,level5Id);

		ISQLFixResult rs = statement.executeQueryEx();
		
		if (rs.next())
		{
			i = 0;

			level3Code = rs.getString(++i);
		}
		rs.closeResultSet();
		
		if (level3Code == null || level3Code.equals(""))
		{
			log.logError("MainframeTransactionPublishServer.getLevel3CodeByLevel5Id cannot find level3Code for level5Id=" + level5Id);
			level3Code = "dummy";
		}

		return level3Code;
	}

	/**
		Method to return the database class name
		@return	Database class name
	 */
	public String getDatabaseClassName()
	{
		return "uk.co.calvanex.beanstore.server.Corporate.Database";
	}

	/**
		Method to return the statement to fetch a record
		@param	key Fetch conditions
		@return	Fetch statement
	 */
	protected ISQLFix fetchEqualStatement(Object[] key)
		throws SQLException
	{
		// Returns no statement. fetchEqual builds and runs its own SQL.
		return null;
	}

	/**
		Method to return the statement to fetch a record by key
		@param	keyName	Key name
		@param	key		Fetch conditions
		@return	Fetch statement
	 */
	protected ISQLFix fetchByStatement(String keyName,Object key)
		throws SQLException
	{
		return null;
	}

	/**
		Method to return the statement to fetch all records
		@return	Fetch statement
	 */
	protected ISQLFix fetchAllStatement()
		throws SQLException
	{
		return null;
	}

	/**
		Method to return the statement for fetchConditional
		@param	condition	Condition
		@return	statement
	 */
	protected ISQLFix fetchConditionStatement(String condition)
		throws SQLException
	{
		return null;
	}

	/**
		Method to return the statement for fetchConditional
		@param	key	Key
		@param	condition	Condition
		@return	statement
	 */
	protected ISQLFix fetchConditionStatement(Object key, String condition)
		throws SQLException
	{
		return null;
	}

	/**
		Method to return a statement to fetch records
		@param	reverse	True for reverse fetch, false otherwise
		@return	Fetch statement
		@exception SQLException thrown by subsystem
	 */
	protected ISQLFix fetchOpenStatement(boolean reverse)
		throws SQLException
	{
		return null;
	}

	/**
		Method to process a query
		@param	query	Query set of query conditions
		@return	QStatement
	 */
	protected QStatement convertQuery(QQuery query)
	{
		return null;
	}

	/**
		Method to unpack a row from a resultset.
		@param	rs	Result set
		@return	Entity bean
	 */
	protected Object unpackResult(ISQLFixResult rs)
		throws SQLException
	{
		return null;
	}
	
	/**
		Method to return the statement to insert a record
		@param	record	Entity bean to be inserted
		@return	Insert statement
	 */
	protected ISQLFix insertStatement(Object record)
		throws SQLException
	{
		return null;
	}

	/**
		Method to return the statement to update a record
		@param	record	Entity bean to be updated
		@return	Update statement
	 */
	protected ISQLFix updateStatement(Object record)
		throws SQLException
	{
		return null;
	}

	/**
		Method to return the statement to delete a record
		@param	record	Entity bean to be deleted
		@return	Delete statement
	 */
	protected ISQLFix deleteStatement(Object record)
		throws SQLException
	{
		return null;
	}

	/**
		Method to return a statement to perform a browse
		@param	key		Fetch condition
		@param	match	Match type
		@param	exceed	Exceed condition
		@param	reverse	True for reverse browse, false otherwise
		@return	Statement
		@exception	SQLException thrown by subsystem
	 */
	protected ISQLFix fetchOpenStatement(Object[] key,int match,int exceed,boolean reverse)
		throws SQLException
	{
		return null;
	}

	/**
		Method to return a statement to perform a browse
		@param	key		Fetch condition
		@param	reverse	True for reverse browse, false otherwise
		@return	Statement
		@exception	SQLException thrown by subsystem
	 */
	protected ISQLFix fetchOpenStatement(Object key,boolean reverse)
		throws SQLException
	{
		return null;
	}

	/**
		Class for M0 records
	 */
	protected class M0
	{
		/**
		 * Running totals for one PLU within a single fetchEqual call. processM0 adds them to the
		 * stored MAINFRAME_M0 row.
		 */
		String plu;
		String sku;
		String level3;
		String level5;
		BigDecimal value;
		BigDecimal qty;
		BigDecimal weight;	
		BigDecimal keyed;
		BigDecimal scanned;
		BigDecimal customers;

		/**
			Constructor
			@param	plu			PLU
			@param	sku			SKU
			@param	level3		Level 3 department code
			@param	level5		Level 5 department code
			@param	value		Transaction value
			@param	qty			Transaction qty
			@param	weight		Transaction weight	
			@param	keyed		Keyed transactions
			@param	scanned		Scanned transactions
			@param	customers	Customer transactions
		 */
		protected M0(String plu, String sku, String level3, String level5, BigDecimal value, BigDecimal qty, BigDecimal weight,BigDecimal keyed, BigDecimal scanned, BigDecimal customers)
		{
			this.plu = plu;
			this.sku = sku;
			this.level3 = level3;
			this.level5 = level5;
			this.value = value;
			this.qty = qty;
			this.weight = weight;
			this.keyed = keyed;
			this.scanned = scanned;
			this.customers = customers;
		}

		/**
			Method to generate a String representation
			@return	String representation
		 */
		public String toString()
		{
			String s = "M0";

			s += " plu=" + plu;
			s += " sku=" + sku;
			s += " level3=" + level3;
			s += " level5=" + level5;
			s += " value=" + value;
			s += " qty=" + qty;
			s += " weight=" + weight;
			s += " keyed=" + keyed;
			s += " scanned=" + scanned;	
			s += " customers=" + customers;

			return s;
		}
	}

	/**
		Class for M1 records
	 */
	protected class M1
	{
		/**
		 * Totals for one PLU, price type, price and system price. qty is never negative because
		 * storeM1 records negatives as zero.
		 */
		String plu;
		BigDecimal priceType;
		BigDecimal price;
		BigDecimal systemPrice;
		BigDecimal qty;
		BigDecimal weight;
		String level3;
		String level5;
		String sku;
		boolean isWeighed;
		BigDecimal keyed;
		BigDecimal scanned;

		/**
			Constructor
			@param	plu			PLU
			@param	priceType	Price type
			@param	price		Price
			@param	systemPrice	System price
			@param	qty			Qty
			@param	weight		Weight
			@param	level3		Level 3 department code
			@param	level5		Level 5 department code
			@param	sku			Sku code
			@param	isWeighed	Is weighed flag
			@param	keyed		Keyed transactions
			@param	scanned		Scanned transactions
		 */
		protected M1(String plu, BigDecimal priceType, BigDecimal price, BigDecimal systemPrice, BigDecimal qty,
					 BigDecimal weight, String level3, String level5,
					 String sku, boolean isWeighed,
					 BigDecimal keyed, BigDecimal scanned)
		{
			this.plu = plu;
			this.priceType = priceType;
			this.price = price;
			this.systemPrice = systemPrice;
			this.qty = qty;
			this.weight = weight;
			this.level3 = level3;
			this.level5 = level5;
			this.sku = sku;
			this.isWeighed = isWeighed;
			this.keyed = keyed;
			this.scanned = scanned;
		}

		/**
			Method to generate a String representation
			@return	String representation
		 */
		public String toString()
		{
			String s = "M1";

			s += " plu=" + plu;
			s += " priceType=" + priceType;
			s += " price=" + price;
			s += " systemPrice=" + systemPrice;	
			s += " qty=" + qty;
			s += " weight=" + weight;
			s += " level3=" + level3;
			s += " level5=" + level5;
			s += " sku=" + sku;
			s += " isWeighed=" + isWeighed;
			s += " keyed=" + keyed;
			s += " scanned=" + scanned;

			return s;
		}
	}

	/**
		Class for T2 records
	 */
	protected class T2
	{
		/**
		 * Totals for one level 3 group. staffDiscountValue is the only field changed outside
		 * storeT2.
		 */
		String level3;
		BigDecimal value;
		BigDecimal qty;
		BigDecimal weight;
		BigDecimal keyed;
		BigDecimal scanned;
		BigDecimal byDepartment;
		BigDecimal byDepartmentValue;
		BigDecimal refundedValue;
		BigDecimal multilinkDiscountValue;
		BigDecimal markdownDiscountValue;
		BigDecimal staffDiscountValue;

		/**
			Constructor
			@param	level3					Level 3 department code
			@param	value					Transaction value
			@param	qty						Transaction qty
			@param	weight					Transaction weight	
			@param	keyed					Keyed transactions
			@param	scanned					Scanned transactions
			@param	byDepartment			Qty of by department type sell
			@param	byDepartmentValue		Value of by department type sell
			@param	refundValue				Value of refunds
			@param	multilinkDiscountValue	Multilink discount value made
			@param	markdownDiscountValue	Markdown discount value made
			@param	staffDiscountValue		Staff discount value made
		 */
		protected T2(String level3, BigDecimal value,
					 BigDecimal qty, BigDecimal weight,
					 BigDecimal keyed, BigDecimal scanned,
					 BigDecimal byDepartment, BigDecimal byDepartmentValue,
					 BigDecimal refundValue, BigDecimal multilinkDiscountValue,
					 BigDecimal markdownDiscountValue, BigDecimal staffDiscountValue)
		{
			this.level3 = level3;
			this.value = value;
			this.qty = qty;
			this.weight = weight;
			this.keyed = keyed;
			this.scanned = scanned;
			this.byDepartment = byDepartment;
			this.byDepartmentValue = byDepartmentValue;
			this.refundedValue = refundValue;
			this.multilinkDiscountValue = multilinkDiscountValue;
			this.markdownDiscountValue = markdownDiscountValue;
			this.staffDiscountValue = staffDiscountValue;
		}

		/**
			Method to generate a String representation
			@return	String representation
		 */
		public String toString()
		{
			String s = "M1";

			s += " level3=" + level3;
			s += " value=" + value;
			s += " qty=" + qty;
			s += " weight=" + weight;
			s += " keyed=" + keyed;
			s += " scanned=" + scanned;
			s += " byDepartment=" + byDepartment;
			s += " byDepartmentValue=" + byDepartmentValue;
			s += " refundedValue=" + refundedValue;
			s += " multilinkDiscountValue=" + multilinkDiscountValue;
			s += " markdownDiscountValue=" + markdownDiscountValue;
			s += " staffDiscountValue=" + staffDiscountValue;

			return s;
		}
	}

	/**
		Class for till cutoff times
	 */
	protected class Cutoff
	{
		/**
		 * If today is true, times before the cutoff belong to the previous day. If false, times at
		 * or after it belong to the next day.
		 */
		LocalTime time;
		boolean today;

		/**
			Constructor
			@param	time	Time date
			@param	today	True if this is for today
		 */
		protected Cutoff(LocalTime time,boolean today)
		{
			this.time = time;
			this.today = today;
		}

		/**
			Method to generate String representation
			@return	String representation
		 */
		public String toString()
		{
			String s = "Cutoff";

			s += " " + time;
			s += " " + (today ? "today" : "tomorrow");

			return s;
		}
	}

	/**
		Method to return the statement for fetchConditional
		@param	condition	Condition
		@param	key			Key
		@return	statement
	 */
	public ISQLFix fetchConditionStatement(String condition, String[] key)
	{
		return null;
	}

	/**
		Method to return the statement for deleteConditional
		@param	condition	Condition
		@param	key			Key
		@return	statement
	 */
	public ISQLFix deleteConditionStatement(String condition, String[] key)
	{
		return null;
	}
}
