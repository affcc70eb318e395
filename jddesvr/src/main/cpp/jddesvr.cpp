#include "jddesvr.h"

namespace aquila { namespace jddesvr {

static thread_local Server* self;  // DDEML's callback carries no pointer to its Server

Server::~Server() {
  if (thread.joinable()) PostThreadMessage(threadId, WM_QUIT, 0, 0), thread.join();
}

void Server::start() {
  if (thread.joinable()) throw std::logic_error("Server already started");
  std::promise<void> ready;
  thread = std::thread(&Server::run, this, &ready);
  ready.get_future().wait();
}

void Server::request(ServiceHandler* handler, UINT command) {
  std::promise<bool> done;
  bool posted = PostThreadMessage(threadId, WM_APP + command, (WPARAM) handler, (LPARAM) &done);
  if (!(posted ? done.get_future().get() : announce(handler, command))) throw std::runtime_error("DdeNameService failed");
}

bool Server::announce(ServiceHandler* handler, UINT command) {
  std::string name = handler->getName();
  if (command == DNS_REGISTER) services[name] = handler;
  else services.erase(name);
  if (!threadId) return true;
  HSZ hsz = DdeCreateStringHandle(inst, name.c_str(), CP_WINANSI);
  bool ok = DdeNameService(inst, hsz, 0, command);
  DdeFreeStringHandle(inst, hsz);
  if (ok) command == DNS_REGISTER ? handler->onRegister() : handler->onUnregister();
  return ok;
}

void Server::run(std::promise<void>* ready) {
  self = this;
  DdeInitialize(&inst, callback, APPCLASS_STANDARD, 0);
  threadId = GetCurrentThreadId();
  for (auto& service : services) announce(service.second, DNS_REGISTER);
  ready->set_value();
  MSG msg;
  while (GetMessage(&msg, NULL, 0, 0))
    if (msg.message < WM_APP) DispatchMessage(&msg);
    else ((std::promise<bool>*) msg.lParam)->set_value(announce((ServiceHandler*) msg.wParam, msg.message - WM_APP));
  threadId = 0;
  DdeUninitialize(inst);
}

std::string Server::query(HSZ hsz) {
  char text[256];
  DdeQueryString(inst, hsz, text, sizeof text, CP_WINANSI);
  return text;
}

HDDEDATA CALLBACK Server::callback(UINT type, UINT, HCONV conv, HSZ hsz1, HSZ hsz2, HDDEDATA data, ULONG_PTR, ULONG_PTR) {
  if (type == XTYP_CONNECT) {
    auto service = self->services.find(self->query(hsz2));
    return (HDDEDATA) (uintptr_t) (service != self->services.end() && service->second->onConnect(self->query(hsz1)));
  }
  auto& [handler, topic] = self->conversations[conv];
  if (type == XTYP_CONNECT_CONFIRM) {
    handler = self->services[self->query(hsz2)];
    handler->onConnectConfirm(topic = self->query(hsz1));
  } else if (type == XTYP_POKE) {
    DWORD size;
    char* bytes = (char*) DdeAccessData(data, &size);
    std::string item = self->query(hsz2);
    bool done = handler->onRawData(topic, item, bytes, size);
    if (!done) try {
      xltable::ITableRange range(topic, item, bytes, size);
      Table table(&range);
      handler->onData(&table);
      done = true;
    } catch (std::invalid_argument&) {
    }
    DdeUnaccessData(data);
    return (HDDEDATA) (uintptr_t) (done ? DDE_FACK : DDE_FNOTPROCESSED);
  } else if (type == XTYP_DISCONNECT) {
    handler->onDisconnect(topic);
    self->conversations.erase(conv);
  }
  return 0;
}

}}
