#!/usr/bin/env bash
# The native build of the module in the current folder ($1: the JDK): SWIG makes the JNI wrapper and the
# Java that src/main/java lacks (target/swig); g++ builds the library and the stand-ins in target/native.
set -e
[ -d src/main/cpp ] || exit 0
m=$(basename src/main/cpp/*.i .i) java=src/main/java/ru/elrinia/aquila/$m stubs=$(dirname "$0")/stubs
rm -rf target/swig && mkdir -p target/swig/${java#*java/} target/native
swig -c++ -java -package ru.elrinia.aquila.$m -outdir target/swig/${java#*java/} -o target/wrap.cxx src/main/cpp/$m.i
for f in $java/*.java; do rm -f target/swig/${f#*java/}; done
cc="g++ -O2 -fPIC -I$1/include -I$1/include/linux -Isrc/main/cpp -I$stubs/ddeml -I$stubs/trans2quik"
if [ $m = jddesvr ]; then
  $cc -shared -o target/native/libjddesvr.so target/wrap.cxx src/main/cpp/*.cpp $stubs/ddeml/ddeml.cpp
  $cc -o target/native/quik $stubs/quik.cpp $stubs/ddeml/ddeml.cpp
else
  $cc -shared -o target/native/libTRANS2QUIK.so $stubs/trans2quik/trans2quik.cpp
  $cc -shared -o target/native/libJQTrans.so target/wrap.cxx src/main/cpp/*.cpp -ldl
fi
