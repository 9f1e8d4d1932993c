// Stand-in for the host framework's single-line text field; typing goes through its text controller.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.text.TextController;

public class BTextField
  extends BWidget
{
  public static final Topic textModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public BTextField() { this("", 20, true); }
  public BTextField(String text, int visibleColumns) { this(text, visibleColumns, true); }
  public BTextField(String text, int visibleColumns, boolean editable)
  {
    this.text = text;
    this.visibleColumns = visibleColumns;
    this.editable = editable;
    setController(new TextController());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextField.class);

  public String getText() { return text; }
  public void setText(String text) { this.text = text == null ? "" : text; }
  public void setVisibleColumns(int visibleColumns) { this.visibleColumns = visibleColumns; }
  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }

  public TextController getController() { return controller; }
  public void setController(TextController controller)
  {
    this.controller = controller;
    controller.setWidget(this);
  }

  private String text;
  private int visibleColumns;
  private boolean editable;
  private TextController controller;
}
