package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * The data of a PSI request, made by the adapter. The service hands it to the till as the
 * value of the request's input; the lane's state file says which of its properties each till
 * step takes (see PSIStep).
 */
public interface IPSIInput
{}
