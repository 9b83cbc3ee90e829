package uk.co.calvanex.beanstore.posbase;

/**
* IKeyboardMSR is the interface used by Keyboard MSR to input events to the
* MSR device.
*/
public interface IKeyboardMSR
{
   /** Process the string from the Keyboard MSR */
   public boolean processMSRString(String s);

}
