/*
 * Builds a PosEngine from the state file "engine-test.state" and feeds Input events to its
 * StateManager, checking which state each event leads to. The Step class below has setters for its
 * returned code and for whether it allows interaction, and records every interaction in the static
 * calls vector. The test reads that vector, the current state's name and the computed state data
 * to follow an input through the steps.
 */
package uk.co.calvanex.system.engine;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPrimaryPosInteraction;
import uk.co.calvanex.system.iface.IStateDataComputation;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The state machine follows branch codes: a step chained with "&gt;", "*" for any code, a
 * refused step's -1, input with no step ignored; the state data of the state computed.
 */
public class StateManagerTest
{
    /**
     * Shared by every Step and never cleared, so the expected contents of calls count from the
     * start of the JVM.
     */
    static Vector calls = new Vector();

    /** A step that returns its "code" unless not "allowed". */
    public static class Step implements IPrimaryPosInteraction, IStateDataComputation
    {
        private int code;
        private boolean allowed = true;
        private String name;

        public void setCode(int code) { this.code = code; }
        public void setAllowed(boolean allowed) { this.allowed = allowed; }

        public boolean allowInteraction(IInput data, ITransaction transaction)
        {
            // When this returns false the interaction is not run, and the state machine takes the
            // -1 branch.
            return allowed;
        }

        public int doInteraction(IInput data, ITransaction transaction) throws PosException
        {
            // Records "code:input" before returning the code, which the state machine then uses as
            // the branch code.
            calls.addElement(code + ":" + data.stringValue());
            return code;
        }

        public int computeValue(String name, int prevValue, ITransaction transaction)
        {
            // Ignores the name and the previous value, so a step with code 1 yields 10.
            return code * 10;
        }
    }

    @Test
    public void followsBranchCodes() throws Exception
    {
        PosEngine engine = new PosEngine(Instance.createNewInstance());
        engine.configure("engine-test.state");
        StateManager states = engine.getStateManager();
        states.setState("A");
        // On entering A the system data carries that state's prompt, "PromptA".
        assertEquals("PromptA", engine.getSystemData() instanceof SystemData ? ((SystemData)engine.getSystemData()).getPrompt() : null);

        states.handle(new Input("Keyboard.Esc", "x", true, true));   // no step in A: ignored
        assertEquals("A", engine.getCurrentState().getName());
        // Enter with input "42" runs First, which returns 1 and chains to Second, which returns 7.
        // Second's "*" branch then leads to B.
        states.handle(new Input("Keyboard.Enter", "42", true, true));
        assertEquals("[1:42, 7:42]", calls.toString());              // First, then Second by ">"
        assertEquals("B", engine.getCurrentState().getName());         // Second's "*"
        assertEquals(Integer.valueOf(10), engine.getStateData().getValue("First"));

        // In B the key is caught by "Keyboard.*", but the step refuses it, so nothing is recorded
        // and the -1 branch returns to A.
        states.handle(new Input("Keyboard.total", "", true, true));  // "Keyboard.*", refused: -1
        assertEquals(2, calls.size());
        assertEquals("A", engine.getCurrentState().getName());
    }
}
