/*
 * Wraps one native cell reached through a long handle: each type test and value accessor forwards
 * the handle and this object to a static native call in jddesvrJNI. When the wrapper owns the
 * native cell, delete frees it once and zeroes the handle, and finalize calls delete during
 * garbage collection.
 */
package ru.elrinia.aquila.jddesvr;

public final class Cell {
  /**
   * Native address of the cell; 0 after delete or when none is held.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Cell(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cell obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
  // Ownership is cleared before the native free and the handle is zeroed after it, so any later
  // delete, including the one from finalize, frees nothing.
  swigCMemOwn = false;
  jddesvrJNI.delete_Cell(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Cell(SWIGTYPE_p_aquila__xltable__ICell source) {
    this(jddesvrJNI.new_Cell(SWIGTYPE_p_aquila__xltable__ICell.getCPtr(source)), true);
  }

  public boolean isFloat() {
    return jddesvrJNI.Cell_isFloat(swigCPtr, this);
  }

  public boolean isBoolean() {
    return jddesvrJNI.Cell_isBoolean(swigCPtr, this);
  }

  public boolean isString() {
    return jddesvrJNI.Cell_isString(swigCPtr, this);
  }

  public boolean isInteger() {
    return jddesvrJNI.Cell_isInteger(swigCPtr, this);
  }

  public boolean isError() {
    return jddesvrJNI.Cell_isError(swigCPtr, this);
  }

  public boolean isBlank() {
    return jddesvrJNI.Cell_isBlank(swigCPtr, this);
  }

  public boolean isSkip() {
    return jddesvrJNI.Cell_isSkip(swigCPtr, this);
  }

  public double asFloat() {
    return jddesvrJNI.Cell_asFloat(swigCPtr, this);
  }

  public boolean asBoolean() {
    return jddesvrJNI.Cell_asBoolean(swigCPtr, this);
  }

  public String asString() {
    return jddesvrJNI.Cell_asString(swigCPtr, this);
  }

  public int asInteger() {
    return jddesvrJNI.Cell_asInteger(swigCPtr, this);
  }

}
