/*
 * Builds transactions through PostFactory, using proxy records for the store, till, operator,
 * PLUs, media, reasons and codes. It flattens them into the central server's row objects and
 * checks the row values, their order in the posted vector, and that the vector survives Java
 * serialisation. The later tests check gross, nett, discount, tax, tender and balance arithmetic
 * on sale, refund and post-void lines without flattening. Class setup swaps the global
 * configuration for an empty record, and class teardown puts the saved one back.
 */
package uk.co.calvanex.beanstore.post;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.server.StockTxnDetailData;
import uk.co.calvanex.beanstore.server.StockTxnHdrData;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.server.TxnTaxesData;
import uk.co.calvanex.beanstore.tranbase.EndData;
import uk.co.calvanex.beanstore.tranbase.IInfoItem;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.TransLineCommon;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;
import uk.co.calvanex.system.currency.Currency;
import uk.co.calvanex.system.currency.CurrencyInfo;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IConfigInfo;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Transactions built through PostFactory as the till builds them, flattened into the rows the
 * central server's TransactionProcessor takes; then the value rules of the bases.
 */
public class PostFlattenTest
{
    /**
     * Sterling with two decimal places; every amount in the tests is made in it, by pounds or by
     * the records.
     */
    static final CurrencyInfo GBP = new CurrencyInfo("GBP", "£", 2);
    /**
     * These are shared fixtures, built once in till() and only read by the tests.
     */
    static PostFactory f;
    static IPlu plu;
    static IMedia cash, visa;
    static IReason reason;
    static IDiscountCode code;
    static IConfigInfo saved;

    static ICurrency pounds(String v)
    {
        return new Currency(GBP, new ScaledNumber(v));
    }

    static void eq(String expected, Object actual)
    {
        // Accepts either a currency or a bare ScaledNumber and compares with compareTo, so 6.5 and
        // 6.50 count as equal.
        ScaledNumber a = actual instanceof ICurrency ? ((ICurrency)actual).scaledNumberValue() : (ScaledNumber)actual;
        assertEquals(expected + " != " + a, 0, new ScaledNumber(expected).compareTo(a));
    }

    /** A record of the given interface whose getters answer from name/value pairs. */
    static Object record(Class type, final Object[] pairs)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                String n = m.getName();
                if (n.equals("getValue") && a != null && a.length == 1 && a[0] instanceof String)
                    n = "get" + Character.toUpperCase(((String)a[0]).charAt(0)) + ((String)a[0]).substring(1);
                // The pairs array runs name, value, name, value. A name matches either with get in
                // front or as the full method name.
                for (int i = 0; i < pairs.length; i += 2)
                    if (n.equals("get" + pairs[i]) || n.equals(pairs[i]))
                        return pairs[i + 1] instanceof Object[] ? ((Object[])pairs[i + 1])[0] : pairs[i + 1];
                if (n.equals("newCurrency"))
                    return new Currency(GBP, a[1] instanceof ScaledNumber ? (ScaledNumber)a[1] : new ScaledNumber(String.valueOf(a[1])));
                if (n.equals("toString")) return "record";
                // hashCode and equals use identity, so records behave in hashed collections and in
                // equality checks.
                if (n.equals("hashCode")) return new Integer(System.identityHashCode(p));
                if (n.equals("equals")) return new Boolean(p == a[0]);
                Class r = m.getReturnType();
                // Any other getter answers zero for short and int, false for boolean and null
                // otherwise, so primitive returns never unbox a null.
                return r == short.class ? (Object)new Short((short)0) : r == int.class ? (Object)new Integer(0) : r == boolean.class ? (Object)Boolean.FALSE : null;
            }
        });
    }

    @BeforeClass
    public static void till() throws Exception
    {
        saved = Configuration.getConfigInfo();
        // An empty record as configuration makes every setting answer its zero, false or null
        // default. The real configuration is kept in saved.
        Configuration.setConfigInfo((IConfigInfo)record(IConfigInfo.class, new Object[0]));
        f = new PostFactory();
        plu = (IPlu)record(IPlu.class, new Object[] {"ItemNumber", "5000111"});
        cash = (IMedia)record(IMedia.class, new Object[] {"MediaType", new Short((short)1), "MediaNumber", new Short((short)1), "Mnemonic", "CASH"});
        visa = (IMedia)record(IMedia.class, new Object[] {"MediaType", new Short((short)3), "MediaNumber", new Short((short)2), "Mnemonic", "VISA"});
        reason = (IReason)record(IReason.class, new Object[] {"ReasonCode", "R1"});
        code = (IDiscountCode)record(IDiscountCode.class, new Object[] {"DiscountCode", "D1"});
    }

    @AfterClass
    public static void done()
    {
        Configuration.setConfigInfo(saved);
    }

    static EndData end(int number)
    {
        IStore store = (IStore)record(IStore.class, new Object[] {"CompanyCode", "01", "StoreCode", "0042"});
        ITill till = (ITill)record(ITill.class, new Object[] {"TillNumber", "003"});
        IOperator op = (IOperator)record(IOperator.class, new Object[] {"OperatorCode", "777"});
        // Every transaction from end has store 0042, till 003, operator 777 and the same time;
        // only the transaction number differs.
        return new EndData(store, till, op, number, new LocalTimestamp(2026, 12, 14, 10, 30, 0), new LocalDate(2026, 12, 14));
    }

    static Vector one(Object o)
    {
        Vector v = new Vector();
        v.addElement(o);
        return v;
    }

    /**
     * Keeps the posted order, so row(posts, type, i) is the i-th row of that type as posted.
     */
    static Vector rows(Vector posts, Class type)
    {
        Vector r = new Vector();
        for (int i = 0; i < posts.size(); i++)
            if (type.isInstance(posts.elementAt(i)))
                r.addElement(posts.elementAt(i));
        return r;
    }

    static Object row(Vector posts, Class type, int i)
    {
        return rows(posts, type).elementAt(i);
    }

    static Vector flatten(TransactionCommon t)
    {
        Vector posts = new Vector();
        t.flatten(posts, null);
        return posts;
    }

    /**
     * Two of a PLU at 1.25 with 0.10 off each, a department item at 4.00, 0.30 off the sale,
     * VAT 1.00 on 6.00, paid 5.00 cash and 1.00 by card.
     */
    static ITransactionSale sale() throws Exception
    {
        ITransactionSale sale = f.newTransactionSale();
        ((TransactionCommon)sale).setEndData(end(1001));
        // Two units at 1.25 make 2.50. The 0.10 discount is per unit, so it takes 0.20 from this
        // line.
        uk.co.calvanex.beanstore.tranbase.ItemPlu beans = f.newItemPlu(pounds("1.25"), 2, plu, false, true);
        beans.add(one(f.newItemValueDiscount(pounds("0.10"), beans, reason, code, "10p off")));
        sale.add(beans);
        ILevel5 dept = (ILevel5)record(ILevel5.class, new Object[] {"Level5ID", "D12", "LevelCompanyCode", "01"});
        sale.add(f.newItemDepartment(pounds("4.00"), 1, dept, null));
        sale.add(f.newTransValueDiscount(pounds("0.30"), reason, code, "staff"));
        // The taxable amount is 6.00, with tax 1.00 at a rate of 20.0. Its row is expected to
        // carry detailNumber 4.
        sale.add(f.newTransLineTax(pounds("6.00"), pounds("1.00"), null, 20.0));
        sale.add(f.newTenderCash(pounds("5.00"), cash));
        sale.add(f.newTenderPayCard(pounds("1.00"), visa, "4929000000001234", "1228", "01", 1, "VISA", (short)0));
        return sale;
    }

    @Test
    public void saleFlattensToHeaderQueueDetailsDiscountsTaxAndMedia() throws Exception
    {
        ITransactionSale sale = sale();
        ((ITransLine)sale.getTenderLines().elementAt(1)).setPostBeforeHeader(true);
        Vector posts = flatten((TransactionCommon)sale);
        for (int i = 0; i < posts.size(); i++)
            System.out.println(posts.elementAt(i));
        TxnHeaderData h = (TxnHeaderData)row(posts, TxnHeaderData.class, 0);
        assertEquals("0042", h.storeCode);
        assertEquals(1001, h.transactionNumber);
        assertEquals(3, h.transactionTypeTransactionType);
        // Gross 6.50 is 2.50 plus 4.00. Nett 6.00 is that less the 0.20 item discount and the 0.30
        // sale discount. Due equals nett here.
        eq("6.50", h.valueGross);
        eq("6.00", h.valueNett);
        eq("1.00", h.valueTax);
        eq("6.00", h.valueDue);
        TransactionQueueData q = (TransactionQueueData)row(posts, TransactionQueueData.class, 0);
        assertEquals("N", q.status);
        TxnDetailData d1 = (TxnDetailData)row(posts, TxnDetailData.class, 0);
        assertEquals("5000111", d1.pluNumber);
        assertEquals(2, d1.quantitySold);
        // valueLine is the line before its discount, 2 × 1.25. The 0.10 discount posts as its own
        // row, tied to detail 1.
        eq("2.50", d1.valueLine);
        assertEquals(1, d1.detailNumber);
        TxnDetailDiscountData dd = (TxnDetailDiscountData)row(posts, TxnDetailDiscountData.class, 0);
        assertEquals(1, dd.detailNumber);
        assertEquals(1, dd.discountNumber);
        eq("0.10", dd.amount);
        eq("0.30", ((TxnDiscountData)row(posts, TxnDiscountData.class, 0)).amount);
        TxnTaxesData tax = (TxnTaxesData)row(posts, TxnTaxesData.class, 0);
        assertEquals(20.0, tax.rate, 0.001);
        assertEquals(4, tax.detailNumber);
        eq("1.00", tax.amount);
        TxnMediaData card = (TxnMediaData)row(posts, TxnMediaData.class, 0);
        eq("1.00", card.amountLocal);
        // The card row masks the account number, keeping the first six and last four digits.
        assertEquals("492900******1234", card.accountNumber);
        // getPostBeforeHeader order: the card row asked to go first, header, queue row, then
        // items, tax, tenders, sale discounts
        assertEquals(0, posts.indexOf(card));
        assertEquals(1, posts.indexOf(h));
        assertEquals(2, posts.indexOf(q));
        assertTrue(posts.indexOf(q) < posts.indexOf(d1));
        assertTrue(posts.indexOf(d1) < posts.indexOf(tax));
        Object cashRow = row(posts, TxnMediaData.class, 1);
        assertTrue(posts.indexOf(tax) < posts.indexOf(cashRow));
        assertTrue(posts.indexOf(cashRow) < posts.indexOf(row(posts, TxnDiscountData.class, 0)));
        // the server reads the rows with an ObjectInputStream
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Writing and reading back the whole vector throws if any row object cannot be serialised.
        new java.io.ObjectOutputStream(bytes).writeObject(posts);
        Vector back = (Vector)new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(posts.size(), back.size());
        // an outfit line posts its own sold price, an invoice tender its card number
        Vector more = new Vector();
        TransLineCommon part = (TransLineCommon)f.newItemOutfit((ISku)record(ISku.class, new Object[] {"SkuCode", "30002"}), (short)0);
        part.setPriceSold(pounds("3.49"));
        ((ITransLine)part).flatten(more, (TransactionCommon)sale, (TransactionCommon)sale);
        eq("3.49", ((TxnDetailData)row(more, TxnDetailData.class, 0)).priceSold);
        ((ITransLine)f.newTenderInvoice(pounds("1.00"), cash, "ACC1", null, "S1", "4929000000001234")).flatten(more, (TransactionCommon)sale, (TransactionCommon)sale);
        // The invoice tender posts the full account number, unlike the masked card row above.
        assertEquals("4929000000001234", ((TxnMediaData)row(more, TxnMediaData.class, 0)).accountNumber);
    }

    @Test
    public void refundFlattensWithNegativeTotalsAndAnUnsignedLine() throws Exception
    {
        ITransactionSale refund = f.newTransactionRefund();
        ((TransactionCommon)refund).setEndData(end(1002));
        uk.co.calvanex.beanstore.tranbase.ItemPlu item = f.newItemPlu(pounds("1.25"), 2, plu, false, true);
        refund.add(item);
        // The refund line marks the item as refunded. In the totals the line's values turn
        // negative, but the detail row keeps valueLine 2.50 with lineRefund set.
        refund.add(f.newTransLineRefund(item, reason));
        // A cash tender of -2.50 pays out the -2.50 nett, which brings the balance to 0.00.
        refund.add(f.newTenderCash(pounds("-2.50"), cash));
        Vector posts = flatten((TransactionCommon)refund);
        TxnHeaderData h = (TxnHeaderData)row(posts, TxnHeaderData.class, 0);
        assertEquals(4, h.transactionTypeTransactionType);
        eq("-2.50", h.valueNett);
        TxnDetailData d = (TxnDetailData)row(posts, TxnDetailData.class, 0);
        assertTrue(d.lineRefund);
        eq("2.50", d.valueLine);
        eq("-2.50", ((TxnMediaData)row(posts, TxnMediaData.class, 0)).amountLocal);
        assertEquals("N", ((TransactionQueueData)row(posts, TransactionQueueData.class, 0)).status);
        eq("0.00", ((TransactionSaleCommon)refund).getBalance());
        // The item count is the quantity of the single PLU line, 2.
        assertEquals(2, refund.getItemCount());
    }

    @Test
    public void postVoidReversesEveryLineOfTheSale() throws Exception
    {
        ITransactionSale sale = sale();
        ITransactionSale pv = f.newTransactionSalePostVoid();
        EndData pvEnd = end(1003);
        EndData saleEnd = end(1001);
        // The sale's store, till, number 1001 and time are recorded as the original on the
        // post-void. The header posts them as its original fields.
        pvEnd.setOriginal(saleEnd.getStore(), saleEnd.getTill(), 1001, saleEnd.getDateTime());
        ((TransactionCommon)pv).setEndData(pvEnd);
        // as PostVoid builds it: deep copies of the lines, each flipped
        Vector lines = new Vector(sale.getItemLines(true));
        lines.addAll(sale.getTaxLines());
        lines.addAll(((TransactionSaleCommon)sale).getTenderLines(true));
        lines.addAll(sale.getDiscountLines(true));
        for (int i = 0; i < lines.size(); i++)
        {
            Object l = lines.elementAt(i);
            // Sale lines and info items are cloned with clone(true) and others with clone(). Each
            // clone is then flipped, so the original sale keeps its values.
            TransLineCommon c = (TransLineCommon)(l instanceof ITransLineSaleBase ? ((ITransLineSaleBase)l).clone(true)
                : l instanceof IInfoItem ? ((IInfoItem)l).clone(true) : ((ITransLine)l).clone());
            c.flip();
            pv.add(c);
        }
        Vector posts = flatten((TransactionCommon)pv);
        TxnHeaderData h = (TxnHeaderData)row(posts, TxnHeaderData.class, 0);
        // Type 20 reverses every value of the sale: nett 6.00 becomes -6.00 and gross 6.50 becomes
        // -6.50.
        assertEquals(20, h.transactionTypeTransactionType);
        assertEquals("0042|003|1001", h.originalStoreCode + "|" + h.originalTillID + "|" + h.originalTransactionNumber);
        eq("-6.00", h.valueNett);
        eq("-6.50", h.valueGross);
        TxnDetailData d = (TxnDetailData)row(posts, TxnDetailData.class, 0);
        assertEquals(-2, d.quantitySold);
        eq("-2.50", d.valueLine);
        // The first media row is the flipped cash tender, -5.00. The flipped card tender brings
        // the total tendered to -6.00, which matches nett and leaves a zero balance.
        eq("-5.00", ((TxnMediaData)row(posts, TxnMediaData.class, 0)).amountLocal);
        eq("-1.00", ((TxnTaxesData)row(posts, TxnTaxesData.class, 0)).amount);
        eq("0.00", ((TransactionSaleCommon)pv).getBalance());
        // the original is left as it was
        eq("6.00", ((TransactionSaleCommon)sale).getValueNett());
    }

    @Test
    public void sessionCloseFlattensToHeaderAndQueueRow() throws Exception
    {
        TransactionCommon close = f.newTransactionCloseSession();
        close.setEndData(end(1004));
        Vector posts = flatten(close);
        TxnHeaderData h = (TxnHeaderData)row(posts, TxnHeaderData.class, 0);
        assertEquals(18, h.transactionTypeTransactionType);
        assertEquals("777", h.operatorOperatorCode);
        assertEquals(1004, ((TransactionQueueData)row(posts, TransactionQueueData.class, 0)).transactionNumber);
        // A session close posts only its header and its queue row.
        assertEquals(2, posts.size());
    }

    @Test
    public void stockInFlattensToStockRowsOnly() throws Exception
    {
        TransactionCommon in = f.newTransactionStockIn(null, null, null, 1, null);
        in.setEndData(end(1005));
        ISku sku = (ISku)record(ISku.class, new Object[] {"SkuCode", "SKU9"});
        // Twelve units of SKU9, with reason R1 and the short argument 1.
        in.add(f.newTransLineStock(sku, 12.0, reason, (short)1));
        Vector posts = flatten(in);
        StockTxnHdrData h = (StockTxnHdrData)row(posts, StockTxnHdrData.class, 0);
        assertEquals(1005, h.stockTxnNumber);
        assertEquals(43, h.transactionType);
        StockTxnDetailData d = (StockTxnDetailData)row(posts, StockTxnDetailData.class, 0);
        assertEquals("SKU9", d.skuCode);
        assertEquals(12.0, d.stockQuantity, 0.001);
        assertEquals("R1", d.reasonCode);
        // Stock transactions post stock header and detail rows and no queue row.
        assertEquals(0, rows(posts, TransactionQueueData.class).size());
    }

    /**
     * Builds one PLU line at the given price and quantity. When a discount is given, it adds a
     * value discount that applies per unit.
     */
    static uk.co.calvanex.beanstore.tranbase.ItemPlu item(String price, int quantity, String discount) throws Exception
    {
        uk.co.calvanex.beanstore.tranbase.ItemPlu item = f.newItemPlu(pounds(price), quantity, plu, false, true);
        if (discount != null)
            item.add(one(f.newItemValueDiscount(pounds(discount), item, reason, code, null)));
        return item;
    }

    @Test
    public void nettAndGrossWithDiscountsLeaveVoidedLinesOut() throws Exception
    {
        ITransactionSale sale = f.newTransactionSale();
        uk.co.calvanex.beanstore.tranbase.ItemPlu shirts = item("2.00", 3, "0.50");
        sale.add(shirts);
        eq("6.00", shirts.getValueGross());
        // A 0.50 discount on each of 3 units is 1.50, which takes gross 6.00 down to nett 4.50.
        eq("1.50", shirts.getValueDiscounts());     // item discounts are per unit
        eq("4.50", shirts.getValueNett());
        uk.co.calvanex.beanstore.tranbase.ItemPlu voided = item("9.99", 1, null);
        sale.add(voided);
        // The line is voided after it is added, and its 9.99 is then left out of gross, nett and
        // the item count.
        voided.setVoided(true);
        uk.co.calvanex.beanstore.discountSupport.TransValueDiscount off = f.newTransValueDiscount(pounds("1.00"), reason, code, null);
        sale.add(off);
        TransactionSaleCommon s = (TransactionSaleCommon)sale;
        // Gross 6.00 comes from the shirts alone. Nett 3.50 is 4.50 less the 1.00 sale discount.
        // Total discounts are 1.50 plus 1.00, giving 2.50.
        eq("6.00", s.getValueGross());
        eq("3.50", s.getValueNett());
        eq("2.50", ((uk.co.calvanex.beanstore.tranbase.TransactionSale)sale).getValueDiscounts());
        // The item count is the shirts' quantity of 3; the voided line is not counted.
        assertEquals(3, sale.getItemCount());
        // Voiding the sale discount restores nett to 4.50. Voiding the item discount next brings
        // it back to the full 6.00.
        off.voidSelf(false);
        eq("4.50", s.getValueNett());
        ((uk.co.calvanex.beanstore.tranbase.TransLineDiscount)shirts.getDiscounts().elementAt(0)).voidSelf(false);
        eq("6.00", s.getValueNett());
        // tax added on top only when prices exclude it
        sale.add(f.newTransLineTax(pounds("6.00"), pounds("1.20"), null, 20.0));
        // While prices include tax, the value stays at nett 6.00. With setIncludeTax(false), the
        // 1.20 tax is added on top, giving 7.20.
        eq("6.00", s.getValue());
        sale.setIncludeTax(false);
        eq("7.20", s.getValue());
    }

    @Test
    public void refundSignsRunTowardsZero() throws Exception
    {
        ITransactionSale refund = f.newTransactionRefund();
        uk.co.calvanex.beanstore.tranbase.ItemPlu item = item("2.00", 3, "0.50");
        refund.add(item);
        refund.add(f.newTransLineRefund(item, reason));
        // After the refund line, gross is -(3 × 2.00) = -6.00. Nett is -4.50 once the -1.50 of
        // discount is counted.
        eq("-6.00", item.getValueGross());
        eq("-4.50", item.getValueNett());
        refund.add(f.newTransValueDiscount(pounds("1.00"), reason, code, null));
        TransactionSaleCommon r = (TransactionSaleCommon)refund;
        // A 1.00 sale discount moves the refund's nett towards zero: -4.50 + 1.00 = -3.50. The
        // absolute balance is 3.50.
        eq("-3.50", r.getValueNett());
        eq("-3.50", r.getBalance());
        eq("3.50", r.getAbsoluteBalance());
        // a post-void flip of a sale line gives the same signs without marking a refund
        uk.co.calvanex.beanstore.tranbase.ItemPlu sold = item("2.00", 3, "0.50");
        ITransLineSaleBase back = sold.clone(true);
        // Flipping the clone negates its values and leaves the sold line at 4.50. It does not set
        // lineRefund.
        back.flip();
        eq("-4.50", back.getValueNett());
        eq("4.50", sold.getValueNett());
        assertFalse(((uk.co.calvanex.beanstore.tranbase.TransLineSale)back).getLineRefund());
    }

    @Test
    public void tenderTotalsChangeVoidsAndRounding() throws Exception
    {
        ITransactionSale sale = f.newTransactionSale();
        sale.add(item("3.33", 3, null));
        TransactionSaleCommon s = (TransactionSaleCommon)sale;
        // Three units at 3.33 make 9.99.
        eq("9.99", s.getBalance());
        uk.co.calvanex.beanstore.tranbase.TenderCash note = f.newTenderCash(pounds("5.00"), cash);
        sale.add(note);
        sale.add(f.newTenderCash(pounds("10.00"), cash));
        eq("15.00", s.getValueTendered());
        // 15.00 tendered against 9.99 owed leaves a balance of -5.01.
        eq("-5.01", s.getBalance());
        // change takes what is owed back
        sale.add(f.newTenderChange(note));
        eq("0.00", s.getBalance());
        eq("9.99", s.getValueTendered());
        // a voided tender is left out; the media void line is made for it
        uk.co.calvanex.beanstore.tranbase.ITransLineVoid v = sale.voidTenderLine(note);
        assertTrue(v instanceof TransLineMediaVoid);
        assertSame(note, v.getVoidedLine());
        // Without the 5.00 note, tendered is 10.00 - 5.01 = 4.99, and the balance is 9.99 - 4.99 =
        // 5.00.
        eq("4.99", s.getValueTendered());
        eq("5.00", s.getBalance());
        // rounding to the cash unit, then a cleared balance until the next line
        s.setRounding(true, pounds("0.05"));
        sale.add(f.newTenderCash(pounds("4.93"), cash));
        // After 4.93 cash, the 0.07 still owed rounds to the 0.05 cash unit.
        eq("0.05", s.getBalance());
        // clearBalance shows 0.00 until another line is added.
        s.clearBalance();
        eq("0.00", s.getBalance());
    }
}
