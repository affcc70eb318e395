package ru.elrinia.aquila.JQTrans;

import static org.junit.Assert.*;

import java.io.*;
import org.junit.Test;

/** The example Trader and JQTransServer over the TRANS2QUIK stand-in. */
public class TraderTest {
  static String trade(String... args) {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    Trader.main(args);
    System.setOut(out);
    return printed.toString();
  }

  @Test
  public void replaceModNamesAFileBesideTheLibrary() {
    assertEquals(System.getProperty("java.library.path") + "/libTRANS2QUIK.so", JQTrans.replace_mod(JQTrans.TRANS2QUIK_DLL));
  }

  @Test
  public void ordersAreSentFilledAndReported() {
    assertEquals("connection 10 0 DLL connected\nconnection 8 0 QUIK connected\n"
        + "reply 3 0 TRANS_ID 5 order 1 trade 0\norder 1 TRANS_ID 5 TQBR SBER 250.5 balance 0 value 751.5 sell 0 status 3\n"
        + "trade 1 order 1 TQBR SBER 250.5 x 3 value 751.5 sell 0\n"
        + "reply 3 0 TRANS_ID 6 order 2 trade 0\norder 2 TRANS_ID 6 TQBR GAZP 130.0 balance 0 value 1300.0 sell 1 status 3\n"
        + "trade 2 order 2 TQBR GAZP 130.0 x 10 value 1300.0 sell 1\nconnection 11 0 DLL disconnected\n",
        trade("/tmp", "TRANS_ID=5; ACTION=NEW_ORDER; CLASSCODE=TQBR; SECCODE=SBER; OPERATION=B; PRICE=250.5; QUANTITY=3;",
            "TRANS_ID=6; ACTION=NEW_ORDER; CLASSCODE=TQBR; SECCODE=GAZP; OPERATION=S; PRICE=130; QUANTITY=10;"));
  }

  @Test
  public void failuresThrowTrans2quiksMessage() throws Exception {
    assertEquals("QUIK terminal not found in /no\n", trade("/no"));
    JQTransServer server = new JQTransServer(new JQTransHandler());
    assertEquals("DLL not connected", assertThrows(Exception.class, () -> server.send("TRANS_ID=1; ACTION=X;")).getMessage());
    server.connect("/tmp");
    assertThrows(Exception.class, () -> server.send("ACTION=NEW_ORDER;"));
    server.disconnect();
  }
}
