%module(directors="1") jddesvr
%{
#include "jddesvr.h"
%}
%include "std_string.i"
#define CALLBACK
%typemap(throws, throws="java.lang.Exception") std::exception {
  jenv->ThrowNew(jenv->FindClass("java/lang/Exception"), $1.what());
  return $null;
}
%catches(std::exception);
#pragma SWIG nowarn=477
%feature("director") ServiceHandler;
%newobject makeCopy;
%apply (char *STRING, size_t LENGTH) { (char* data, int size) };
%include "jddesvr.h"
