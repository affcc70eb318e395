/*
 * Static entry point that forwards replace_mod straight to its native binding.
 */
package ru.elrinia.aquila.JQTrans;

public class JQTrans implements JQTransConstants {
  public static String replace_mod(String input_str) {
    return JQTransJNI.replace_mod(input_str);
  }

}
