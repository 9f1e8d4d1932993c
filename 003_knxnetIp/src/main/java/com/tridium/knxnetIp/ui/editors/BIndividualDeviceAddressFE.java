/*
 * Edits a KNX individual device address as text in one text field. doLoadValue shows the address's
 * string form and hands its address style to the inner Controller, and doSaveValue writes the text
 * back through setFriendlyAddress. The Controller turns a typed space into the style's separator
 * and re-checks the whole text after every keystroke, enabling or disabling the shell's button
 * named okButton. Focus, key and mouse events from the field are linked to hidden actions that
 * re-fire them with this editor as the source. doLoadValue must run before any typing, because the
 * controller reads the style it receives there.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.addresses.BKnxAddressStyle;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.text.TextController;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * @description
 * Field editor for individual device addresses.
 */
public class BIndividualDeviceAddressFE
  extends BWbFieldEditor
{
//region Actions
  ///////////////////////////////////////////////////////////////
// Action "propagateFocusEvent"
///////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>propagateFocusEvent</code> action.
   *
   * @see com.tridium.knxnetIp.ui.editors.BIndividualDeviceAddressFE#doPropagateFocusEvent
   *
   */
  public static final Action propagateFocusEvent = newAction(Flags.HIDDEN, new BFocusEvent(), null);

  /**
   * Invoke the <code>propagateFocusEvent</code> action.
   *
   * @see com.tridium.knxnetIp.ui.editors.BIndividualDeviceAddressFE#doPropagateFocusEvent(BFocusEvent event)
   *
   * @param event BFocusEvent
   */
  public void propagateFocusEvent(BFocusEvent event)
  {
    // Goes through the hidden action slot, which dispatches to doPropagateFocusEvent; the
    // constructor links the field's focusEvent topic to this slot.
    invoke(propagateFocusEvent, event, null);
  }

  ////////////////////////////////////////////////////////////////
// Action "propagateKeyEvent"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>propagateKeyEvent</code> action.
   *
   * @see com.tridium.knxnetIp.ui.editors.BIndividualDeviceAddressFE#doPropagateKeyEvent
   *
   */
  public static final Action propagateKeyEvent = newAction(Flags.HIDDEN, new BKeyEvent(), null);

  /**
   * Invoke the <code>propagateKeyEvent</code> action.
   *
   * @see com.tridium.knxnetIp.ui.editors.BIndividualDeviceAddressFE#doPropagateKeyEvent(BKeyEvent event)
   *
   * @param event BKeyEvent
   */
  public void propagateKeyEvent(BKeyEvent event)
  {
    // Dispatches through the hidden slot to doPropagateKeyEvent; it is the link target of the
    // field's keyEvent topic.
    invoke(propagateKeyEvent, event, null);
  }

  //////////////////////////////////////////////////////////////////
// Action "propagateMouseEvent"
//////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>propagateMouseEvent</code> action.
   *
   * @see com.tridium.knxnetIp.ui.editors.BIndividualDeviceAddressFE#doPropagateMouseEvent
   *
   */
  public static final Action propagateMouseEvent = newAction(Flags.HIDDEN, new BMouseEvent(), null);

  /**
   * Invoke the <code>propagateMouseEvent</code> action.
   *
   * @see com.tridium.knxnetIp.ui.editors.BIndividualDeviceAddressFE#doPropagateMouseEvent(BMouseEvent event)
   *
   * @param event BMouseEvent
   */
  public void propagateMouseEvent(BMouseEvent event)
  {
    // Dispatches through the hidden slot to doPropagateMouseEvent; it is the link target of the
    // field's mouseEvent topic.
    invoke(propagateMouseEvent, event, null);
  }
//endregion Actions

//region Type
  public Type getType() { return TYPE; }
  /**
   * The single text field shared by the controller, load, save and the event links; it is created
   * with every instance and starts empty.
   */
  private BTextField field = new BTextField("", 9);
  public static final Type TYPE = Sys.loadType(com.tridium.knxnetIp.ui.editors.BIndividualDeviceAddressFE.class);
//endregion Type

  // Text controller that checks typed input against the address style
  private class Controller
    extends TextController
  {
    /**
     * Style of the address being edited, set only by doLoadValue; until then it is null, and both
     * keyTyped and valid read it.
     */
    private BKnxAddressStyle addressStyle;

    public void setAddressStyle(BKnxAddressStyle addessStyle)
    {
      this.addressStyle=addessStyle;
    }

    public void keyTyped(BKeyEvent event)
    {
      if(event.getKeyChar() == ' ')
      {// Replace spaces with the address separator.
        // The space is consumed and replaced by a new event with the same id, widget, modifiers
        // and key code but the separator as its character, so a space typed between fields becomes
        // a separator.
        char c = addressStyle.getSeparator();
        int seperator = event.getModifiers();
        int keyCode = event.getKeyCode();
        int id = event.getId();
        BWidget widget = event.getWidget();
        event.consume();
        BKeyEvent be = new BKeyEvent(id, widget, seperator, keyCode, c);
        super.keyTyped(be);
      } else {
        super.keyTyped(event);
      }
      // Validation runs after every typed key, space or not, against the widget's full text.
      String text = ((BTextField)event.getWidget()).getText();
      valid(text);
    }

    /**
     * Checks the text character by character: only digits and the style's separator are allowed;
     * there is no leading separator, no two separators in a row, and fewer separators than the
     * style has field lengths. Text that passes is then given to the style's setFriendlyAddress.
     */
    protected boolean valid(String s)
    {
      boolean valid = true;
      int length = s.length();
      int sectionNumber = 0;
      int characterNumber = 0;
      int pointNumber=-1;
      for(int index=0; valid && index< length; index++)
      {
        char c = s.charAt(index);
        if(c == addressStyle.getSeparator())
        {// A separator
          if(index==0) valid=false;// Can't start with a separator
          if(pointNumber==index-1) valid =false;// Two separators in a row;
          sectionNumber++;
          if(sectionNumber>=addressStyle.getFieldLengths().length) valid=false;// Too many separators
          characterNumber=0;// Reset the digit counter.
          pointNumber=index;
        } else {
          if(Character.isDigit(c))
          {
            characterNumber++;
            // The per-section digit limits are fixed at 2, 4 and 3 whatever the field lengths.
            // With '.' as separator and three field lengths, "15.1234.255" passes, but "123.1.1"
            // fails at its third digit.
            if(sectionNumber==0 && characterNumber>2) valid = false;
            if(sectionNumber==1 && characterNumber>4) valid = false;
            if(sectionNumber==2 && characterNumber>3) valid = false;

          } else {
            valid=false;
          }
        }
      }
      try
      {
        if (valid)
        {
          // An IllegalArgumentException from setFriendlyAddress also marks the text invalid.
          this.addressStyle.setFriendlyAddress(s);
        }
      }
      catch (IllegalArgumentException e) { valid = false; }
      setOkButtonEnabled(valid);
      // Returns true in every case, and keyTyped ignores the result, so the verdict reaches the
      // user only through the OK button.
      return true;
    }
    protected void setOkButtonEnabled(boolean enabled)
    {
      // Scans only the shell's direct child widgets and toggles each one named okButton; if none
      // matches, nothing changes.
      BWidget[] children = getShell().getChildWidgets();
      BWidget child;
      for (int i = 0; i < children.length; i++)
      {
        child = children[i];
        if (child.getName().equals("okButton"))
        {
          child.setEnabled(enabled);
        }
      }
    }

    // Set all fields to their default states here
    private final void init()
    {
      this.addressStyle = null;
    }
    // Default constructor (inner class)
    private Controller()
    {
      super();
      // init clears the address style, so a new controller has none until setAddressStyle is
      // called.
      this.init();
    }
  }

  @Override
  protected void doLoadValue(BObject object, Context context) throws Exception
  {
    // The displayed text is the object's toString in the given context. The casts below expect a
    // BIndividualDeviceAddress and expect the field to still hold the Controller that the
    // constructor installed.
    field.setText(object.toString(context));
    TextController controller = field.getController();
    BKnxAddressStyle addressStyle = ((BIndividualDeviceAddress)object).getAddressStyle();
    ((Controller)controller).setAddressStyle(addressStyle);
  }

  @Override
  protected BObject doSaveValue(BObject baseObject, Context cx)
    throws Exception
  {
    // Writes the text into the loaded address itself and returns that same object. Any exception
    // from setFriendlyAddress becomes a CannotSaveException with the cause's localized message
    // appended.
    BIndividualDeviceAddress address = (BIndividualDeviceAddress)baseObject;
    String text = field.getText();
    try
    {
      address.setFriendlyAddress(text);
      return address;
    }
    catch (Exception e)
    {
      throw new CannotSaveException("Improper 'GroupAddress' format.\n"+e.getLocalizedMessage());
    }
  }

  public void setEnabled(boolean enabled)
  {
    // Enabling maps to whether the text field is editable, so a disabled editor still shows its
    // text; doSetReadonly routes through here.
    field.setEditable(enabled);
  }

  protected void doSetReadonly(boolean readonly)
  {
    setEnabled(!readonly);
  }

  /**
   * Propagate a bubbled event.
   *
   * @see #propagateFocusEvent(BFocusEvent event)
   *
   * @param event BFocusEvent
   */
  public void doPropagateFocusEvent(BFocusEvent event)
  {
    // Each re-fired event copies the original's fields but names this editor as its source, so
    // listeners on the editor see the text field's events as the editor's own.
    BFocusEvent fe = new BFocusEvent(event.getId(), this, event.isTemporary());
    fireFocusEvent(fe);
  }

  /**
   * Handle a bubbled event.
   *
   * @see #propagateKeyEvent(BKeyEvent)
   *
   * @param event BKeyEvent
   */
  public void doPropagateKeyEvent(BKeyEvent event)
  {
    BKeyEvent evt = new BKeyEvent(
      event.getId(),
      this,
      event.getModifiers(),
      event.getKeyCode(),
      event.getKeyChar());
    fireKeyEvent(evt);
  }

  /**
   * Handle a bubbled event.
   *
   * @see #propagateMouseEvent(BMouseEvent)
   *
   * @param event BMouseEvent
   */
  public void doPropagateMouseEvent(BMouseEvent event)
  {
    // Position, click count and popup-trigger state are carried over unchanged from the field's
    // event.
    BMouseEvent evt = new BMouseEvent(
      event.getId(),
      this,
      event.getModifiers(),
      event.getX(),
      event.getY(),
      event.getClickCount(),
      event.isPopupTrigger());
    fireMouseEvent(evt);
  }

//region Constructor
  public BIndividualDeviceAddressFE()
  {
    // The Controller is installed before any load can happen, which doLoadValue's cast depends on.
    field.setController(new Controller());
    // textModified marks the editor modified, and the field's actionPerformed fires this editor's
    // actionPerformed; the next three links feed the hidden propagate actions.
    linkTo("lk0", field, BTextField.textModified, setModified);
    linkTo("lk1", field, BTextField.actionPerformed, actionPerformed);
    linkTo("lk2", field, BTextField.focusEvent, propagateFocusEvent);
    linkTo("lk3", field, BTextField.keyEvent, propagateKeyEvent);
    linkTo("lk4", field, BTextField.mouseEvent, propagateMouseEvent);
    setContent(field);
  }

  /**
   * Looks up a class by name and returns it when isArrayClass is true, otherwise its component
   * type; ClassNotFoundException is rethrown as NoClassDefFoundError.
   */
  static Class loadClass(String className, boolean isArrayClass) {
    try {
      Class type = Class.forName(className);
      return (isArrayClass ? type : type.getComponentType());
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
//endregion Constructor
}
