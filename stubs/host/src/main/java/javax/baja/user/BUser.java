// Stand-in for the host framework's station user.
package javax.baja.user;

import javax.baja.sys.*;

public class BUser extends BComponent
{
}
