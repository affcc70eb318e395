import ru.elrinia.aquila.jddesvr.*;

/** Prints the tables poked to the service named on the command line, until the first disconnect. */
public class DdeDump extends ServiceHandler {
  static final Server server = new Server();

  DdeDump(String service) { super(service); }

  public boolean onConnect(String topic) { return true; }

  public void onData(Table table) {
    System.out.println(table.getTopic() + " " + table.getItem() + ": " + table.getRows() + " x " + table.getCols());
    try {
      for (int row = 0; row < table.getRows(); row++) {
        for (int col = 0; col < table.getCols(); col++) {
          Cell cell = table.getCell(row, col);
          System.out.println("[" + row + "," + col + "] " + (cell.isFloat() ? "float " + cell.asFloat()
              : cell.isString() ? "string " + cell.asString() : cell.isBoolean() ? "bool " + cell.asBoolean()
              : cell.isError() ? "error " + cell.asInteger() : cell.isInteger() ? "int " + cell.asInteger()
              : cell.isBlank() ? "blank" : "skip"));
        }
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
    DdeDump dump = new DdeDump(args[0]);
    server.registerService(dump);
    server.start();
    server.join();
    server.unregisterService(dump);
  }
}
