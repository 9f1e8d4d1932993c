package com.tridium.knxnetIp.comms;

/**
 * Holds a reference to its BGroupDataManager.
 */
final class BGroupDataManager$1
{
  /**
   * Kept only as a reference; nothing here reads it.
   */
  final BGroupDataManager manager;

  BGroupDataManager$1(BGroupDataManager manager)
  {
    this.manager = manager;
  }
}
