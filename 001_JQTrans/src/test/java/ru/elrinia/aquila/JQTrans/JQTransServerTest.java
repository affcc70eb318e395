package ru.elrinia.aquila.JQTrans;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;

/** JQTransServer over the TRANS2QUIK stand-in. */
public class JQTransServerTest {
  final List<String> events = new ArrayList<>();
  long order;
  JQTransServer server;

  final JQTransHandler handler = new JQTransHandler() {
    public void OnConnectionStatus(int nCode, int nError, String lpszMessage) { events.add("connection " + nCode); }

    public void OnTransactionReply(int nCode, int nError, int nTransId, long nOrderNum, long nTradeNum, String lpszMessage) {
      events.add("reply " + nCode + " " + nError + " " + nTransId + " " + nTradeNum);
      order = nOrderNum;
    }

    public void OnOrderStatus(QTransOrderStatus o) {
      events.add("order " + (o.getNumber() - order) + " " + o.getTransId() + " " + o.getClassCode() + " " + o.getSecCode()
          + " " + o.getPrice() + " " + o.getBalance() + " " + o.getValue() + " " + o.getIsSell() + " " + o.getStatus());
    }

    public void OnTradeStatus(QTransTradeStatus t) {
      events.add("trade " + (t.getOrderNumber() - order) + " " + t.getClassCode() + " " + t.getSecCode() + " " + t.getPrice()
          + " " + t.getQuantity() + " " + t.getValue() + " " + t.getIsSell());
    }
  };

  @Before
  public void connect() throws Exception {
    server = new JQTransServer(handler);
    server.connect("/tmp");
  }

  @After
  public void disconnect() throws Exception {
    server.disconnect();
  }

  @Test
  public void replaceModNamesAFileBesideTheLibrary() {
    assertEquals(System.getProperty("java.library.path") + "/libTRANS2QUIK.so", JQTrans.replace_mod(JQTrans.TRANS2QUIK_DLL));
  }

  @Test
  public void connectionEventsAreReportedAndFailuresThrown() throws Exception {
    server.disconnect();
    assertEquals(List.of("connection 10", "connection 8", "connection 11"), events);
    assertThrows(Exception.class, () -> server.send("TRANS_ID=1; ACTION=NEW_ORDER;"));
    assertEquals("QUIK terminal not found in /no", assertThrows(Exception.class, () -> server.connect("/no")).getMessage());
    server.connect("/tmp");
    assertThrows(Exception.class, () -> server.send("ACTION=NEW_ORDER;"));
  }

  @Test
  public void transactionsAreRepliedAndOrdersFilled() throws Exception {
    server.send("TRANS_ID=5; ACTION=NEW_ORDER; CLASSCODE=TQBR; SECCODE=SBER; OPERATION=B; PRICE=250.5; QUANTITY=3;");
    server.send("TRANS_ID=6; ACTION=NEW_ORDER; CLASSCODE=TQBR; SECCODE=GAZP; OPERATION=S; PRICE=130; QUANTITY=10;");
    assertEquals(List.of("reply 3 0 5 0", "order 0 5 TQBR SBER 250.5 0 751.5 0 3", "trade 0 TQBR SBER 250.5 3 751.5 0",
        "reply 3 0 6 0", "order 0 6 TQBR GAZP 130.0 0 1300.0 1 3", "trade 0 TQBR GAZP 130.0 10 1300.0 1"), events.subList(2, 8));
    assertTrue(order > 0);
  }
}
