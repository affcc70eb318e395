#include "JQTrans.h"
#include <dlfcn.h>
#include <stdexcept>
#include <trans2quik_api.h>

#define TRANS2QUIK(f) ((decltype(&TRANS2QUIK_##f)) dlsym(dll, "TRANS2QUIK_" #f))
#define ERRORS &error, message, sizeof message

static JQTransHandler* handler;  // TRANS2QUIK's callbacks carry no pointer to it

std::string replace_mod(std::string name) {
  Dl_info info;
  dladdr((void*) &replace_mod, &info);
  std::string path = info.dli_fname;
  return path.substr(0, path.rfind('/') + 1) + name;
}

static void onConnection(long event, long error, LPCSTR message) { handler->OnConnectionStatus(event, error, message); }

static void onReply(long, long error, long reply, DWORD transId, double order, LPCSTR message) {
  handler->OnTransactionReply(reply, error, transId, order, 0, message);
}

static void onOrder(long mode, DWORD transId, double number, LPCSTR classCode, LPCSTR secCode, double price,
                    long balance, double value, long isSell, long status, long) {
  QTransOrderStatus order = {mode, balance, isSell, status, transId, (long long) number, classCode, secCode, price, value};
  handler->OnOrderStatus(order);
}

static void onTrade(long mode, double number, double order, LPCSTR classCode, LPCSTR secCode, double price,
                    long quantity, double value, long isSell, long) {
  QTransTradeStatus trade = {mode, quantity, isSell, (long long) number, (long long) order, classCode, secCode, price, value};
  handler->OnTradeStatus(trade);
}

JQTransServer::JQTransServer(JQTransHandler* handler) : dll(dlopen(replace_mod(TRANS2QUIK_DLL).c_str(), RTLD_NOW)) {
  if (!dll) throw std::runtime_error(dlerror());
  ::handler = handler;
  check(TRANS2QUIK(SET_CONNECTION_STATUS_CALLBACK)(onConnection, ERRORS));
  check(TRANS2QUIK(SET_TRANSACTIONS_REPLY_CALLBACK)(onReply, ERRORS));
}

void JQTransServer::connect(std::string path) {
  check(TRANS2QUIK(CONNECT)(&path[0], ERRORS));
  TRANS2QUIK(SUBSCRIBE_ORDERS)((LPSTR) "", (LPSTR) "");
  TRANS2QUIK(SUBSCRIBE_TRADES)((LPSTR) "", (LPSTR) "");
  TRANS2QUIK(START_ORDERS)(onOrder);
  TRANS2QUIK(START_TRADES)(onTrade);
}

void JQTransServer::disconnect() { check(TRANS2QUIK(DISCONNECT)(ERRORS)); }

void JQTransServer::send(std::string transaction) { check(TRANS2QUIK(SEND_ASYNC_TRANSACTION)(&transaction[0], ERRORS)); }

void JQTransServer::check(long result) {
  if (result != TRANS2QUIK_SUCCESS) throw std::runtime_error(message);
}
