import ru.elrinia.aquila.JQTrans.*;

/** Connects to the QUIK terminal in the folder named first, sends the transactions named after it, prints each event. */
public class Trader extends JQTransHandler {
  static final Trader trader = new Trader();

  public void OnConnectionStatus(int nCode, int nError, String lpszMessage) {
    System.out.println("connection " + nCode + " " + lpszMessage);
  }

  public void OnTransactionReply(int nCode, int nError, int nTransId, long nOrderNum, long nTradeNum, String lpszMessage) {
    System.out.println("reply " + nCode + " TRANS_ID " + nTransId + " order " + nOrderNum + " " + lpszMessage);
  }

  public void OnOrderStatus(QTransOrderStatus o) {
    System.out.println("order " + o.getNumber() + " TRANS_ID " + o.getTransId() + " " + o.getClassCode() + " " + o.getSecCode()
        + " price " + o.getPrice() + " value " + o.getValue() + " sell " + o.getIsSell() + " status " + o.getStatus());
  }

  public void OnTradeStatus(QTransTradeStatus t) {
    System.out.println("trade " + t.getNumber() + " order " + t.getOrderNumber() + " " + t.getClassCode() + " " + t.getSecCode()
        + " price " + t.getPrice() + " quantity " + t.getQuantity() + " value " + t.getValue() + " sell " + t.getIsSell());
  }

  public static void main(String[] args) {
    try {
      JQTransServer server = new JQTransServer(trader);
      server.connect(args[0]);
      for (int i = 1; i < args.length; i++) server.send(args[i]);
      server.disconnect();
    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }
}
