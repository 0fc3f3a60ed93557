/*
 * Declares one no-argument, no-result operation whose implementations may throw any Throwable,
 * errors included.
 */
package de.evvovel.tools.common;


public interface ICore {

  public void berechne() throws Throwable;

}
