// Stand-in for the host framework's interface of things that hold proxy points.
package javax.baja.driver.point;

public interface BIPointFolder extends javax.baja.sys.BInterface
{
  BPointDeviceExt getDeviceExt();
  javax.baja.driver.BDeviceNetwork getNetwork();
}
