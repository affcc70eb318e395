/*
 * Declares the static native entry points behind every wrapper class, plus the static callbacks
 * that native code invokes on a ServiceHandler. Each instance call takes the native handle plus
 * the wrapper object, which stays reachable while the native call runs. Loading this class runs
 * the static block: the native library loads only when the JVM reports os.arch as x86, any failure
 * ends the process with status 1, and module setup follows. The first call through any wrapper
 * therefore triggers this load.
 */
package ru.elrinia.aquila.jddesvr;

public class jddesvrJNI {
  /**
   * new_ calls return a native address that the wrapper keeps, and delete_ calls free one;
   * wrappers call delete_ only while they own the object.
   */
  public final static native long new_Cell(long jarg1);
  public final static native void delete_Cell(long jarg1);
  public final static native boolean Cell_isFloat(long jarg1, Cell jarg1_);
  public final static native boolean Cell_isBoolean(long jarg1, Cell jarg1_);
  public final static native boolean Cell_isString(long jarg1, Cell jarg1_);
  public final static native boolean Cell_isInteger(long jarg1, Cell jarg1_);
  public final static native boolean Cell_isError(long jarg1, Cell jarg1_);
  public final static native boolean Cell_isBlank(long jarg1, Cell jarg1_);
  public final static native boolean Cell_isSkip(long jarg1, Cell jarg1_);
  public final static native double Cell_asFloat(long jarg1, Cell jarg1_);
  public final static native boolean Cell_asBoolean(long jarg1, Cell jarg1_);
  public final static native String Cell_asString(long jarg1, Cell jarg1_);
  public final static native int Cell_asInteger(long jarg1, Cell jarg1_);
  public final static native long new_Table(long jarg1);
  public final static native void delete_Table(long jarg1);
  public final static native long Table_makeCopy(long jarg1, Table jarg1_);
  public final static native String Table_getTopic(long jarg1, Table jarg1_);
  public final static native String Table_getItem(long jarg1, Table jarg1_);
  public final static native int Table_getRows(long jarg1, Table jarg1_);
  public final static native int Table_getCols(long jarg1, Table jarg1_);
  /**
   * Among the Table calls only the cell lookup declares Exception, which Table.getCell passes on.
   */
  public final static native long Table_getCell(long jarg1, Table jarg1_, int jarg2, int jarg3) throws java.lang.Exception;
  public final static native long new_ServiceHandler(String jarg1);
  public final static native void delete_ServiceHandler(long jarg1);
  public final static native String ServiceHandler_getName(long jarg1, ServiceHandler jarg1_);
  /**
   * Each SwigExplicitServiceHandler entry is the one ServiceHandler uses when the object is a
   * subclass.
   */
  public final static native String ServiceHandler_getNameSwigExplicitServiceHandler(long jarg1, ServiceHandler jarg1_);
  public final static native boolean ServiceHandler_onConnect(long jarg1, ServiceHandler jarg1_, String jarg2);
  public final static native boolean ServiceHandler_onConnectSwigExplicitServiceHandler(long jarg1, ServiceHandler jarg1_, String jarg2);
  public final static native void ServiceHandler_onConnectConfirm(long jarg1, ServiceHandler jarg1_, String jarg2);
  public final static native void ServiceHandler_onConnectConfirmSwigExplicitServiceHandler(long jarg1, ServiceHandler jarg1_, String jarg2);
  public final static native boolean ServiceHandler_onRawData(long jarg1, ServiceHandler jarg1_, String jarg2, String jarg3, byte[] jarg4);
  public final static native boolean ServiceHandler_onRawDataSwigExplicitServiceHandler(long jarg1, ServiceHandler jarg1_, String jarg2, String jarg3, byte[] jarg4);
  public final static native void ServiceHandler_onData(long jarg1, ServiceHandler jarg1_, long jarg2, Table jarg2_);
  public final static native void ServiceHandler_onDataSwigExplicitServiceHandler(long jarg1, ServiceHandler jarg1_, long jarg2, Table jarg2_);
  public final static native void ServiceHandler_onDisconnect(long jarg1, ServiceHandler jarg1_, String jarg2);
  public final static native void ServiceHandler_onDisconnectSwigExplicitServiceHandler(long jarg1, ServiceHandler jarg1_, String jarg2);
  public final static native void ServiceHandler_onRegister(long jarg1, ServiceHandler jarg1_);
  public final static native void ServiceHandler_onRegisterSwigExplicitServiceHandler(long jarg1, ServiceHandler jarg1_);
  public final static native void ServiceHandler_onUnregister(long jarg1, ServiceHandler jarg1_);
  public final static native void ServiceHandler_onUnregisterSwigExplicitServiceHandler(long jarg1, ServiceHandler jarg1_);
  /**
   * Links the native handler to the Java object; the constructor passes its ownership flag and
   * true for a weak global link.
   */
  public final static native void ServiceHandler_director_connect(ServiceHandler obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves ownership of the native handler: true makes the Java wrapper responsible for freeing it,
   * false gives that up.
   */
  public final static native void ServiceHandler_change_ownership(ServiceHandler obj, long cptr, boolean take_or_release);
  public final static native long new_Server();
  public final static native void delete_Server(long jarg1);
  /**
   * All server operations declare Exception, which Server passes on unchanged.
   */
  public final static native void Server_start(long jarg1, Server jarg1_) throws java.lang.Exception;
  public final static native void Server_stop(long jarg1, Server jarg1_) throws java.lang.Exception;
  public final static native void Server_join(long jarg1, Server jarg1_) throws java.lang.Exception;
  public final static native void Server_registerService(long jarg1, Server jarg1_, long jarg2, ServiceHandler jarg2_) throws java.lang.Exception;
  public final static native void Server_unregisterService(long jarg1, Server jarg1_, long jarg2, ServiceHandler jarg2_) throws java.lang.Exception;

  // Callbacks invoked from native code to dispatch to the Java handler
  public static String SwigDirector_ServiceHandler_getName(ServiceHandler self) {
    // These calls use normal virtual dispatch, so a subclass override is what runs; getName is
    // final, so it always reaches ServiceHandler's own version.
    return self.getName();
  }
  public static boolean SwigDirector_ServiceHandler_onConnect(ServiceHandler self, String topic) {
    return self.onConnect(topic);
  }
  public static void SwigDirector_ServiceHandler_onConnectConfirm(ServiceHandler self, String topic) {
    self.onConnectConfirm(topic);
  }
  public static boolean SwigDirector_ServiceHandler_onRawData(ServiceHandler self, String topic, String item, byte[] data) {
    return self.onRawData(topic, item, data);
  }
  public static void SwigDirector_ServiceHandler_onData(ServiceHandler self, long jarg2) {
    // A 0 handle becomes null; otherwise the Table wrapper does not own the native table, so its
    // delete or finalize never frees it, while makeCopy gives a copy the handler owns.
    self.onData((jarg2 == 0) ? null : new Table(jarg2, false));
  }
  public static void SwigDirector_ServiceHandler_onDisconnect(ServiceHandler self, String topic) {
    self.onDisconnect(topic);
  }
  public static void SwigDirector_ServiceHandler_onRegister(ServiceHandler self) {
    self.onRegister();
  }
  public static void SwigDirector_ServiceHandler_onUnregister(ServiceHandler self) {
    self.onUnregister();
  }

  /**
   * Native module setup, run once from the static block after the library has loaded.
   */
  private final static native void swig_module_init();

  static {
    // Any other value, such as amd64 on a 64-bit JVM, takes the else branch and exits.
    if("x86".equals(System.getProperty("os.arch"))) {
      try {
        // Searches java.library.path for the platform file for this name, such as jddesvr.dll on
        // Windows.
        System.loadLibrary("jddesvr");
      } catch (UnsatisfiedLinkError e) {
        System.err.println("Native code library failed to load. \n" + e);
        // Exits the whole JVM, not just this class, so no wrapper can run without the library.
        System.exit(1);
      }
    } else {
      System.err.println("jddesvr supports only x86 architecture because no 64-bit version of TRANS2QUIK.dll.");
      System.exit(1);
    }
    // Reached only after a successful load, because both failure paths have exited.
    swig_module_init();
  }
}
