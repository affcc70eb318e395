/*
 * Opaque handle to a native table range, passed to the Table constructor; it never frees the
 * address, and getCPtr maps null to 0.
 */
package ru.elrinia.aquila.jddesvr;

public class SWIGTYPE_p_aquila__xltable__ITableRange {
  private long swigCPtr;

  protected SWIGTYPE_p_aquila__xltable__ITableRange(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_aquila__xltable__ITableRange() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_aquila__xltable__ITableRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
