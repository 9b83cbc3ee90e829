/*
 * A Swing etched border fixed to the lowered style.
 */
package com.cytelin.ui.border;

import javax.swing.border.EtchedBorder;

/**
 * The lowered etched border that frames the panels of a form.
 */
public class VEtchedBorder extends EtchedBorder
{
    public VEtchedBorder()
    {
        super(EtchedBorder.LOWERED);
    }
}
