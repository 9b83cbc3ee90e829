package com.cytelin.v21.base;

/**
 * TODO
 */
public class BasePNP extends uk.co.calvanex.beanstore.posbase.PosPPI
{
}
