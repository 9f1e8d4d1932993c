// Stand-in for the host framework's dialog: no display and no user here, so every dialog is answered with its
// most cautious button (Cancel, else No, else OK) and its text goes to the log.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.log.Log;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDialog
  extends BWidget
{
  public static final int OK = 0x01;
  public static final int CANCEL = 0x02;
  public static final int YES = 0x04;
  public static final int NO = 0x08;
  public static final int OK_CANCEL = OK | CANCEL;
  public static final int YES_NO = YES | NO;

  public static final BImage INFO_ICON = BImage.make("module://icons/x32/info.png");
  public static final BImage WARNING_ICON = BImage.make("module://icons/x32/warning.png");
  public static final BImage ERROR_ICON = BImage.make("module://icons/x32/error.png");
  public static final BImage QUESTION_ICON = BImage.make("module://icons/x32/question.png");

  public BDialog() {}
  public BDialog(String title) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialog.class);

  public static int open(BWidget owner, String title, Object content, int buttons, BImage icon)
  {
    return answer(title, content, buttons);
  }

  public static int open(BWidget owner, String title, Object content, int buttons)
  {
    return open(owner, title, content, buttons, null);
  }

  public static int confirm(BWidget owner, String title, Object message, int buttons)
  {
    return open(owner, title, message, buttons, QUESTION_ICON);
  }

  public static int confirm(BWidget owner, String title, Object message)
  {
    return confirm(owner, title, message, YES_NO);
  }

  public static int message(BWidget owner, String title, Object message)
  {
    return open(owner, title, message, OK, INFO_ICON);
  }

  public static int info(BWidget owner, String title, Object message)
  {
    return open(owner, title, message, OK, INFO_ICON);
  }

  public static int warning(BWidget owner, String title, Object message)
  {
    return open(owner, title, message, OK, WARNING_ICON);
  }

  public static int error(BWidget owner, String title, Object message, Throwable cause)
  {
    if (cause != null) log.error(title + ": " + message, cause);
    return open(owner, title, message, OK, ERROR_ICON);
  }

  public static int error(BWidget owner, String title, Object message)
  {
    return error(owner, title, message, null);
  }

  public static int error(BWidget owner, Object message)
  {
    return error(owner, "Error", message, null);
  }

  static int answer(String title, Object content, int buttons)
  {
    // The buttons a user would choose are never picked: YES_NO (0x0C) gives NO, OK_CANCEL (0x03)
    // gives CANCEL and OK alone gives OK, whereas the host's dialog returns the button that was
    // pressed.
    int result = (buttons & CANCEL) != 0 ? CANCEL : (buttons & NO) != 0 ? NO : OK;
    log.message("dialog '" + title + "' (" + (content instanceof BWidget ? ((BWidget)content).getType().toString() : String.valueOf(content)) + ") answered " + result);
    return result;
  }

  static final Log log = Log.getLog("ui.dialog");
}
