%module(directors="1") JQTrans
%{
#include "JQTrans.h"
%}
%include "std_string.i"
%typemap(throws, throws="java.lang.Exception") std::exception {
  jenv->ThrowNew(jenv->FindClass("java/lang/Exception"), $1.what());
  return $null;
}
%catches(std::exception) JQTransServer::JQTransServer;
%catches(std::exception) connect;
%catches(std::exception) disconnect;
%catches(std::exception) send;
%feature("director") JQTransHandler;
%pragma(java) jniclasscode="static { System.loadLibrary(\"JQTrans\"); }"
%include "JQTrans.h"
