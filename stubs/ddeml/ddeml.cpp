// Stand-in for Windows' thread message queues and DDEML: a thread's id is the pipe into its queue, a service
// a Unix-domain socket under the temp folder, and each packet a client sends gets an answer from the callback.
#include "windows.h"
#include <map>
#include <set>
#include <string>
#include <vector>
#include <poll.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

#define WM_DDE_INPUT 0x03E0  // the stand-in's own: a client sent a packet
struct HCONV__ { int fd; std::string service, topic; };

static thread_local struct Instance {
  int pipe[2] = {};
  PFNCALLBACK callback;
  std::map<std::string, int> names;  // service, listening socket
  std::set<HCONV> convs;
  ~Instance() { pipe[1] && close(pipe[0]) + close(pipe[1]); }
} self;

static std::string& str(void* handle) { return *(std::string*) handle; }

static sockaddr_un address(const std::string& service) {
  sockaddr_un a = {AF_UNIX};
  snprintf(a.sun_path, sizeof a.sun_path, "%s/ddeml-%s", getenv("TMPDIR") ?: "/tmp", service.c_str());
  return a;
}

DWORD GetCurrentThreadId() { return self.pipe[1] || !::pipe(self.pipe) ? self.pipe[1] : 0; }

BOOL PostThreadMessage(DWORD idThread, UINT Msg, WPARAM wParam, LPARAM lParam) {
  MSG msg = {0, Msg, wParam, lParam};
  return idThread && write(idThread, &msg, sizeof msg) == sizeof msg;
}

BOOL GetMessage(MSG* lpMsg, HWND, UINT, UINT) {
  for (;;) {
    std::vector<pollfd> fds = {{self.pipe[0], POLLIN}};
    for (HCONV conv : self.convs) fds.push_back({conv->fd, POLLIN});
    for (auto& name : self.names) fds.push_back({name.second, POLLIN});
    poll(fds.data(), fds.size(), -1);
    if (fds[0].revents) return read(self.pipe[0], lpMsg, sizeof *lpMsg) > 0 && lpMsg->message != WM_QUIT;
    size_t i = 0;
    for (HCONV conv : self.convs)
      if (fds[++i].revents) return *lpMsg = {0, WM_DDE_INPUT, (WPARAM) conv}, 1;
    for (auto& name : self.names)
      if (fds[++i].revents) self.convs.insert(new HCONV__{accept(name.second, 0, 0), name.first});
  }
}

LPARAM DispatchMessage(const MSG* lpMsg) {
  HCONV conv = (HCONV) lpMsg->wParam;
  if (lpMsg->message != WM_DDE_INPUT) return 0;
  std::string packet(std::max(recv(conv->fd, 0, 0, MSG_PEEK | MSG_TRUNC), 0L), 0);
  if (recv(conv->fd, &packet[0], packet.size(), 0) <= 0) {  // the client has gone
    if (!conv->topic.empty()) self.callback(XTYP_DISCONNECT, 0, conv, 0, 0, 0, 0, 0);
    return self.convs.erase(conv), DdeDisconnect(conv);
  }
  size_t end = packet.find('\0');  // of a poke's item
  std::string item = packet.substr(0, end), data = packet.substr(std::min(end, packet.size() - 1) + 1);
  DWORD answer = conv->topic.empty()
      ? self.callback(XTYP_CONNECT, 0, 0, (HSZ) &packet, (HSZ) &conv->service, 0, 0, 0) != 0
      : (uintptr_t) self.callback(XTYP_POKE, 0, conv, (HSZ) &conv->topic, (HSZ) &item, (HDDEDATA) &data, 0, 0);
  send(conv->fd, &answer, sizeof answer, MSG_NOSIGNAL);
  if (conv->topic.empty() && answer)
    self.callback(XTYP_CONNECT_CONFIRM, 0, conv, (HSZ) &(conv->topic = packet), (HSZ) &conv->service, 0, 0, 0);
  return 0;
}

UINT DdeInitialize(LPDWORD pidInst, PFNCALLBACK pfnCallback, DWORD, DWORD) {
  self.callback = pfnCallback;
  return *pidInst = GetCurrentThreadId(), 0;
}

BOOL DdeUninitialize(DWORD) {
  while (!self.names.empty()) DdeNameService(0, (HSZ) &self.names.begin()->first, 0, DNS_UNREGISTER);
  for (HCONV conv : self.convs) DdeDisconnect(conv);
  return self.convs.clear(), 1;
}

HSZ DdeCreateStringHandle(DWORD, const char* psz, int) { return (HSZ) new std::string(psz); }

BOOL DdeFreeStringHandle(DWORD, HSZ hsz) { return delete &str(hsz), 1; }

DWORD DdeQueryString(DWORD, HSZ hsz, char* psz, DWORD cchMax, int) { return snprintf(psz, cchMax, "%s", str(hsz).c_str()); }

HDDEDATA DdeNameService(DWORD, HSZ hsz1, HSZ, UINT afCmd) {
  std::string name = str(hsz1);
  sockaddr_un a = address(name);
  if (self.names.count(name)) close(self.names[name]), self.names.erase(name);
  unlink(a.sun_path);
  if (afCmd & DNS_UNREGISTER) return (HDDEDATA) 1;
  int fd = socket(AF_UNIX, SOCK_SEQPACKET, 0);
  if (bind(fd, (sockaddr*) &a, sizeof a) || listen(fd, 8)) return close(fd), (HDDEDATA) 0;
  return self.names[name] = fd, (HDDEDATA) 1;
}

LPBYTE DdeAccessData(HDDEDATA hData, LPDWORD pcbDataSize) {
  *pcbDataSize = str(hData).size();
  return (LPBYTE) &str(hData)[0];
}

BOOL DdeUnaccessData(HDDEDATA) { return 1; }

// A client sends the topic, then an item, a 0 and the data of each poke.
static DWORD request(HCONV conv, const std::string& packet) {
  DWORD answer = 0;
  send(conv->fd, packet.data(), packet.size(), MSG_NOSIGNAL);
  recv(conv->fd, &answer, sizeof answer, 0);
  return answer;
}

HCONV DdeConnect(DWORD, HSZ hszService, HSZ hszTopic, void*) {
  sockaddr_un a = address(str(hszService));
  HCONV conv = new HCONV__{socket(AF_UNIX, SOCK_SEQPACKET, 0)};
  if (!connect(conv->fd, (sockaddr*) &a, sizeof a) && request(conv, str(hszTopic))) return conv;
  return DdeDisconnect(conv), (HCONV) 0;
}

BOOL DdeDisconnect(HCONV hConv) {
  close(hConv->fd);
  delete hConv;
  return 1;
}

HDDEDATA DdeClientTransaction(LPBYTE pData, DWORD cbData, HCONV hConv, HSZ hszItem, UINT, UINT, DWORD, LPDWORD pdwResult) {
  *pdwResult = request(hConv, str(hszItem) + '\0' + std::string((char*) pData, cbData));
  return (HDDEDATA) (uintptr_t) (*pdwResult & DDE_FACK);
}
