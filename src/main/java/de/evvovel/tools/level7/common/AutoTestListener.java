package de.evvovel.tools.level7.common;

import java.util.Vector;

/**
 * This interface provides a method to verify each automatic (previously loaded)
 * test and a method to return a message verification result.
 *
 *@see AutoTest
 */
public interface AutoTestListener {
	/**
	 * This method should contain the implementation of the automatic match.
	 *@param input
	 *@param output
	 *@return
	 */
	public boolean verify(Vector input, Vector output);
	/**
	 * It should return an error message or an empty string.
	 *@return
	 */
	public String getTestResultMessage();
}
