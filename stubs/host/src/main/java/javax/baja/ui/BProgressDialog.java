// Stand-in for the host framework's progress dialog: open() runs the worker on its own thread and waits for it,
// as the modal dialog does.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProgressDialog
  extends BDialog
{
  public BProgressDialog() {}
  public BProgressDialog(String title) { super(title); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProgressDialog.class);

  public static BProgressDialog open(BWidget owner, String title, Worker worker, BImage icon)
  {
    BProgressDialog dialog = new BProgressDialog(title);
    worker.dialog = dialog;
    worker.start();
    try
    {
      worker.join();
    }
    catch (InterruptedException e)
    {
      try { worker.doCancel(); } catch (Exception x) { log.error("cancel failed", x); }
      Thread.currentThread().interrupt();
    }
    if (worker.failure != null) log.error("'" + title + "' failed", worker.failure);
    return dialog;
  }

  public BLabel getMessageLabel() { return messageLabel; }
  public BProgressBar getProgressBar() { return progressBar; }

  public static abstract class Worker
    extends Thread
  {
    public abstract void doRun() throws Exception;
    public void doCancel() throws Exception {}

    public BProgressDialog getDialog() { return dialog; }

    public void updateProgress(String message)
    {
      if (dialog != null) dialog.getMessageLabel().setText(message);
    }

    public void updateProgress(int percent)
    {
      if (dialog != null) dialog.getProgressBar().setValue(percent);
    }

    public void updateProgress(int percent, String message)
    {
      if (dialog != null) dialog.getProgressBar().setValue(percent);
      updateProgress(message);
    }

    public final void run()
    {
      try { doRun(); }
      catch (Throwable t) { failure = t; }
    }

    BProgressDialog dialog;
    volatile Throwable failure;
  }

  private final BLabel messageLabel = new BLabel();
  private final BProgressBar progressBar = new BProgressBar();
}
