/*
 * Edits a group address as text in a single text field. doLoadValue shows the address and gives
 * its address style to the inner Controller. After every keystroke, the Controller checks the text
 * against that style and enables or disables the surrounding dialog's OK button. Focus, key and
 * mouse events from the field are passed through actions and fired again with the editor as their
 * source. doSaveValue parses the text back into the loaded address object.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.addresses.BKnxAddressStyle;

import java.text.MessageFormat;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.text.TextController;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public final class BGroupAddressFE
        extends BWbFieldEditor {
    public BGroupAddressFE() {
        // The Controller has no address style until doLoadValue supplies one, and both keyTyped
        // and valid read that style.
        field = new BTextField( "", 8 );
        field.setController( new Controller() );
        
        // Text edits mark the editor modified, field actions pass on as actionPerformed, and
        // focus, key and mouse events go to the propagate actions.
        linkTo( "lk0",      field,  BTextField.textModified, setModified );
        linkTo( "lk1",      field,  BTextField.actionPerformed, actionPerformed );
        linkTo( "lk2",      field,  BTextField.focusEvent, propagateFocusEvent );
        linkTo( "lk3",      field,  BTextField.keyEvent, propagateKeyEvent );
        linkTo( "lk4",      field,  BTextField.mouseEvent, propagateMouseEvent );
        
        setContent( field );
    }
    
    public final void propagateFocusEvent( BFocusEvent event )
    {
        // Invoking the action sends the event through the Baja action mechanism to
        // doPropagateFocusEvent; the key and mouse variants below work the same way.
        invoke( propagateFocusEvent, event, null );
    }
    
    public final void propagateKeyEvent( BKeyEvent event )
    {
        invoke( propagateKeyEvent, event, null );
    }
    
    public final void propagateMouseEvent( BMouseEvent event )
    {
        invoke( propagateMouseEvent, event, null );
    }
    
    public final Type getType()
    {
        return TYPE;
    }
    
    protected final void doLoadValue( BObject obj, Context cx )
            throws Exception
    {
        field.setText( obj.toString( cx ) );
        TextController tc = field.getController();
        // The cast limits this editor to BGroupAddress values; any other BObject causes a
        // ClassCastException here.
        BKnxAddressStyle addressStyle = ( ( BGroupAddress ) obj ).getAddressStyle();
        ( ( Controller ) tc ).setAddressStyle( addressStyle );
    }
    
    protected final BObject doSaveValue( BObject old, Context cx )
            throws Exception
    {
        BGroupAddress groupAddress = ( BGroupAddress )old;
        String s = field.getText();
        try
        {
            // The text is parsed directly into the loaded address, and that same instance is
            // returned, so a save changes the old value in place.
            groupAddress.setFriendlyAddress( s );
        }
        catch ( Exception e )
        {
            // Any parse failure becomes a CannotSaveException whose message is the lexicon text,
            // or the built-in default, with {0} replaced by the exception's localized message.
            MessageFormat mf = new MessageFormat( lex.get( GROUP_ADDRESS_DIALOG_IMPROPER_FORMAT_LEX_KEY, GROUP_ADDRESS_DIALOG_IMPROPER_FORMAT_DEFAULT ) );
            throw new CannotSaveException( mf.format( new Object[]{ e.getLocalizedMessage() } ) );
        }
        return old;
    }
    
    protected final void doSetReadonly( boolean readonly )
    {
        // Read-only turns off text editing only, because setEnabled below toggles editability
        // rather than the widget's enabled state.
        setEnabled( !readonly );
    }
    
    public final void setEnabled( boolean enabled )
    {
        field.setEditable( enabled );
    }
    
    // Marks the editor modified when the entered text is unparsable or yields address 0
    public final void doPropagateFocusEvent( BFocusEvent event )
    {
        BGroupAddress groupAddress;
        if ( !isModified() )
        {
            TextController tc = ( TextController ) field.getController();
            try
            {
                // Parsing goes through the style's setFriendlyAddress, and its result is cast to
                // BGroupAddress; the check is skipped when the editor is already modified.
                groupAddress = ( BGroupAddress ) ( ( Controller ) tc ).addressStyle.setFriendlyAddress( field.getText() );
                if ( groupAddress.getAddress() == 0 )
                    setModified();
            }
            catch ( IllegalArgumentException e )
            {
                setModified();
            }
        }
        // The event is fired again with this editor as its source, so listeners see the editor
        // rather than the inner text field; the id and temporary flag are copied.
        fireFocusEvent( new BFocusEvent( event.getId(), this, event.isTemporary() ) );
    }
    
    public final void doPropagateKeyEvent( BKeyEvent event )
    {
        // The event is rebuilt with the editor as its source; modifiers, key code and character
        // are copied unchanged.
        fireKeyEvent( new BKeyEvent( event.getId(), this, event.getModifiers(), event.getKeyCode(), event.getKeyChar() ) );
    }
    
    public final void doPropagateMouseEvent( BMouseEvent event )
    {
        // Mouse events are rerouted the same way, keeping position, click count and the
        // popup-trigger flag.
        fireMouseEvent( new BMouseEvent( event.getId(), this, event.getModifiers(), event.getX(), event.getY(), event.getClickCount(), event.isPopupTrigger() ) );
    }
    
    public static final Action propagateFocusEvent = newAction( 4, new BFocusEvent(), null );
    public static final Action propagateKeyEvent = newAction( 4, new BKeyEvent(), null );
    public static final Action propagateMouseEvent = newAction( 4, new BMouseEvent(), null );
    private BTextField field;
    private static final String GROUP_ADDRESS_DIALOG_BASE_LEX_KEY = "groupAddressDialog.";
    private static final String GROUP_ADDRESS_DIALOG_IMPROPER_FORMAT_LEX_KEY = "groupAddressDialog.improperFormat";
    private static final String GROUP_ADDRESS_DIALOG_IMPROPER_FORMAT_DEFAULT = "Improper 'GroupAddress' format.\n{0}";
    
    private class Controller
            extends TextController
    {
        private Controller()
        {
            addressStyle = null;
        }
        
        public void setAddressStyle( BKnxAddressStyle addressStyle )
        {
            this.addressStyle = addressStyle;
        }
        
        // A typed space is replaced by the address style's separator
        public void keyTyped( BKeyEvent event )
        {
            if ( event.getKeyChar() == ' ' )
            {
                char separator = addressStyle.getSeparator();
                int modifiers = event.getModifiers();
                int keyCode = event.getKeyCode();
                int id = event.getId();
                BWidget widget = event.getWidget();
                // The space event is consumed, and the base controller gets a new event that keeps
                // the original id, widget, modifiers and key code.
                event.consume();
                super.keyTyped( new BKeyEvent( id, widget, modifiers, keyCode, separator ) );
            }
            else
            {
                super.keyTyped( event );
            }
            // The field's whole current text is validated after each key; the return value is
            // ignored, and only the OK-button side effect matters.
            valid( ( ( BTextField ) event.getWidget() ).getText() );
        }
        
        // Enables the dialog's OK button only for a well-formed address; always accepts the text
        protected boolean valid( String s )
        {
            boolean valid = true;
            int currentFieldIndex = 0;
            int currentFieldLength = 0;
            int lastSeparatorIndex = -1;
            // The scan stops at the first violation; currentFieldIndex counts separators seen so
            // far, and currentFieldLength counts digits since the last separator.
            for ( int i = 0; valid && i < s.length(); i++ )
            {
                char c = s.charAt( i );
                if ( c == addressStyle.getSeparator() )
                {
                    if ( i == 0 )
                    {
                        valid = false;
                    }
                    // Two adjacent separators are rejected: with '/' as the separator, 1//2 fails
                    // at index 2. Because lastSeparatorIndex starts at -1, this also catches a
                    // separator at index 0.
                    if ( lastSeparatorIndex == i - 1 )
                    {
                        valid = false;
                    }
                    currentFieldIndex++;
                    // The number of separators must stay below the style's field count, so a
                    // three-field style allows at most two.
                    if ( currentFieldIndex >= addressStyle.getFieldLengths()
                            .length )
                    {
                        valid = false;
                    }
                    currentFieldLength = 0;
                    lastSeparatorIndex = i;
                }
                else if ( !Character.isDigit( c ) )
                {
                    valid = false;
                }
                else
                {
                    currentFieldLength++;
                    // The digit limits are fixed per position whatever the style says: 2, 4 and 3
                    // digits for fields 0, 1 and 2, so 123/4 fails on its third digit.
                    if ( currentFieldIndex == 0 && currentFieldLength > 2 )
                    {
                        valid = false;
                    }
                    if ( currentFieldIndex == 1 && currentFieldLength > 4 )
                    {
                        valid = false;
                    }
                    if ( currentFieldIndex == 2 && currentFieldLength > 3 )
                    {
                        valid = false;
                    }
                }
            }
            try
            {
                // Text that passes the scan, including empty text or a trailing separator such as
                // 1/, goes to the style's parser. Only an IllegalArgumentException counts as
                // invalid; other exceptions propagate.
                if ( valid )
                {
                    addressStyle.setFriendlyAddress( s );
                }
            }
            catch ( IllegalArgumentException e )
            {
                valid = false;
            }
            setOkButtonEnabled( valid );
            return true;
        }
        
        protected void setOkButtonEnabled( boolean enabled )
        {
            // Only the shell's direct child widgets are searched for one named okButton; if none
            // matches, nothing changes.
            BWidget[] widgets = getShell().getChildWidgets();
            int i = 0;
            for ( int iLen = widgets.length; i < iLen; i++ )
            {
                BWidget widget = widgets[ i ];
                if ( widget.getName()
                        .equals( "okButton" ) )
                {
                    widget.setEnabled( enabled );
                }
            }
        }
        
        private BKnxAddressStyle addressStyle;
    }
    
    public static final Type TYPE = Sys.loadType( BGroupAddressFE.class );
    public static final UiLexicon lex;
    
    static
    {
        // This runs after TYPE is assigned, because the lexicon is looked up through TYPE's
        // module.
        lex = new UiLexicon( TYPE.getModule() );
    }
}
