/*
 * Holds the BHoneywellGalaxyEventManager passed to its constructor in a final field and has no
 * other behaviour.
 */
package com.talsatia.honeywellGalaxy.comm;

final class BHoneywellGalaxyEventManager$1
{
    final BHoneywellGalaxyEventManager manager;

    BHoneywellGalaxyEventManager$1(BHoneywellGalaxyEventManager manager)
    {
        this.manager = manager;
    }
}
