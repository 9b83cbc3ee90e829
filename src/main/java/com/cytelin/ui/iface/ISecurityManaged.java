/*
 * Reports the read and write rights that apply to a component.
 */
package com.cytelin.ui.iface;

/**
 * A component with read and write rights.
 */
public interface ISecurityManaged
{
    public boolean isReadable();
    public boolean isWritable();
}
