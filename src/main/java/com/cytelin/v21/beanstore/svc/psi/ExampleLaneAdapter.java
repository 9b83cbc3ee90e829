/*
 * Command-line driver for the lane services that runs one card sale through PCS and RTS. main
 * starts the lane from "main.state", showing a window unless the JVM is headless, and hands the
 * attendant, password and items to sell. sell takes PCS and RTS from the service manager and
 * registers itself as their listener. It then signs on, starts a transaction, adds each item,
 * enters tender mode, pays the exact balance by card, ends the transaction and signs off, printing
 * each result and state. The calls must come in this order, because the tender amount is read from
 * the sale that enterTenderMode leaves current.
 */
package com.cytelin.v21.beanstore.svc.psi;

import java.awt.GraphicsEnvironment;

import com.cytelin.v21.beanstore.svc.psi.event.IPCSEvent;
import com.cytelin.v21.beanstore.svc.psi.event.IRTSEvent;
import com.cytelin.v21.beanstore.svc.psi.input.IItemData;
import com.cytelin.v21.beanstore.svc.psi.input.IPSIInput;
import com.cytelin.v21.beanstore.svc.psi.input.ISignOnData;
import com.cytelin.v21.beanstore.svc.psi.input.ITenderData;

import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.engine.PosMain;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface2.IServiceManager;

/**
 * An example of the lane host's adapter: ExampleLaneAdapter attendant password item...
 * It starts the lane in this JVM (-Dtill.config.dir names the lane's state file), takes PCS and
 * RTS from the lane's service manager, signs on, sells the items, pays the balance by card (the
 * card in the PIN pad) and signs off, printing what each request returns and the events that
 * come back.
 */
public class ExampleLaneAdapter implements IPCSEventListener, IRTSEventListener
{
    /** One request's data. */
    static class Request implements IPSIInput, ISignOnData, IItemData, ITenderData
    {
        /**
         * One class serves every data interface; fields a request does not use are null.
         */
        private String code, password, tenderType;
        private Double amount;

        Request(String code, String password, String tenderType, Double amount)
        {
            this.code = code;
            this.password = password;
            this.tenderType = tenderType;
            this.amount = amount;
        }

        /**
         * Fixed answers for every request: training mode off, scanned, price 0 and no quantity.
         */
        public Boolean getTrainingMode() { return Boolean.FALSE; }
        public String getAttendantCode() { return code; }
        public String getPassword() { return password; }
        public Boolean getScanned() { return Boolean.TRUE; }
        public String getItemCode() { return code; }
        public Double getPrice() { return new Double(0); }
        public Integer getQuantity() { return null; }
        public String getTenderType() { return tenderType; }
        public Double getAmount() { return amount; }
    }

    public void pcsEventReceived(IPCSEvent event)
    {
        System.out.println("PCS event " + event.getEventType());
    }

    public void rtsEventReceived(IRTSEvent event)
    {
        System.out.println("RTS event " + event.getEventType() + ": " + text(event.getTransLine()));
    }

    /** A line as the adapter shows it: its kind, description and value. */
    private static String text(ITransLine line)
    {
        // The value shown is the line's own "description" and "value" properties, printed as null
        // when a line lacks them.
        return line.getClass().getSimpleName() + " " + line.getValue("description") + " " + line.getValue("value");
    }

    /** Sells <code>items</code> with the attendant signed on and pays them by card; returns the sale. */
    public static ITransactionSaleCommon sell(String attendant, String password, String[] items) throws Exception
    {
        IServiceManager services = ServiceManagerFactory.findServiceManager(null);
        IPOSControlService pcs = (IPOSControlService)services.getServiceObject("PCS");
        IRetailTransactionService rts = (IRetailTransactionService)services.getServiceObject("RTS");
        ExampleLaneAdapter adapter = new ExampleLaneAdapter();
        // Listeners are set before signOn, so events raised by the first request are printed too.
        pcs.setPCSEventListener(adapter);
        rts.setRTSEventListener(adapter);

        pcs.signOn(new Request(attendant, password, null, null));
        System.out.println("signed on, state " + pcs.getState());
        rts.startTransaction();
        for (int i = 0; i < items.length; i++)
        {
            ITransLine line = rts.addItem(new Request(items[i], null, null, null));
            System.out.println("item " + items[i] + ": " + text(line));
        }
        rts.enterTenderMode();
        // After enterTenderMode the current transaction is taken to be a sale; any other kind
        // throws ClassCastException here.
        ITransactionSaleCommon sale = (ITransactionSaleCommon)rts.getCurrentTransaction();
        System.out.println("balance " + sale.getBalance());
        // The card pays exactly the balance: a balance of 4.50 gives a card tender of 4.5.
        ITransLine tender = rts.addTender(new Request(null, null, ITenderData.CARD, new Double(sale.getBalance().doubleValue())));
        System.out.println("card: " + text(tender));
        rts.endTransaction();
        System.out.println("transaction " + sale.getValue("transactionNumber") + " ended, state " + pcs.getState());
        pcs.signOff();
        System.out.println("signed off, state " + pcs.getState());
        return sale;
    }

    public static void main(String[] args) throws Exception
    {
        // At least attendant, password and one item are needed: "A1 pw 123 456" sells items 123
        // and 456.
        if (args.length < 3)
        {
            System.out.println("ExampleLaneAdapter attendant password item...");
            return;
        }
        PosMain.start("main.state", !GraphicsEnvironment.isHeadless());
        String[] items = new String[args.length - 2];
        // Everything after the first two arguments is an item code, in the order given.
        System.arraycopy(args, 2, items, 0, items.length);
        try
        {
            sell(args[0], args[1], items);
            // The exit code tells the caller the outcome: 0 when the sale went through, 1 after
            // any exception.
            System.exit(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }
    }
}
