// Stand-in for QUIK exporting a table over DDE: quik SERVICE TOPIC ITEM < TABLE pokes an XlTable to ITEM.
#include <windows.h>
#include <cstdio>
#include <iostream>
#include <iterator>
#include <string>

int main(int argc, char** argv) {
  if (argc != 4) return fprintf(stderr, "usage: quik SERVICE TOPIC ITEM < TABLE\n"), 2;
  std::string table(std::istreambuf_iterator<char>(std::cin), {});
  DWORD inst = 0, result = 0;
  DdeInitialize(&inst, NULL, APPCMD_CLIENTONLY, 0);
  HCONV conv = DdeConnect(inst, DdeCreateStringHandle(inst, argv[1], CP_WINANSI),
                          DdeCreateStringHandle(inst, argv[2], CP_WINANSI), NULL);
  if (!conv) return fprintf(stderr, "quik: no conversation with %s|%s\n", argv[1], argv[2]), 1;
  HDDEDATA ok = DdeClientTransaction((LPBYTE) table.data(), table.size(), conv,
                                     DdeCreateStringHandle(inst, argv[3], CP_WINANSI), 0, XTYP_POKE, 1000, &result);
  DdeDisconnect(conv);
  if (!ok) fprintf(stderr, "quik: %s not processed\n", argv[3]);
  return !ok;
}
