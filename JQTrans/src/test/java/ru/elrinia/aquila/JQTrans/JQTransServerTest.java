/*
 * Exercises JQTransServer through a handler whose callbacks each append one list to a shared
 * events list, so a test can compare the whole callback sequence as one string. Tests call
 * connect, then send, then disconnect, and check both the recorded events and the exceptions
 * thrown on bad paths or input.
 */
package ru.elrinia.aquila.JQTrans;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class JQTransServerTest {
  /**
   * Connection status entries carry no leading tag, unlike the reply, order and trade entries.
   */
  final List<Object> events = new ArrayList<>();
  final JQTransHandler handler = new JQTransHandler() {
    public void OnConnectionStatus(int nCode, int nError, String lpszMessage) {
      events.add(List.of(nCode, nError, lpszMessage));
    }

    public void OnTransactionReply(int nCode, int nError, int nTransId, long nOrderNum, long nTradeNum, String lpszMessage) {
      events.add(List.of("reply", nCode, nError, nTransId, nOrderNum, nTradeNum));
    }

    public void OnOrderStatus(QTransOrderStatus o) {
      events.add(List.of("order", o.getNumber(), o.getTransId(), o.getClassCode(), o.getSecCode(), o.getPrice(),
          o.getBalance(), o.getValue(), o.getIsSell(), o.getStatus()));
    }

    public void OnTradeStatus(QTransTradeStatus t) {
      events.add(List.of("trade", t.getNumber(), t.getOrderNumber(), t.getClassCode(), t.getSecCode(), t.getPrice(),
          t.getQuantity(), t.getValue(), t.getIsSell()));
    }
  };

  @Test
  public void replaceModNamesAFileBesideTheLibrary() {
    // The expected path joins the java.library.path property and the shared library file name with
    // a slash.
    assertEquals(System.getProperty("java.library.path") + "/libTRANS2QUIK.so", JQTrans.replace_mod(JQTrans.TRANS2QUIK_DLL));
  }

  @Test
  public void ordersAreSentFilledAndReported() throws Exception {
    JQTransServer server = new JQTransServer(handler);
    server.connect("/tmp");
    server.send("TRANS_ID=6; ACTION=NEW_ORDER; CLASSCODE=TQBR; SECCODE=GAZP; OPERATION=S; PRICE=130.5; QUANTITY=10;");
    server.disconnect();
    // The order's value 1305.0 is price 130.5 times quantity 10, and its balance is 0 because the
    // trade filled all 10.
    assertEquals("[[10, 0, DLL connected], [8, 0, QUIK connected], [reply, 3, 0, 6, 1, 0], "
        + "[order, 1, 6, TQBR, GAZP, 130.5, 0, 1305.0, 1, 3], [trade, 1, 1, TQBR, GAZP, 130.5, 10, 1305.0, 1], "
        + "[11, 0, DLL disconnected]]", events.toString());
  }

  @Test
  public void failuresThrowTrans2quiksMessage() throws Exception {
    JQTransServer server = new JQTransServer(handler);
    // connect on a path without a terminal throws, naming that path in its message.
    assertEquals("QUIK terminal not found in /no", assertThrows(Exception.class, () -> server.connect("/no")).getMessage());
    assertThrows(Exception.class, () -> server.send("TRANS_ID=1; ACTION=X;"));
    server.connect("/tmp");
    // Even after connecting, a send lacking TRANS_ID must throw.
    assertThrows(Exception.class, () -> server.send("ACTION=NEW_ORDER;"));
    server.disconnect();
  }
}
