/*
 * Wraps one native server; the public constructor creates it and owns it, so delete or finalize
 * frees it once. start, stop, join and the service registration calls forward the handle to
 * jddesvrJNI and pass on any Exception the native side raises. Registration passes both the
 * handler's handle and the handler object, and a null handler becomes handle 0.
 */
package ru.elrinia.aquila.jddesvr;

public final class Server {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Server(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Server obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
  swigCMemOwn = false;
  jddesvrJNI.delete_Server(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Server() {
    this(jddesvrJNI.new_Server(), true);
  }

  public void start() throws java.lang.Exception {
    jddesvrJNI.Server_start(swigCPtr, this);
  }

  public void stop() throws java.lang.Exception {
    jddesvrJNI.Server_stop(swigCPtr, this);
  }

  public void join() throws java.lang.Exception {
    jddesvrJNI.Server_join(swigCPtr, this);
  }

  public void registerService(ServiceHandler handler) throws java.lang.Exception {
    jddesvrJNI.Server_registerService(swigCPtr, this, ServiceHandler.getCPtr(handler), handler);
  }

  public void unregisterService(ServiceHandler handler) throws java.lang.Exception {
    jddesvrJNI.Server_unregisterService(swigCPtr, this, ServiceHandler.getCPtr(handler), handler);
  }

}
