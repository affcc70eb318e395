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
%catches(std::exception) aquila::jddesvr::Table::getCell;
%catches(std::exception) aquila::jddesvr::Server::start;
%catches(std::exception) aquila::jddesvr::Server::stop;
%catches(std::exception) aquila::jddesvr::Server::join;
%catches(std::exception) aquila::jddesvr::Server::registerService;
%catches(std::exception) aquila::jddesvr::Server::unregisterService;
%feature("director") aquila::jddesvr::ServiceHandler;
%newobject aquila::jddesvr::Table::makeCopy;
%apply (char *STRING, size_t LENGTH) { (char* data, int size) };

%include "jddesvr.h"
