/*
 * Opaque holder for a native cell address with no methods of its own; it never frees the address,
 * and getCPtr maps null to 0.
 */
package ru.elrinia.aquila.jddesvr;

public class SWIGTYPE_p_aquila__xltable__ICell {
  private long swigCPtr;

  protected SWIGTYPE_p_aquila__xltable__ICell(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_aquila__xltable__ICell() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_aquila__xltable__ICell obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
