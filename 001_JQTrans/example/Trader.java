package ru.elrinia.aquila.JQTrans;

/** Connects to the QUIK terminal in the folder named first, sends the transactions after it, prints each event. */
public class Trader extends JQTransHandler {
  static final Trader trader = new Trader();

  public void OnConnectionStatus(int nCode, int nError, String lpszMessage) {
    System.out.println("connection " + nCode + " " + nError + " " + lpszMessage);
  }

  public void OnTransactionReply(int nCode, int nError, int nTransId, long nOrderNum, long nTradeNum, String lpszMessage) {
    System.out.println("reply " + nCode + " " + nError + " TRANS_ID " + nTransId + " order " + nOrderNum + " trade " + nTradeNum);
  }

  public void OnOrderStatus(QTransOrderStatus o) {
    System.out.println("order " + o.getNumber() + " TRANS_ID " + o.getTransId() + " " + o.getClassCode() + " " + o.getSecCode()
        + " " + o.getPrice() + " balance " + o.getBalance() + " value " + o.getValue() + " sell " + o.getIsSell() + " status " + o.getStatus());
  }

  public void OnTradeStatus(QTransTradeStatus t) {
    System.out.println("trade " + t.getNumber() + " order " + t.getOrderNumber() + " " + t.getClassCode() + " " + t.getSecCode()
        + " " + t.getPrice() + " x " + t.getQuantity() + " value " + t.getValue() + " sell " + t.getIsSell());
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
