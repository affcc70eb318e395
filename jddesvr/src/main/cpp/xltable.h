// XlTable, the format of DDE tables: blocks of a WORD type, a WORD size and that many bytes, little-endian.
#pragma once
#include <cstring>
#include <stdexcept>
#include <string>
#include <vector>

namespace aquila { namespace xltable {

enum { tdtFloat = 1, tdtString, tdtBool, tdtError, tdtBlank, tdtInt, tdtSkip, tdtTable = 0x10 };

struct ICell {
  int type;
  double number;  // the value of all but a string
  std::string text;
};

struct ITableRange {
  std::string topic, item;
  int rows, cols;
  std::vector<ICell> cells;  // row by row

  ITableRange(std::string topic, std::string item, const char* data, int size) : topic(topic), item(item) {
    const unsigned char *p = (const unsigned char*) data, *end = p + size;
    auto word = [](const unsigned char* at) { return at[0] | at[1] << 8; };
    if (size < 8 || word(p) != tdtTable || word(p + 2) != 4) throw std::invalid_argument("not an XlTable table");
    rows = word(p + 4);
    cols = word(p + 6);
    for (p += 8; p < end;) {
      if (p + 4 > end || p + 4 + word(p + 2) > end) throw std::invalid_argument("block past the end");
      int type = word(p), count = 1, n;
      const unsigned char* b = p + 4;
      for (p = b + word(p + 2); b < p; b += n) {
        ICell cell = {type, 0, ""};
        n = type == tdtString ? 1 + *b : type == tdtFloat ? 8 : 2;
        if (b + n > p || type < tdtFloat || type > tdtSkip) throw std::invalid_argument("not a block");
        if (type == tdtFloat) memcpy(&cell.number, b, 8);
        else if (type == tdtString) cell.text.assign((const char*) b + 1, n - 1);
        else if (type == tdtBlank || type == tdtSkip) count = word(b);
        else cell.number = word(b);
        cells.insert(cells.end(), count, cell);
      }
    }
    if ((int) cells.size() != rows * cols) throw std::invalid_argument("cells do not fill the table");
  }
};

}}
