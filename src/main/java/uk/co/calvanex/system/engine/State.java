/*
 * Reads one state's settings from the shared properties on demand. Every lookup is prefixed with
 * "state.NAME." and trimmed, and nothing is cached, so a State is cheap to make. A step lookup
 * falls back from the exact source to the source's prefix with ".*", and a branch lookup from the
 * exact code to ".*".
 */
package uk.co.calvanex.system.engine;

import java.util.Properties;

import uk.co.calvanex.system.iface.IState;

/**
 * A state of the state file: keys "state.NAME.prompt", ".help", ".input.SOURCE" (the step an
 * input runs), ".STEP.CODE" (where branch CODE of STEP leads: a state, or "&gt;STEP" to run
 * another step; ".STEP.*" for any code) and ".data" (the steps whose computed values make
 * the state data; "NAME=STEP" puts the value of STEP under NAME, e.g. a menu action).
 */
public class State implements IState
{
    private String name;
    private Properties config;

    public State(String name, Properties config)
    {
        this.name = name;
        this.config = config;
    }

    public String getName()
    {
        return name;
    }

    public String getPrompt()
    {
        return get("prompt");
    }

    public String getHelpRef()
    {
        return get("help");
    }

    /** The step that input from <code>source</code> runs ("Keyboard.*" matches any key). */
    public String getStep(String source)
    {
        String step = get("input." + source);
        int dot = source.indexOf('.');
        if (step == null && dot > 0)
            step = get("input." + source.substring(0, dot) + ".*");
        return step;
    }

    /** Where branch <code>code</code> of <code>step</code> leads (null: stay). */
    public String getTransition(String step, int code)
    {
        String target = get(step + "." + code);
        // For example, step "total" with code -1 tries "total.-1" and then "total.*"; the result
        // is null when neither is set.
        return target == null ? get(step + ".*") : target;
    }

    public String[] getDataSteps()
    {
        String data = get("data");
        // "a, b=c ,d" gives "a", "b=c" and "d"; missing or blank data gives an empty array, never
        // null.
        return data == null || data.trim().length() == 0 ? new String[0] : data.trim().split("\\s*,\\s*");
    }

    private String get(String key)
    {
        String value = config.getProperty("state." + name + "." + key);
        // Trimmed so that spaces after a value in the state file do not become part of a state or
        // step name.
        return value == null ? null : value.trim();
    }

    public String toString()
    {
        return name;
    }
}
