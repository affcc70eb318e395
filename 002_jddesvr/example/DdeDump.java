package ru.elrinia.aquila.jddesvr;

/** Prints each cell of the tables poked to the service named on the command line, until a client disconnects. */
public class DdeDump extends ServiceHandler {
  static final Server server = new Server();
  static DdeDump dump;

  DdeDump(String service) { super(service); }

  static String describe(Cell c) {
    return c.isFloat() ? "float " + c.asFloat() : c.isString() ? "string " + c.asString()
        : c.isBoolean() ? "bool " + c.asBoolean() : c.isError() ? "error " + c.asInteger()
        : c.isInteger() ? "int " + c.asInteger() : c.isBlank() ? "blank" : c.isSkip() ? "skip" : "?";
  }

  public boolean onConnect(String topic) { return true; }

  public void onData(Table table) {
    System.out.println(table.getTopic() + " " + table.getItem() + ": " + table.getRows() + " x " + table.getCols());
    try {
      for (int i = 0; i < table.getRows() * table.getCols(); i++) {
        System.out.println(describe(table.getCell(i / table.getCols(), i % table.getCols())));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onDisconnect(String topic) {
    try {
      server.stop();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) throws Exception {
    server.registerService(dump = new DdeDump(args[0]));
    server.start();
    server.join();
  }
}
