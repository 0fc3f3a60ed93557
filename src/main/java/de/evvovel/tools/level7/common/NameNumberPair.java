/*
 * Holds a name string together with an integer, both public and mutable.
 */
package de.evvovel.tools.level7.common;

class NameNumberPair {

  NameNumberPair(String name, int number) {
    this.name = name;
    this.number = number;
  }


  public String name;
  public int number;
}
