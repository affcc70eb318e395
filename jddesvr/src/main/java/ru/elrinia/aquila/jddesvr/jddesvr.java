package ru.elrinia.aquila.jddesvr;

/*
 * Make sure jddesvr library is in the java.library.path before
 * the first use of the wrapper classes.
 */
public class jddesvr {
  
}
