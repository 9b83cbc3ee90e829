/*
 * Registry that JAXB uses to create FILE, TRANSACTION and BANKType objects; each method returns a
 * new empty object.
 */
package com.cytelin.xml.xml1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Makes the XML1 objects.
 */
@XmlRegistry
public class ObjectFactory
{
    public FILE createFILE() { return new FILE(); }
    public TRANSACTION createTRANSACTION() { return new TRANSACTION(); }
    public BANKType createBANKType() { return new BANKType(); }
}
