// Stand-in for the host framework's text controller: applies typed keys to its text field.
package javax.baja.ui.text;

import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BKeyEvent;

public class TextController
{
  public void setWidget(BWidget widget) { this.widget = widget; }

  public void keyTyped(BKeyEvent event)
  {
    if (event.isConsumed() || !(widget instanceof BTextField)) return;
    BTextField field = (BTextField)widget;
    if (!field.isEditable()) return;
    char c = event.getKeyChar();
    String text = field.getText();
    // Always edits at the end, ignoring caret.
    if (c == '\b') { if (text.length() > 0) field.setText(text.substring(0, text.length() - 1)); }
    else if (c >= ' ') field.setText(text + c);
  }

  private BWidget widget;
}
