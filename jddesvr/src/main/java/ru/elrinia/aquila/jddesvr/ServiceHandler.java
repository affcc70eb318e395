/*
 * Base for a named service whose callbacks the native server triggers through the static
 * SwigDirector methods in jddesvrJNI. The constructor creates the native handler and then links it
 * to this Java object, so methods a subclass overrides are the ones those callbacks run. Each
 * overridable method calls its plain native entry when the object is exactly ServiceHandler, and
 * otherwise its SwigExplicitServiceHandler entry, which is what a subclass reaches through super.
 * Ownership of the native half can be moved between Java and native code with swigReleaseOwnership
 * and swigTakeOwnership.
 */
package ru.elrinia.aquila.jddesvr;

public class ServiceHandler {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ServiceHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ServiceHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
  swigCMemOwn = false;
  jddesvrJNI.delete_ServiceHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first means the following delete only zeroes the handle and does not free
    // the native handler.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // Updates both the Java flag and the native link; after a release, delete and finalize no
    // longer free the native handler.
    swigCMemOwn = false;
    jddesvrJNI.ServiceHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    jddesvrJNI.ServiceHandler_change_ownership(this, swigCPtr, true);
  }

  public ServiceHandler(String serviceName) {
    this(jddesvrJNI.new_ServiceHandler(serviceName), true);
    // Runs after this(...) has stored the handle, passing ownership true and true for a weak
    // global link.
    jddesvrJNI.ServiceHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public final String getName() {
    // Final, so subclasses cannot override it, yet it still picks the native entry by exact class
    // like the other methods.
    return (getClass() == ServiceHandler.class) ? jddesvrJNI.ServiceHandler_getName(swigCPtr, this) : jddesvrJNI.ServiceHandler_getNameSwigExplicitServiceHandler(swigCPtr, this);
  }

  public boolean onConnect(String topic) {
    return (getClass() == ServiceHandler.class) ? jddesvrJNI.ServiceHandler_onConnect(swigCPtr, this, topic) : jddesvrJNI.ServiceHandler_onConnectSwigExplicitServiceHandler(swigCPtr, this, topic);
  }

  public void onConnectConfirm(String topic) {
    if (getClass() == ServiceHandler.class) jddesvrJNI.ServiceHandler_onConnectConfirm(swigCPtr, this, topic); else jddesvrJNI.ServiceHandler_onConnectConfirmSwigExplicitServiceHandler(swigCPtr, this, topic);
  }

  public boolean onRawData(String topic, String item, byte[] data) {
    return (getClass() == ServiceHandler.class) ? jddesvrJNI.ServiceHandler_onRawData(swigCPtr, this, topic, item, data) : jddesvrJNI.ServiceHandler_onRawDataSwigExplicitServiceHandler(swigCPtr, this, topic, item, data);
  }

  public void onData(Table table) {
    // A null table is passed as handle 0.
    if (getClass() == ServiceHandler.class) jddesvrJNI.ServiceHandler_onData(swigCPtr, this, Table.getCPtr(table), table); else jddesvrJNI.ServiceHandler_onDataSwigExplicitServiceHandler(swigCPtr, this, Table.getCPtr(table), table);
  }

  public void onDisconnect(String topic) {
    if (getClass() == ServiceHandler.class) jddesvrJNI.ServiceHandler_onDisconnect(swigCPtr, this, topic); else jddesvrJNI.ServiceHandler_onDisconnectSwigExplicitServiceHandler(swigCPtr, this, topic);
  }

  public void onRegister() {
    if (getClass() == ServiceHandler.class) jddesvrJNI.ServiceHandler_onRegister(swigCPtr, this); else jddesvrJNI.ServiceHandler_onRegisterSwigExplicitServiceHandler(swigCPtr, this);
  }

  public void onUnregister() {
    if (getClass() == ServiceHandler.class) jddesvrJNI.ServiceHandler_onUnregister(swigCPtr, this); else jddesvrJNI.ServiceHandler_onUnregisterSwigExplicitServiceHandler(swigCPtr, this);
  }

}
