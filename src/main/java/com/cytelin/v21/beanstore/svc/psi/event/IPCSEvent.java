/*
 * Carries one change notice from the POS control service; the type number alone says what changed.
 */
package com.cytelin.v21.beanstore.svc.psi.event;

/**
 * An event of the POS control service for its adapter: 1 panels, 2 operators, 6 departments or
 * 7 reasons changed in the till's cache; 8 the operator must sign off.
 */
public interface IPCSEvent
{
    public int getEventType();
}
