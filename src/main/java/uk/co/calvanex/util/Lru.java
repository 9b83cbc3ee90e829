/*
 * Keeps entries in an access-ordered LinkedHashMap that drops its eldest entry once a put takes it
 * past the limit; every method locks the Lru itself.
 */
package uk.co.calvanex.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most <code>size</code> entries and drops the least recently used.
 */
public class Lru
{
    private LinkedHashMap map;

    /** An Lru of the default size, 100 entries. */
    public Lru()
    {
        this(100);
    }

    public Lru(final int size)
    {
        // The true argument orders entries by access, so get moves an entry to the end; with size
        // 2, put a, put b, get a, put c drops b.
        map = new LinkedHashMap(16, 0.75f, true)
        {
            protected boolean removeEldestEntry(Map.Entry eldest)
            {
                return size() > size;
            }
        };
    }

    /**
     * get must be synchronized as well, because in access order it reorders the map.
     */
    public synchronized Object get(Object key) { return map.get(key); }
    public synchronized Object put(Object key, Object value) { return map.put(key, value); }
    public synchronized int size() { return map.size(); }
    /**
     * Both enumerations run over copies, so later puts cannot disturb a caller that is still
     * walking them.
     */
    public synchronized Enumeration keys() { return Collections.enumeration(new java.util.ArrayList(map.keySet())); }
    public synchronized Enumeration elements() { return Collections.enumeration(new java.util.ArrayList(map.values())); }
}
