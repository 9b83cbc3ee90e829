/*
 * Tests FunctionAccess with no till running, by giving it dynamic proxies for the engine, the
 * operator lookup, the message box, the transaction and a role. Keyed input is queued in keyed and
 * handed out one entry per getInput call. Every message shown is recorded in messages. The access
 * tables are put into appData between checks, so each assertion depends on the state the earlier
 * ones left. Registering an instance first lets the currency manager make the amounts used in the
 * refund-limit checks.
 */
package uk.co.calvanex.beanstore.posbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import org.junit.Test;

import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.engine.AppData;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * Access checks: the operator's role, a supervisor keyed when the role lacks the access
 * point (wrong code refused, the authorisation then holding for the transaction), and the
 * refund limit of the role; a role linked with CANREAD 0 is refused as if not linked.
 */
public class FunctionAccessTest
{
    /**
     * Holds the supervisor codes to be answered, in order. removeFirst throws if FunctionAccess
     * asks for more input than was queued, and the final isEmpty check shows that nothing was left
     * unread.
     */
    private LinkedList keyed = new LinkedList();
    private Vector messages = new Vector();
    private AppData appData = new AppData();
    private Hashtable values = new Hashtable();

    private Object proxy(Class c, java.lang.reflect.InvocationHandler h)
    {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {c}, h);
    }

    private IOperator operator(final String code, final int role)
    {
        // Answers only the code, role id and active getters. Any other method on this operator
        // returns null.
        return (IOperator)proxy(IOperator.class, (p, m, a) -> m.getName().equals("getOperatorCode") ? code
            : m.getName().equals("getRoleId") ? Integer.valueOf(role) : m.getName().equals("getActive") ? Boolean.TRUE : null);
    }

    private ICurrency money(double v)
    {
        // Builds money through the currency manager of the thread's registered instance, so
        // registerInstance must run before the first call.
        return CurrencyManagerFactory.findCurrencyManager(InstanceThread.currentInstance()).newCurrency(null, v);
    }

    @Test
    public void checksRolesSupervisorsAndLimits() throws Exception
    {
        InstanceThread.registerInstance(Instance.createNewInstance());
        final IOperator cashier = operator("1002", 2), manager = operator("1001", 1);
        final IOperatorLookup operators = (IOperatorLookup)proxy(IOperatorLookup.class,
            (p, m, a) -> m.getName().equals("fetchEqual") ? ("1001".equals(a[0]) ? manager : "1002".equals(a[0]) ? cashier : null) : null);
        final Object box = proxy(uk.co.calvanex.system.iface.IMessageBox.class, (p, m, a) -> {
            messages.addElement(a[0]);
            // Each message box call records its first argument and returns 32 as the answer.
            return Integer.valueOf(32);
        });
        IPosEngine engine = (IPosEngine)proxy(IPosEngine.class, (p, m, a) -> {
            // OperatorLookup gets the operator proxy; every other support object request gets the
            // message box proxy.
            if (m.getName().equals("getSupportObject"))
                return a[0].equals("OperatorLookup") ? operators : box;
            if (m.getName().equals("getAppData"))
                return appData;
            if (m.getName().equals("getInput"))
                return keyed.removeFirst();
            return null;
        });
        ITransactionBase sale = (ITransactionBase)proxy(ITransactionBase.class, (p, m, a) -> {
            if (m.getName().equals("setValue"))
                values.put(a[0], a[1]);
            // setValue and getValue share the values table. Anything FunctionAccess stores on the
            // sale is therefore read back by later checks that pass the same sale.
            return m.getName().equals("getValue") ? values.get(a[0]) : null;
        });
        FunctionAccess access = new FunctionAccess();
        access.initialize(engine);
        appData.setValue("operator", cashier);

        // With no allAccessPointRoles set, the check passes without prompting and takes nothing
        // from keyed.
        assertTrue(access.checkAccess("Refund", "AuthorityRequired", sale, null, null));   // no table: open
        Hashtable roles = new Hashtable();
        Vector refund = new Vector();
        // The access point's role ids are held as BigDecimal. Only role 1 is listed, so the
        // cashier's role 2 needs a supervisor.
        refund.addElement(BigDecimal.valueOf(1));
        roles.put("Refund", refund);
        appData.setValue("allAccessPointRoles", roles);

        keyed.add(new Input("Keyboard.Enter", "9999", true, true));                        // unknown supervisor
        assertFalse(access.checkAccess("Refund", "AuthorityRequired", sale, null, null));
        assertEquals("[AccessDenied]", messages.toString());
        keyed.add(new Input("Keyboard.Esc", "", true, true));                              // cancelled
        assertFalse(access.checkAccess("Refund", "AuthorityRequired", sale, null, null));
        keyed.add(new Input("Keyboard.Enter", "1001", true, true));                        // manager's role has it
        assertTrue(access.checkAccess("Refund", "AuthorityRequired", sale, null, null));
        // No input is queued for this call. It passes because the authorisation granted by 1001 is
        // kept in the sale's values.
        assertTrue(access.checkAccess("Refund", "AuthorityRequired", sale, null, null));   // held for the sale
        refund.addElement(BigDecimal.valueOf(2));                                          // cashier linked, CANREAD 0
        Vector unreadable = new Vector();
        unreadable.addElement("Refund2");
        // Refund2 marks the Refund link of role 2 as unreadable, so the cashier is refused even
        // though role 2 is now in the list.
        appData.setValue("nonReadableAccessPointRoleLinks", unreadable);
        keyed.add(new Input("Keyboard.Enter", "1002", true, true));                        // cashier as supervisor
        // With a null sale there is nowhere to keep an authorisation. Each of these two checks
        // prompts and uses its own queued code: the cashier 1002 is refused, then the manager 1001
        // passes.
        assertFalse(access.checkAccess("Refund", "AuthorityRequired", null, null, null));
        keyed.add(new Input("Keyboard.Enter", "1001", true, true));
        assertTrue(access.checkAccess("Refund", "AuthorityRequired", null, null, null));
        assertTrue(access.isAllowed(manager, "Refund"));
        assertTrue(keyed.isEmpty());

        IUserRole cashierRole = (IUserRole)proxy(IUserRole.class, (p, m, a) -> m.getName().equals("getRefundLimit") ? money(50) : null);
        Hashtable all = new Hashtable();
        all.put(BigDecimal.valueOf(2), cashierRole);
        // Roles are looked up by the operator's role id as a BigDecimal; here 2 maps to a limit of
        // 50.
        appData.setValue("allRoles", all);
        assertEquals(money(50), access.getRefundLimit(cashier));
        // 40 is within the cashier's limit of 50, so it passes. 60 is over the limit, so the next
        // check is refused and AmountOverLimit is shown.
        assertTrue(access.checkAmount(money(40), "AmountOverride", true, (short)1, sale, null, null));
        assertFalse(access.checkAmount(money(60), "AmountOverride", false, (short)1, sale, null, null));
        assertEquals("AmountOverLimit", messages.lastElement());
    }
}
