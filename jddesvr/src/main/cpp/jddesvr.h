#pragma once
#include <windows.h>
#include <future>
#include <map>
#include <thread>
#include "xltable.h"

namespace aquila { namespace jddesvr {

class Cell {
public:
  Cell(aquila::xltable::ICell* source) : cell(*source) {}
  bool isFloat() { return cell.type == xltable::tdtFloat; }
  bool isBoolean() { return cell.type == xltable::tdtBool; }
  bool isString() { return cell.type == xltable::tdtString; }
  bool isInteger() { return cell.type == xltable::tdtInt; }
  bool isError() { return cell.type == xltable::tdtError; }
  bool isBlank() { return cell.type == xltable::tdtBlank; }
  bool isSkip() { return cell.type == xltable::tdtSkip; }
  double asFloat() { return cell.number; }
  bool asBoolean() { return cell.number != 0; }
  std::string asString() { return cell.text; }
  int asInteger() { return cell.number; }
private:
  aquila::xltable::ICell cell;
};

class Table {
public:
  Table(aquila::xltable::ITableRange* biff_source) : range(*biff_source) {}
  Table* makeCopy() { return new Table(&range); }
  std::string getTopic() { return range.topic; }
  std::string getItem() { return range.item; }
  int getRows() { return range.rows; }
  int getCols() { return range.cols; }
  Cell getCell(int row, int col) {
    if (row < 0 || col < 0 || row >= range.rows || col >= range.cols) throw std::out_of_range("no such cell");
    return Cell(&range.cells[row * range.cols + col]);
  }
private:
  aquila::xltable::ITableRange range;
};

class ServiceHandler {
public:
  ServiceHandler(std::string serviceName) : name(serviceName) {}
  virtual ~ServiceHandler() {}
  virtual std::string getName() { return name; }
  virtual bool onConnect(std::string topic) { return false; }
  virtual void onConnectConfirm(std::string topic) {}
  virtual bool onRawData(std::string topic, std::string item, char* data, int size) { return false; }
  virtual void onData(Table* table) {}
  virtual void onDisconnect(std::string topic) {}
  virtual void onRegister() {}
  virtual void onUnregister() {}
private:
  std::string name;
};

// DDEML on a thread of its own, which announces the services and calls them.
class Server {
public:
  ~Server();
  void start();
  void stop() {
    if (!PostThreadMessage(threadId, WM_QUIT, 0, 0)) throw std::logic_error("Server not running");
  }
  void join() { thread.join(); }
  void registerService(ServiceHandler* handler) { request(handler, DNS_REGISTER); }
  void unregisterService(ServiceHandler* handler) { request(handler, DNS_UNREGISTER); }
private:
  static HDDEDATA CALLBACK callback(UINT, UINT, HCONV, HSZ, HSZ, HDDEDATA, ULONG_PTR, ULONG_PTR);
  void run(std::promise<void>* ready);
  void request(ServiceHandler* handler, UINT command);
  bool announce(ServiceHandler* handler, UINT command);
  std::string query(HSZ hsz);
  std::thread thread;
  DWORD inst = 0, threadId = 0;
  std::map<std::string, ServiceHandler*> services;
  std::map<HCONV, std::pair<ServiceHandler*, std::string>> conversations;  // handler, topic
};

}}
