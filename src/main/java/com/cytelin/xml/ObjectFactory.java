package com.cytelin.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The registry of the POSLog extension elements (none are used yet).
 */
@XmlRegistry
public class ObjectFactory
{
}
