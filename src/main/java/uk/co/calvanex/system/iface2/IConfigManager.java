/*
 * Hands out settings as mutable holders rather than plain values, so a change the manager makes is
 * seen at the holder's next read; each getter takes a key and a default.
 */
package uk.co.calvanex.system.iface2;

/**
 * The settings of an instance. A dynamic setting is a holder of the value: its users read
 * <code>value</code> each time they need it, so the manager may change it.
 */
public interface IConfigManager
{
    public static class StringConfig
    {
        public String value;
    }

    public static class IntegerConfig
    {
        public int value;
    }

    public StringConfig getDynamicString(String key, String defaultValue);

    public IntegerConfig getDynamicInteger(String key, int defaultValue);
}
