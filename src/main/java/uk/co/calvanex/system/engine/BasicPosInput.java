package uk.co.calvanex.system.engine;

/**
 * A bean that produces keyboard input for the engine (the pos input field, keypads).
 */
public class BasicPosInput extends BasicComponent
{
}
