/*
 * Drives a numeric KNX proxy through a 4-bit step object, where bit 3 gives the direction and bits
 * 0 to 2 give a step size. doStepUp, doStepDown and doStepBreak each write through the numeric
 * proxy extension and then record what they sent in a prevCmd slot on that extension. The next up
 * or down call reads prevCmd to decide whether to send a step or a stop, so a second call in the
 * same direction halts movement. The step size comes from a stepSize slot.
 */
package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.point.BKnxNumericProxyExt;
import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * abstract class for step actions
 *
 */
abstract class BKnxStepAction
        extends BKnxAction
{

////////////////////////////////////////////////////////////////
// Step
////////////////////////////////////////////////////////////////
    // Command masks
    private static final int UP_DOWN_MASK = 8;  // bit 3
    /**
     * Up sets bit 3 and down leaves it clear; 0 also serves as the zero step size that means stop
     * in the checks below.
     */
    private static final int DIRECTION_UP = 8;  // bit 3
    private static final int DIRECTION_DOWN = 0;  // bit 3

    /**
     * A stored previous command is any direction bit plus any step size, so it ranges from 0 to
     * 15; a missing slot reads as 0.
     */
    private static final int PREVIOUS_COMMAND_MINIMUM = 0;
    private static final int PREVIOUS_COMMAND_MAXIMUM = 15;  // bits 0, 1, 2 and 3
    private static final int DEFAULT_PREVIOUS_COMMAND = 0;

    /**
     * Step sizes read from the stepSize slot that fall outside 1..7 are clamped into this range
     * before they are sent.
     */
    private static final int STEP_SIZE_MASK = 7;  // bits 0, 1, and 2
    private static final int STEP_SIZE_MINIMUM = 1;
    private static final int STEP_SIZE_MAXIMUM = 7;
    private static final int DEFAULT_STEP_SIZE = 1;

    private static final String STEP_SIZE = "stepSize";
    private static final String PREVIOUS_COMMAND = "prevCmd";

    // Methods
    public Type getType()
    {
        return TYPE;
    }

    /**
     * The control point that this action applies to
     */
    public final Type getControlPointType()
    {
        return BNumericPoint.TYPE;
    }

    public BKnxComObjectSizeEnum getComObjectSize()
    {
        return BKnxComObjectSizeEnum._4_Bit;
    }

    /**
     * Slot definition used for setting step size.
     */
    public SlotDefinition[] getSlotDefinitions()
    {
        // One int slot, defaulting to 1, with facets limiting it to 1..7; getStepSize reads it
        // back by the same name.
        return new SlotDefinition[]
                {
                        SlotDefinition.make(STEP_SIZE, BInteger.make(DEFAULT_STEP_SIZE), 0, BFacets.makeInt(STEP_SIZE_MINIMUM, STEP_SIZE_MAXIMUM))
                };
    }

    /**
     * Perform the step break action
     */
    protected static final void doStepBreak(BKnxProxyExt ext, Context cx)
    {
        BKnxProxyExt.log.trace("BKnxNumericProxyExt:doStepBreakAction");
        BKnxNumericProxyExt numericExt = (BKnxNumericProxyExt)ext;
        // Value 0 is direction down with step size 0, which stops movement in either direction;
        // the cast above throws ClassCastException if the extension is not numeric.
        BStatusNumeric sn = new BStatusNumeric(0);
        numericExt.setWriteValueAndWrite(sn, false);
        // Keep only the direction bit, the step size becomes zero
        setPreviousCommand(ext, getPreviousCommand(ext) & UP_DOWN_MASK);
    }

    /**
     * Perform the step down action
     */
    protected static final void doStepDown(BKnxProxyExt ext, Context cx)
    {
        BKnxProxyExt.log.message("BKnxNumericProxyExt:doStepDownAction");
        BKnxNumericProxyExt numericExt = (BKnxNumericProxyExt)ext;
        int out;
        // A down call after a running down step stops it: prevCmd 3 (down, size 3) sends 0, while
        // prevCmd 0, 8 or 11 sends the step size.
        if (previouslyDecreasing(ext))
        {
            out = DIRECTION_DOWN;
        }
        else
        {
            out = getStepSize(ext);
            // Bound check
            if (out > STEP_SIZE_MAXIMUM)
            {
                out = STEP_SIZE_MAXIMUM;
            }
            if (out < STEP_SIZE_MINIMUM)
            {
                out = STEP_SIZE_MINIMUM;
            }
        }
        BStatusNumeric sn = new BStatusNumeric(out);
        numericExt.setWriteValueAndWrite(sn, false);
        setPreviousCommand(ext, out);
    }

    /**
     * Perform the step up action
     */
    protected static final void doStepUp(BKnxProxyExt ext, Context cx)
    {
        BKnxProxyExt.log.trace("BKnxNumericProxyExt:doStepUpAction");
        BKnxNumericProxyExt numericExt = (BKnxNumericProxyExt)ext;
        int out;
        // An up step already running, such as prevCmd 10, is stopped by sending size 0, which the
        // OR below turns into 8.
        if (previouslyIncreasing(ext))
        {
            out = DIRECTION_DOWN;
        }
        else
        {
            out = getStepSize(ext);
            // Bound check
            if (out > STEP_SIZE_MAXIMUM)
            {
                out = STEP_SIZE_MAXIMUM;
            }
            if (out < STEP_SIZE_MINIMUM)
            {
                out = STEP_SIZE_MINIMUM;
            }
        }
        // Sets the direction bit on both paths, so step size 2 sends 10 and a stop sends 8.
        out = out | DIRECTION_UP;
        BStatusNumeric sn = new BStatusNumeric(out);
        numericExt.setWriteValueAndWrite(sn, false);
        setPreviousCommand(ext, out);
    }

    private static final boolean previouslyDecreasing(BKnxProxyExt ext)
    {
        int c = getPreviousCommand(ext);

        // True only for direction down with a nonzero size, so after a stop (0) or a break the
        // next down call sends a step.
        if ((c & UP_DOWN_MASK) == DIRECTION_DOWN && (c & STEP_SIZE_MASK) > DIRECTION_DOWN)
        {
            return true;
        }
        return false;
    }

    private static final boolean previouslyIncreasing(BKnxProxyExt ext)
    {
        int c = getPreviousCommand(ext);

        // Mirrors the down check: bit 3 set and size nonzero, so 10 is true and 8 is false.
        if ((c & UP_DOWN_MASK) == DIRECTION_UP && (c & STEP_SIZE_MASK) > DIRECTION_DOWN)
        {
            return true;
        }
        return false;
    }

    private static final int getStepSize(BKnxProxyExt ext)
    {
        BInteger stepSize = (BInteger)ext.get(STEP_SIZE);
        if (stepSize == null)
        {
            return DEFAULT_STEP_SIZE;
        }
        else
        {
            return stepSize.getInt();
        }
    }

    private static final int getPreviousCommand(BKnxProxyExt ext)
    {
        BInteger previousCommand = (BInteger)ext.get(PREVIOUS_COMMAND);
        if (previousCommand == null)
        {
            // A missing command counts as 0, so the first up or down call sends a step.
            return PREVIOUS_COMMAND_MINIMUM;
        }
        else
        {
            return previousCommand.getInt();
        }
    }

    private static final void setPreviousCommand(BKnxProxyExt ext, int c)
    {
        BInteger previousCommand = (BInteger)ext.get(PREVIOUS_COMMAND);
        if (previousCommand == null)
        {
            // Creates the slot with facets 0..15 on first use; the set below runs in both cases.
            ext.add(PREVIOUS_COMMAND, BInteger.make(c), 5, BFacets.makeInt(PREVIOUS_COMMAND_MINIMUM, PREVIOUS_COMMAND_MAXIMUM), null);
        }
        ext.set(PREVIOUS_COMMAND, BInteger.make(c));
    }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    
    public static final Type TYPE = Sys.loadType(BKnxStepAction.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
