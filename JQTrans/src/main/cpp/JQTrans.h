// QUIK's TRANS2QUIK library, loaded from beside this one.
#pragma once
#include <string>

#define TRANS2QUIK_DLL "libTRANS2QUIK.so"
#define CURRENT_DLL "libJQTrans.so"

std::string replace_mod(std::string name);  // the path of the file called name beside this library

struct QTransOrderStatus {
  long mode, balance, isSell, status;
  unsigned long transId;
  long long number;
  std::string classCode, secCode;
  double price, value;
};

struct QTransTradeStatus {
  long mode, quantity, isSell;
  long long number, orderNumber;
  std::string classCode, secCode;
  double price, value;
};

class JQTransHandler {
public:
  virtual ~JQTransHandler() {}
  virtual void OnConnectionStatus(long nCode, long nError, std::string lpszMessage) {}
  virtual void OnTransactionReply(long nCode, long nError, long nTransId, long long nOrderNum, long long nTradeNum,
                                  std::string lpszMessage) {}
  virtual void OnOrderStatus(QTransOrderStatus& pOrder) {}
  virtual void OnTradeStatus(QTransTradeStatus& pTrade) {}
};

class JQTransServer {
public:
  JQTransServer(JQTransHandler* handler);
  void connect(std::string path);
  void disconnect();
  void send(std::string transaction);
private:
  void check(long result);
  void* dll;
  long error;
  char message[256];
};
