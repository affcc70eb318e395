package ru.elrinia.aquila.jddesvr;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;

/** The Server with the QUIK stand-in as its DDE client. */
public class ServerTest {
  /** 2 x 4 cells, a block of each type: 1.5, "ab", true, error 42, 2 blanks, 7, a skip. */
  static final byte[] ALL = HexFormat.of().parseHex("10000400020004000100080000000000"
      + "0000f83f02000300026162030002000100040002002a00050002000200060002000700070002000100");
  final List<String> events = new Vector<>();
  final Server server = new Server();
  final Recorder handler = new Recorder("jddesvr_test");
  byte[] raw;
  Table copy;

  class Recorder extends ServiceHandler {
    Recorder(String service) { super(service); }
    public boolean onConnect(String topic) { events.add(topic); return !topic.equals("refused"); }
    public void onConnectConfirm(String topic) { events.add("confirm"); }
    public boolean onRawData(String topic, String item, byte[] data) { raw = data; return item.equals("raw"); }
    public void onData(Table table) { events.add("data"); copy = table.makeCopy(); }
    public void onDisconnect(String topic) { events.add("disconnect"); }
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
    assertEquals(0, quik(ALL, "jddesvr_late", "t", "i"));
    server.unregisterService(late);
    assertEquals(1, quik(ALL, "jddesvr_late", "t", "i"));
    assertTrue(events.containsAll(List.of("register jddesvr_test", "register jddesvr_late", "unregister jddesvr_late")));
    assertThrows(Exception.class, server::start);
    assertThrows(Exception.class, () -> new Server().stop());
  }

  @Test
  public void conversationsAreConfirmedOrRefusedAndEnd() throws Exception {
    assertEquals(0, quik(ALL, "jddesvr_test", "quotes", "i"));
    assertEquals(1, quik(ALL, "jddesvr_test", "refused", "i"));
    assertEquals(List.of("register jddesvr_test", "quotes", "confirm", "data", "disconnect", "refused"), events);
  }

  @Test
  public void pokesAreDataUnlessHandledRawOrNotATable() throws Exception {
    assertEquals(0, quik(ALL, "jddesvr_test", "t", "raw"));
    assertArrayEquals(ALL, raw);
    assertEquals(1, quik(Arrays.copyOf(ALL, 30), "jddesvr_test", "t", "cut"));
    assertEquals(1, quik("hello".getBytes(), "jddesvr_test", "t", "text"));
    assertFalse(events.contains("data"));
  }

  @Test
  public void tablesAreReadCellByCell() throws Exception {
    assertEquals(0, quik(ALL, "jddesvr_test", "t", "all"));
    String cells = copy.getTopic() + copy.getItem() + copy.getRows() + copy.getCols();
    for (int i = 0; i < 8; i++) cells += ", " + DdeDump.describe(copy.getCell(i / 4, i % 4));
    assertEquals("tall24, float 1.5, string ab, bool true, error 42, blank, blank, int 7, skip", cells);
    assertThrows(Exception.class, () -> copy.getCell(2, 0));
    assertThrows(Exception.class, () -> copy.getCell(0, -1));
  }
}
