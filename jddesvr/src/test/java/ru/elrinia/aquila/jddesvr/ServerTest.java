/*
 * Runs a Server with a registered handler and drives it through an external quik program under
 * java.library.path, given a service, topic and item plus bytes on standard input. Each test
 * checks the program's exit code, 0 or 1, and what the Recorder callbacks left in the shared
 * events, raw and copy fields. A Server is registered and started before each test, then stopped
 * and joined after it.
 */
package ru.elrinia.aquila.jddesvr;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;

public class ServerTest {
  /** 3 x 3 cells, a block of each type: 1.5, "ab", true, error 42, 2 blanks, 7, 2 skipped. */
  static final byte[] ALL = HexFormat.of().parseHex("10000400030003000100080000000000"
      + "0000f83f02000300026162030002000100040002002a00050002000200060002000700070002000200");
  /**
   * Vector's methods are synchronized, so adds from callbacks and reads by the test cannot corrupt
   * the list.
   */
  final List<String> events = new Vector<>();
  final Server server = new Server();
  final Recorder handler = new Recorder("jddesvr");
  byte[] raw;
  Table copy;

  class Recorder extends ServiceHandler {
    Recorder(String service) { super(service); }
    /**
     * Returning false for topic "refused" rejects the conversation, so quik exits with 1 and no
     * "confirm" follows.
     */
    public boolean onConnect(String topic) { events.add(topic); return !topic.equals("refused"); }
    public void onConnectConfirm(String topic) { events.add("confirm"); }
    /**
     * Returning true only for item "raw" marks those bytes as handled, so no table is built and
     * onData is skipped.
     */
    public boolean onRawData(String topic, String item, byte[] data) { raw = data; return item.equals("raw"); }
    /**
     * The copy keeps the table readable after the callback returns.
     */
    public void onData(Table table) { events.add("data"); copy = table.makeCopy(); }
    public void onDisconnect(String topic) { events.add("disconnect"); }
    public void onRegister() { events.add("register " + getName()); }
    public void onUnregister() { events.add("unregister " + getName()); }
  }

  static int quik(byte[] input, String service, String topic, String item) throws Exception {
    Process process = new ProcessBuilder(System.getProperty("java.library.path") + "/quik", service, topic, item).start();
    process.getOutputStream().write(input);
    // Closing stdin ends the input so quik can finish; waitFor then yields its exit code.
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
    Recorder late = new Recorder("late");
    server.registerService(late);
    assertEquals(0, quik(ALL, "late", "t", "i"));
    server.unregisterService(late);
    assertEquals(1, quik(ALL, "late", "t", "i"));
    assertTrue(events.containsAll(List.of("register jddesvr", "register late", "unregister late")));
    // start on a running server throws, as does stop on one never started.
    assertThrows(Exception.class, server::start);
    assertThrows(Exception.class, () -> new Server().stop());
  }

  @Test
  public void conversationsAreConfirmedOrRefusedAndEnd() throws Exception {
    assertEquals(0, quik(ALL, "jddesvr", "quotes", "i"));
    assertEquals(1, quik(ALL, "jddesvr", "refused", "i"));
    assertEquals(List.of("register jddesvr", "quotes", "confirm", "data", "disconnect", "refused"), events);
  }

  @Test
  public void pokesAreDataUnlessHandledRawOrNotATable() throws Exception {
    assertEquals(0, quik(ALL, "jddesvr", "t", "raw"));
    assertArrayEquals(ALL, raw);
    // ALL cut to 30 bytes and plain text both fail as tables, giving exit code 1 and no data
    // event.
    assertEquals(1, quik(Arrays.copyOf(ALL, 30), "jddesvr", "t", "cut"));
    assertEquals(1, quik("hello".getBytes(), "jddesvr", "t", "text"));
    assertFalse(events.contains("data"));
  }

  @Test
  public void tablesAreReadCellByCell() throws Exception {
    assertEquals(0, quik(ALL, "jddesvr", "t", "all"));
    // Topic t, item all, 3 rows and 3 columns give the prefix "tall33".
    String cells = copy.getTopic() + copy.getItem() + copy.getRows() + copy.getCols();
    for (int i = 0; i < 9; i++) {
      // i / 3 and i % 3 walk cells row by row, so i = 5 is row 1, column 2.
      Cell c = copy.getCell(i / 3, i % 3);
      cells += " " + (c.isFloat() ? c.asFloat() : c.isString() ? c.asString() : c.isBoolean() ? c.asBoolean()
          : c.isError() ? "error" + c.asInteger() : c.isInteger() ? c.asInteger() : c.isBlank() ? "_" : c.isSkip() ? "skip" : "?");
    }
    assertEquals("tall33 1.5 ab true error42 _ _ 7 skip skip", cells);
    assertThrows(Exception.class, () -> copy.getCell(3, 0));
  }
}
