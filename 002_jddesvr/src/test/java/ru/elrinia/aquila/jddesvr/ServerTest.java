package ru.elrinia.aquila.jddesvr;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;

/** The Server with the QUIK stand-in as its DDE client. */
public class ServerTest {
  final List<String> events = Collections.synchronizedList(new ArrayList<>());
  final Server server = new Server();
  final Recorder handler = new Recorder("jddesvr_test");
  volatile byte[] raw;
  volatile Table copy;

  class Recorder extends ServiceHandler {
    Recorder(String service) { super(service); }
    public boolean onConnect(String topic) { events.add("connect " + topic); return !topic.equals("refused"); }
    public void onConnectConfirm(String topic) { events.add("confirm " + topic); }
    public boolean onRawData(String topic, String item, byte[] data) { raw = data; return item.equals("raw"); }
    public void onData(Table table) { events.add("data " + table.getItem()); copy = table.makeCopy(); }
    public void onDisconnect(String topic) { events.add("disconnect " + topic); }
    public void onRegister() { events.add("register " + getName()); }
    public void onUnregister() { events.add("unregister " + getName()); }
  }

  static int quik(byte[] input, String... args) throws Exception {
    List<String> command = new ArrayList<>(List.of(args));
    command.add(0, System.getProperty("java.library.path") + "/quik");
    Process process = new ProcessBuilder(command).start();
    process.getOutputStream().write(input);
    process.getOutputStream().close();
    return process.waitFor();
  }

  /** A 2 x 4 table, a block of each of the seven types: 1.5, "ab", true, error 42, 2 blanks, 7, a skip. */
  static final byte[] ALL = HexFormat.of().parseHex(("10000400 02000400 01000800 000000000000f83f 02000300 026162"
      + " 03000200 0100 04000200 2a00 05000200 0200 06000200 0700 07000200 0100").replace(" ", ""));

  @Before
  public void start() throws Exception {
    server.registerService(handler);
    server.start();
  }

  @After
  public void stop() throws Exception {
    server.stop();
    server.join();
  }

  @Test
  public void servicesAreRegisteredBeforeAndAfterStart() throws Exception {
    Recorder late = new Recorder("jddesvr_late");
    server.registerService(late);
    assertEquals(0, quik(new byte[0], "jddesvr_late", "t", "i", "1"));
    server.unregisterService(late);
    assertEquals(1, quik(new byte[0], "jddesvr_late", "t", "i", "1"));
    assertEquals(List.of("register jddesvr_test", "register jddesvr_late"), events.subList(0, 2));
    assertTrue(events.contains("unregister jddesvr_late"));
    assertThrows(Exception.class, server::start);
    assertThrows(Exception.class, () -> new Server().stop());
  }

  @Test
  public void conversationsAreConfirmedOrRefusedAndEnd() throws Exception {
    assertEquals(0, quik(new byte[0], "jddesvr_test", "quotes", "q", "1"));
    assertEquals(1, quik(new byte[0], "jddesvr_test", "refused", "q", "1"));
    assertEquals(List.of("register jddesvr_test", "connect quotes", "confirm quotes", "data q",
        "disconnect quotes", "connect refused"), events);
  }

  @Test
  public void pokedBytesReachOnRawDataThenOnDataUnlessHandled() throws Exception {
    assertEquals(0, quik(ALL, "jddesvr_test", "t", "raw"));
    assertArrayEquals(ALL, raw);
    assertNull(copy);
    assertEquals(1, quik("hello".getBytes(), "jddesvr_test", "t", "x"));
    assertEquals(1, quik(Arrays.copyOf(ALL, 30), "jddesvr_test", "t", "x"));
    assertNull(copy);
  }

  @Test
  public void tablesAreReadCellByCell() throws Exception {
    assertEquals(0, quik(new byte[0], "jddesvr_test", "trades", "[0]", "SBER,250.5,", "GAZP,,x"));
    assertEquals("trades [0] 2 3", copy.getTopic() + " " + copy.getItem() + " " + copy.getRows() + " " + copy.getCols());
    assertEquals(0, quik(ALL, "jddesvr_test", "t", "all"));
    String cells = "";
    for (int i = 0; i < 8; i++) {
      Cell cell = copy.getCell(i / 4, i % 4);
      cells += (cell.isFloat() ? cell.asFloat() : cell.isString() ? cell.asString() : cell.isBoolean() ? cell.asBoolean()
          : cell.isError() ? "error " + cell.asInteger() : cell.isInteger() ? cell.asInteger()
          : cell.isBlank() ? "blank" : cell.isSkip() ? "skip" : "?") + ",";
    }
    assertEquals("1.5,ab,true,error 42,blank,blank,7,skip,", cells);
    assertThrows(Exception.class, () -> copy.getCell(2, 0));
    assertThrows(Exception.class, () -> copy.getCell(0, -1));
  }
}
