/*
 * Looks up Spring beans by type, choosing on each call between the current web application context
 * and a classpath context that is built once and kept.
 */
package com.cytelin.v21.star2.inf.factory;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.web.context.ContextLoader;

/**
 * Hands out the beans of the Spring context by type: the web application's context when
 * running in one, else the context read from beanstore-context.xml on the classpath.
 */
public class ObjectFactory
{
    private static ObjectFactory instance;
    private static ObjectFactory web;

    private ApplicationContext context;

    private ObjectFactory(ApplicationContext context)
    {
        this.context = context;
    }

    /**
     * Synchronized so that only one thread at a time sets the two cached fields. The web factory
     * is rebuilt whenever the current web context is not the one it wraps, so a restarted web
     * application is never served from an old context. Outside a web application,
     * beanstore-context.xml is read on the first call and reused after that.
     */
    public static synchronized ObjectFactory getInstance()
    {
        ApplicationContext current = ContextLoader.getCurrentWebApplicationContext();
        if (current != null)
        {
            if (web == null || web.context != current)
                web = new ObjectFactory(current);
            return web;
        }
        if (instance == null)
            instance = new ObjectFactory(new ClassPathXmlApplicationContext("beanstore-context.xml"));
        return instance;
    }

    /**
     * Delegates to ApplicationContext.getBean(Class), which throws when no bean, or more than one
     * bean, matches the type.
     */
    public Object getInstance(Class type)
    {
        return context.getBean(type);
    }
}
