/*
 * Java peer of a native handler object, holding its address and whether Java owns that memory. The
 * public constructor creates the native object and connects it as a director, so native events
 * reach the On* methods, which subclasses override to receive connection, transaction, order and
 * trade notices. delete frees the native side at most once, and finalize calls it as a fallback.
 */
package ru.elrinia.aquila.JQTrans;

public class JQTransHandler {
  /**
   * Address of the native object; zero after delete, which turns later delete calls into no-ops.
   */
  private long swigCPtr;
  /**
   * When true, delete also destroys the native object; when false only the stored address is
   * cleared.
   */
  protected boolean swigCMemOwn;
  
  protected JQTransHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(JQTransHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
      swigCMemOwn = false;
      JQTransJNI.delete_JQTransHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    JQTransJNI.JQTransHandler_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    JQTransJNI.JQTransHandler_change_ownership(this, swigCPtr, true);
  }
  
  public JQTransHandler() {
    this(JQTransJNI.new_JQTransHandler(), true);
    JQTransJNI.JQTransHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public void OnConnectionStatus(int nCode, int nError, String lpszMessage) {
    // A plain JQTransHandler calls the native virtual method, while a subclass calls the explicit
    // base version, so calling super from an override does not dispatch back into Java.
    if(getClass() == JQTransHandler.class) JQTransJNI.JQTransHandler_OnConnectionStatus(swigCPtr, this, nCode, nError, lpszMessage); else JQTransJNI.JQTransHandler_OnConnectionStatusSwigExplicitJQTransHandler(swigCPtr, this, nCode, nError, lpszMessage);
  }
  
  public void OnTransactionReply(int nCode, int nError, int nTransId, long nOrderNum, long nTradeNum, String lpszMessage) {
    if(getClass() == JQTransHandler.class) JQTransJNI.JQTransHandler_OnTransactionReply(swigCPtr, this, nCode, nError, nTransId, nOrderNum, nTradeNum, lpszMessage); else JQTransJNI.JQTransHandler_OnTransactionReplySwigExplicitJQTransHandler(swigCPtr, this, nCode, nError, nTransId, nOrderNum, nTradeNum, lpszMessage);
  }
  
  public void OnOrderStatus(QTransOrderStatus pOrder) {
    if(getClass() == JQTransHandler.class) JQTransJNI.JQTransHandler_OnOrderStatus(swigCPtr, this, QTransOrderStatus.getCPtr(pOrder), pOrder); else JQTransJNI.JQTransHandler_OnOrderStatusSwigExplicitJQTransHandler(swigCPtr, this, QTransOrderStatus.getCPtr(pOrder), pOrder);
  }
  
  public void OnTradeStatus(QTransTradeStatus pTrade) {
    if(getClass() == JQTransHandler.class) JQTransJNI.JQTransHandler_OnTradeStatus(swigCPtr, this, QTransTradeStatus.getCPtr(pTrade), pTrade); else JQTransJNI.JQTransHandler_OnTradeStatusSwigExplicitJQTransHandler(swigCPtr, this, QTransTradeStatus.getCPtr(pTrade), pTrade);
  }
  
}
