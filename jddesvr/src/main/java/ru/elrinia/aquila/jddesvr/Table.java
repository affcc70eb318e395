/*
 * Wraps a native table of cells that carries a topic, an item and row and column counts, all read
 * through jddesvrJNI. A Table built from a range or returned by makeCopy owns its native memory,
 * while one handed to ServiceHandler.onData does not. getCell may throw any Exception the native
 * lookup raises.
 */
package ru.elrinia.aquila.jddesvr;

public final class Table {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Table(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Table obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
  swigCMemOwn = false;
  jddesvrJNI.delete_Table(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Table(SWIGTYPE_p_aquila__xltable__ITableRange biff_source) {
    this(jddesvrJNI.new_Table(SWIGTYPE_p_aquila__xltable__ITableRange.getCPtr(biff_source)), true);
  }

  public Table makeCopy() {
    long cPtr = jddesvrJNI.Table_makeCopy(swigCPtr, this);
    // A native result of 0 yields null; otherwise the copy is owned by the new wrapper, so
    // deleting it frees only the copy.
    return (cPtr == 0) ? null : new Table(cPtr, true);
  }

  public final String getTopic() {
    return jddesvrJNI.Table_getTopic(swigCPtr, this);
  }

  public String getItem() {
    return jddesvrJNI.Table_getItem(swigCPtr, this);
  }

  public int getRows() {
    return jddesvrJNI.Table_getRows(swigCPtr, this);
  }

  public int getCols() {
    return jddesvrJNI.Table_getCols(swigCPtr, this);
  }

  public Cell getCell(int row, int col) throws java.lang.Exception {
    // Each call builds a new Cell wrapper that owns the handle returned.
    return new Cell(jddesvrJNI.Table_getCell(swigCPtr, this, row, col), true);
  }

}
