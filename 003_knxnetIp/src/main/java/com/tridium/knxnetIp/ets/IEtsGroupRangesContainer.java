package com.tridium.knxnetIp.ets;

import com.tridium.knxnetIp.ets.project.BEtsGroupRange;

/**
 * Implemented by ETS components that own a set of group ranges.
 */
public interface IEtsGroupRangesContainer
{

  /**
   * Get the group ranges component array that is contained in the implementing class.
   * @return BEtsGroupRange[] array.
   */
  BEtsGroupRange[] getGroupRanges();
}
