/*
 * The adapter's view of the POS control service. Lookups of store, till, currency, menus, reasons
 * and departments throw PCSException, while sign-on and sign-off throw their own exception
 * classes, the same ones BasicService's request map builds for those requests. getState,
 * getOnlineStatus and the other plain queries throw nothing, so the adapter can poll them at any
 * time. Events arrive through the listener set by one of the two setters.
 */
package com.cytelin.v21.beanstore.svc.psi;

import com.cytelin.v21.beanstore.svc.psi.exception.PCSException;
import com.cytelin.v21.beanstore.svc.psi.exception.SignOffException;
import com.cytelin.v21.beanstore.svc.psi.exception.SignOnException;
import com.cytelin.v21.beanstore.svc.psi.input.IAuditInformationData;
import com.cytelin.v21.beanstore.svc.psi.input.IItemSelectionData;
import com.cytelin.v21.beanstore.svc.psi.input.IReasonCodeData;
import com.cytelin.v21.beanstore.svc.psi.input.ISignOnData;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.system.iface.ICurrencyInfo;

/**
 * The POS control service as its adapter calls it: the lane's state, sign on and off, the data
 * the adapter shows (store, till, menus, reasons, departments) and its events.
 */
public interface IPOSControlService
{
    public IStore getStore() throws PCSException;

    public ICurrencyInfo getStoreCurrencyInfo() throws PCSException;

    public String getStoreCurrencyCode() throws PCSException;

    public ITill getTill() throws PCSException;

    public int getPersonality() throws PCSException;

    /**
     * Throws nothing, so it can be read after a failed request, as ExampleLaneAdapter does after
     * each step.
     */
    public int getState();

    public int getOnlineStatus();

    public boolean getInTrainingMode() throws PCSException;

    public String getStartupError();

    /**
     * A refused sign-on comes back as SignOnException, the class BasicService maps to "signOn".
     */
    public void signOn(ISignOnData data) throws SignOnException;

    public void signOff() throws SignOffException;

    public IItemSelectionResult getItemSelectionData(IItemSelectionData data) throws PCSException;

    public void auditInformation(IAuditInformationData data) throws PCSException;

    public boolean isCardInserted() throws PCSException;

    public void restart();

    public IReason[] getReasonCodes(IReasonCodeData data) throws PCSException;

    public ILevel5[] getDepartments() throws PCSException;

    public boolean isTillLoggedOff();

    public boolean isCacheActive();

    public void dumpAllThreads();

    public void setPCSEventListener(IPCSEventListener listener);

    /**
     * The IfNotSet variant keeps a listener that is already registered.
     */
    public void setPCSEventListenerIfNotSet(IPCSEventListener listener);
}
