package com.tridium.knxnetIp.knxDataDefs;

/**
 * IDataIntegrity is implemented by components that contribute their data to the
 * integrity digest computed by DataIntegrityCalculator
 *
 */
interface IDataIntegrity
{
  /**
   * Implementations feed their data to the calculator. Their order changes the digest.
   */
  void calcDataIntegrity(DataIntegrityCalculator calculator);
}
