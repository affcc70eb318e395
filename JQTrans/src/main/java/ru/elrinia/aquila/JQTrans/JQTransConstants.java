/*
 * Two string constants, each read once from native code when the interface initializes.
 */
package ru.elrinia.aquila.JQTrans;

public interface JQTransConstants {
  public final static String TRANS2QUIK_DLL = JQTransJNI.TRANS2QUIK_DLL_get();
  public final static String CURRENT_DLL = JQTransJNI.CURRENT_DLL_get();
}
