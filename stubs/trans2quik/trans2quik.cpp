// Stand-in for ARQA's TRANS2QUIK.dll and QUIK behind it: any folder holds a terminal; orders fill at once.
#include "trans2quik_api.h"
#include <cstdio>
#include <cstdlib>
#include <map>
#include <string>
#include <sys/stat.h>

#define RESULT(code, ...) (*error = 0, snprintf(message, size, __VA_ARGS__), code)

static bool connected;
static long orders, trades;
static TRANS2QUIK_CONNECTION_STATUS_CALLBACK onConnection;
static TRANS2QUIK_TRANSACTION_REPLY_CALLBACK onReply;
static TRANS2QUIK_ORDER_STATUS_CALLBACK onOrder;
static TRANS2QUIK_TRADE_STATUS_CALLBACK onTrade;

long TRANS2QUIK_CONNECT(LPSTR path, long* error, LPSTR message, DWORD size) {
  struct stat folder;
  if (connected) return RESULT(TRANS2QUIK_ALREADY_CONNECTED_TO_QUIK, "Already connected");
  if (stat(path, &folder) || !S_ISDIR(folder.st_mode)) return RESULT(TRANS2QUIK_QUIK_TERMINAL_NOT_FOUND, "QUIK terminal not found in %s", path);
  connected = true;
  onConnection(TRANS2QUIK_DLL_CONNECTED, 0, "DLL connected");
  onConnection(TRANS2QUIK_QUIK_CONNECTED, 0, "QUIK connected");
  return RESULT(TRANS2QUIK_SUCCESS, "");
}

long TRANS2QUIK_DISCONNECT(long* error, LPSTR message, DWORD size) {
  connected = false;
  onConnection(TRANS2QUIK_DLL_DISCONNECTED, 0, "DLL disconnected");
  return RESULT(TRANS2QUIK_SUCCESS, "");
}

long TRANS2QUIK_SEND_ASYNC_TRANSACTION(LPSTR transaction, long* error, LPSTR message, DWORD size) {
  std::map<std::string, std::string> keys;  // its "KEY=VALUE;" pairs
  char key[64], value[256];
  for (int n; sscanf(transaction, " %63[^= ] = %255[^;]; %n", key, value, &n) == 2; transaction += n) keys[key] = value;
  long transId = atol(keys["TRANS_ID"].c_str()), quantity = atol(keys["QUANTITY"].c_str()), sell = keys["OPERATION"] == "S";
  LPCSTR classCode = keys["CLASSCODE"].c_str(), secCode = keys["SECCODE"].c_str();
  if (!connected) return RESULT(TRANS2QUIK_DLL_NOT_CONNECTED, "DLL not connected");
  if (!transId || keys["ACTION"].empty()) return RESULT(TRANS2QUIK_WRONG_SYNTAX, "TRANS_ID and ACTION needed");
  double price = atof(keys["PRICE"].c_str()), order = keys["ACTION"] == "NEW_ORDER" ? ++orders : 0;
  onReply(TRANS2QUIK_SUCCESS, 0, 3, transId, order, "Executed");
  if (order && onOrder) onOrder(0, transId, order, classCode, secCode, price, 0, price * quantity, sell, 3, 0);
  if (order && onTrade) onTrade(0, ++trades, order, classCode, secCode, price, quantity, price * quantity, sell, 0);
  return RESULT(TRANS2QUIK_SUCCESS, "");
}

long TRANS2QUIK_SET_CONNECTION_STATUS_CALLBACK(TRANS2QUIK_CONNECTION_STATUS_CALLBACK callback, long*, LPSTR, DWORD) {
  return onConnection = callback, 0;
}

long TRANS2QUIK_SET_TRANSACTIONS_REPLY_CALLBACK(TRANS2QUIK_TRANSACTION_REPLY_CALLBACK callback, long*, LPSTR, DWORD) {
  return onReply = callback, 0;
}

long TRANS2QUIK_SUBSCRIBE_ORDERS(LPSTR, LPSTR) { return 0; }
long TRANS2QUIK_SUBSCRIBE_TRADES(LPSTR, LPSTR) { return 0; }
long TRANS2QUIK_START_ORDERS(TRANS2QUIK_ORDER_STATUS_CALLBACK callback) { return onOrder = callback, 0; }
long TRANS2QUIK_START_TRADES(TRANS2QUIK_TRADE_STATUS_CALLBACK callback) { return onTrade = callback, 0; }
