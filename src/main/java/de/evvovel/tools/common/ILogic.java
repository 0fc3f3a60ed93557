/*
 * Looks up strings by int index: a key per index, defaults per index or per dialog id.
 */
package de.evvovel.tools.common;


public interface ILogic {

  /**
   * Unlike the other two methods, this lookup declares no checked exceptions.
   */
  String getKey(int index);

  public String getDefault(int index) throws Throwable;

  public String[] getDefaults(int dialogID) throws Throwable;

}
