#include "xltable.h"
#include <cstring>
#include <stdexcept>

namespace aquila { namespace xltable {

ITableRange::ITableRange(const std::string& topic, const std::string& item, const char* data, int size)
    : topic(topic), item(item), rows(0), cols(0) {
  const unsigned char *p = (const unsigned char*) data, *end = p + size;
  auto word = [](const unsigned char* at) { return at[0] | at[1] << 8; };
  if (size < 8 || word(p) != tdtTable || word(p + 2) != 4) throw std::invalid_argument("not an XlTable table");
  rows = word(p + 4);
  cols = word(p + 6);
  for (p += 8; p < end;) {
    if (p + 4 > end || p + 4 + word(p + 2) > end) throw std::invalid_argument("XlTable block runs past the end");
    int type = word(p);
    const unsigned char* b = p + 4;
    p = b + word(p + 2);
    while (b < p) {
      ICell cell = {type, 0, ""};
      int count = 1, n = type == tdtString ? 1 + *b : type == tdtFloat ? 8 : 2;
      if (b + n > p || type < tdtFloat || type > tdtSkip) throw std::invalid_argument("not an XlTable block");
      if (type == tdtFloat) memcpy(&cell.number, b, 8);
      else if (type == tdtString) cell.text.assign((const char*) b + 1, n - 1);
      else if (type == tdtBlank || type == tdtSkip) count = word(b);
      else cell.number = word(b);
      cells.insert(cells.end(), count, cell);
      b += n;
    }
  }
  if ((int) cells.size() != rows * cols) throw std::invalid_argument("XlTable cells do not fill the table");
}

}}
