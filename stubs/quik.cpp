// Stand-in for the QUIK terminal exporting a table over DDE: quik SERVICE TOPIC ITEM [ROW...] pokes one
// XlTable table to ITEM. A ROW's cells are split by ',': a number is sent as tdtFloat, an empty cell as
// tdtBlank, other text as tdtString. Given no ROW, it pokes the bytes on standard input.
#include <windows.h>
#include <cstdio>
#include <cstdlib>
#include <iostream>
#include <iterator>
#include <string>

static std::string table;
static size_t block;
static int last, blanks;

static void put(size_t at, int word) {
  table[at] = word;
  table[at + 1] = word >> 8;
}

// Adds a cell, in a new block unless the last is of its type.
static void cell(const std::string& text) {
  char* end;
  double number = strtod(text.c_str(), &end);
  int type = text.empty() ? 5 : *end ? 2 : 1;
  if (type != last) block = table.size(), table.append(type == 5 ? 6 : 4, 0), put(block, last = type), blanks = 0;
  if (type == 1) table.append((char*) &number, 8);
  if (type == 2) table += char(text.size()) + text;
  if (type == 5) put(block + 4, ++blanks);
  put(block + 2, table.size() - block - 4);
}

int main(int argc, char** argv) {
  if (argc < 4) return fprintf(stderr, "usage: quik SERVICE TOPIC ITEM [ROW...]\n"), 2;
  if (argc == 4) table.assign(std::istreambuf_iterator<char>(std::cin), {});
  else table.assign(8, 0);
  for (int row = 4, cols = 0; row < argc; row++, cols = 0) {
    std::string cells = argv[row];
    for (size_t at = 0, next = 0; next != std::string::npos; at = next + 1, cols++)
      cell(cells.substr(at, (next = cells.find(',', at)) - at));
    put(0, 0x10), put(2, 4), put(4, argc - 4), put(6, cols);
  }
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
