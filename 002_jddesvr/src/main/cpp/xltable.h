// The XlTable format, Microsoft's clipboard format in which Excel and QUIK send tables over DDE:
// blocks of a WORD type, a WORD byte count and that many bytes, little-endian.
#pragma once
#include <string>
#include <vector>

namespace aquila { namespace xltable {

enum { tdtFloat = 1, tdtString, tdtBool, tdtError, tdtBlank, tdtInt, tdtSkip, tdtTable = 0x10 };

// A cell: the type of its block and its value (text for a string, else a number).
struct ICell {
  int type;
  double number;
  std::string text;
};

// A table poked to a topic and item; data that is not an XlTable table throws std::invalid_argument.
struct ITableRange {
  ITableRange(const std::string& topic, const std::string& item, const char* data, int size);
  std::string topic, item;
  int rows, cols;
  std::vector<ICell> cells;  // row by row
};

}}
