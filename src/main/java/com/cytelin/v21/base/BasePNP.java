package com.cytelin.v21.base;

import uk.co.calvanex.beanstore.posbase.PosPPI;

/**
 * The base of the plug-and-play steps of the form screens (keyed card entry and the like).
 */
public class BasePNP extends PosPPI
{
}
