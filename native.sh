#!/usr/bin/env bash
# Builds the module in this folder ($1: the JDK): SWIG's wrapper and Java in target/swig, g++'s in target/native.
set -e
[ -d src/main/cpp ] || exit 0
m=$(basename src/main/cpp/*.i .i) java=src/main/java/ru/elrinia/aquila/$m stubs=$(dirname $0)/stubs
rm -rf target/swig && mkdir -p target/swig/${java#*java/} target/native
swig -c++ -java -package ru.elrinia.aquila.$m -outdir target/swig/${java#*java/} -o target/wrap.cxx src/main/cpp/$m.i
for f in $java/*.java; do rm target/swig/${f#*java/}; done
cc="g++ -O2 -fPIC -I$1/include -I$1/include/linux -Isrc/main/cpp -I$stubs/ddeml -I$stubs/trans2quik -o target/native"
if [ $m = jddesvr ]; then
  $cc/libjddesvr.so -shared target/wrap.cxx src/main/cpp/*.cpp $stubs/ddeml/ddeml.cpp
  $cc/quik $stubs/quik.cpp $stubs/ddeml/ddeml.cpp
else
  $cc/libTRANS2QUIK.so -shared $stubs/trans2quik/trans2quik.cpp
  $cc/libJQTrans.so -shared target/wrap.cxx src/main/cpp/*.cpp
fi
