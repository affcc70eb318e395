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
%catches(std::exception) JQTransServer::connect;
%catches(std::exception) JQTransServer::disconnect;
%catches(std::exception) JQTransServer::send;
%feature("director") JQTransHandler;
%pragma(java) jniclasscode=%{
  static {
    System.loadLibrary("JQTrans");
  }
%}

%include "JQTrans.h"
