/*
 * Declares strict and non-strict ordering tests between two objects, leaving the ordering rule to
 * implementers.
 */
package de.evvovel.tools.common;

public interface Compare {

public boolean lessThan(Object a, Object b);


public boolean lessThanOrEqual(Object a, Object b);
}
