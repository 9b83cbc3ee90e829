package uk.co.calvanex.beanstore.post;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.tranbase.EndData;
import uk.co.calvanex.beanstore.tranbase.TransLineEndData;
import uk.co.calvanex.system.currency.Currency;
import uk.co.calvanex.system.currency.CurrencyInfo;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Transactions built as the till builds them, flattened into the rows the central server takes.
 */
public class PostFlattenTest
{
    static final CurrencyInfo GBP = new CurrencyInfo("GBP", "£", 2);

    static ICurrency pounds(String v)
    {
        return new Currency(GBP, new ScaledNumber(v));
    }

    /** A record of the given interface whose getters answer from name/value pairs. */
    static Object record(Class type, final Object[] pairs)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                String n = m.getName();
                if (n.equals("getValue") && a != null && a.length == 1 && a[0] instanceof String)
                    n = "get" + Character.toUpperCase(((String)a[0]).charAt(0)) + ((String)a[0]).substring(1);
                for (int i = 0; i < pairs.length; i += 2)
                    if (n.equals("get" + pairs[i]))
                        return pairs[i + 1];
                if (n.equals("toString")) return "record";
                if (n.equals("hashCode")) return new Integer(System.identityHashCode(p));
                if (n.equals("equals")) return new Boolean(p == a[0]);
                Class r = m.getReturnType();
                return r == short.class ? (Object)new Short((short)0) : r == int.class ? (Object)new Integer(0) : r == boolean.class ? (Object)Boolean.FALSE : null;
            }
        });
    }

    static EndData end(int number)
    {
        IStore store = (IStore)record(IStore.class, new Object[] {"CompanyCode", "01", "StoreCode", "0042"});
        ITill till = (ITill)record(ITill.class, new Object[] {"TillNumber", "003"});
        IOperator op = (IOperator)record(IOperator.class, new Object[] {"OperatorCode", "777"});
        return new EndData(store, till, op, number, new LocalTimestamp(2026, 12, 14, 10, 30, 0), new LocalDate(2026, 12, 14));
    }

    static void ended(ITransLine line, int detail)
    {
        ((uk.co.calvanex.beanstore.tranbase.TransLineCommon)line).setEndData(new TransLineEndData((short)detail, (short)0, (short)0, null));
    }

    static IMedia media(int type, int number, String mnemonic)
    {
        return (IMedia)record(IMedia.class, new Object[] {"MediaType", new Short((short)type), "MediaNumber", new Short((short)number), "Mnemonic", mnemonic});
    }

    static Vector rows(Vector posts, Class type)
    {
        Vector r = new Vector();
        for (int i = 0; i < posts.size(); i++)
            if (type.isInstance(posts.elementAt(i)))
                r.addElement(posts.elementAt(i));
        return r;
    }

    /** A sale: two of a PLU, one department item, VAT, cash and card; then its rows. */
    static TransactionSale sale() throws Exception
    {
        TransactionSale sale = new TransactionSale();
        sale.setEndData(end(1001));
        IPlu plu = (IPlu)record(IPlu.class, new Object[] {"ItemNumber", "5000111"});
        ItemPlu beans = new ItemPlu(pounds("1.25"), 2, plu, true, true);
        ended(beans, 1);
        ILevel5 dept = (ILevel5)record(ILevel5.class, new Object[] {"Level5ID", "D12", "LevelCompanyCode", "01"});
        ItemDepartment misc = new ItemDepartment(pounds("4.00"), 2, dept, null);
        ended(misc, 2);
        TransLineTax vat = new TransLineTax(pounds("6.50"), pounds("1.08"), null, 20.0);
        ended(vat, 3);
        TenderCash cash = new TenderCash(pounds("5.00"), media(1, 1, "CASH"));
        ended(cash, 4);
        TenderCash card = new TenderCash(pounds("1.50"), media(3, 2, "VISA"));
        ended(card, 5);
        sale.add(beans);
        sale.add(misc);
        sale.add(vat);
        sale.add(cash);
        sale.add(card);
        return sale;
    }

    @Test
    public void saleFlattensIntoHeaderQueueDetailsAndMedia() throws Exception
    {
        Vector posts = new Vector();
        sale().flatten(posts, null, true);

        TxnHeaderData h = (TxnHeaderData)rows(posts, TxnHeaderData.class).elementAt(0);
        assertEquals("0042", h.storeCode);
        assertEquals("003", h.tillNumber);
        assertEquals(1001, h.transactionNumber);
        assertEquals("777", h.operatorOperatorCode);
        assertEquals(0, new ScaledNumber("6.50").compareTo(h.valueGross));
        assertEquals(0, new ScaledNumber("1.08").compareTo(h.valueTax));
        assertEquals(3, h._action);
        TransactionQueueData q = (TransactionQueueData)rows(posts, TransactionQueueData.class).elementAt(0);
        assertEquals("N", q.status);
        assertEquals(1001, q.transactionNumber);

        Vector details = rows(posts, TxnDetailData.class);
        assertEquals(2, details.size());
        TxnDetailData d1 = (TxnDetailData)details.elementAt(0);
        assertEquals("5000111", d1.pluNumber);
        assertEquals(2, d1.quantitySold);
        assertEquals(0, new ScaledNumber("2.50").compareTo(d1.valueLine));
        assertEquals(0, new ScaledNumber("1.25").compareTo(d1.priceSold));
        Vector media = rows(posts, TxnMediaData.class);
        assertEquals(2, media.size());
        assertEquals("CASH", ((TxnMediaData)media.elementAt(0)).mnemonic);
        assertEquals(0, new ScaledNumber("1.50").compareTo(((TxnMediaData)media.elementAt(1)).amountLocal));
        // header first, then queue row, then lines in item, tax, tender order
        assertTrue(posts.indexOf(h) < posts.indexOf(q));
        assertTrue(posts.indexOf(q) < posts.indexOf(d1));
        assertTrue(posts.indexOf(d1) < posts.indexOf(media.elementAt(0)));
        for (int i = 0; i < posts.size(); i++)
            System.out.println(posts.elementAt(i));
    }
}
