package com.cytelin.v21.beanstore.svc.psi;

/**
 * The POS control service as the other services of the lane see it.
 */
public interface IPOSControlServicePI
{
    /** The lane's state: 201 error ... 207 attendant station (see PCS). */
    public int getStateImpl();
}
