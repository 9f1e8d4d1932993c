/*
 * Runs the micros module's BTest classes under JUnit. run invokes every public no-argument method
 * whose name starts with "test" by reflection, and each JUnit test asserts that at least one such
 * method ran.
 */
package com.tridium.micros;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.baja.test.BTest;

import org.junit.Test;

import com.tridium.micros.test.BFrameBuilderTest;
import com.tridium.micros.test.BFrameParserTest;

/** Runs the first commit's own self-tests (public void test* methods of its BTest classes). */
public class MicrosSelfTests
{
  @Test public void frameBuilder() throws Exception { assertTrue(run(new BFrameBuilderTest()) > 0); }
  @Test public void frameParser() throws Exception { assertTrue(run(new BFrameParserTest()) > 0); }

  private static int run(BTest t) throws Exception
  {
    int n = 0;
    for (Method m : t.getClass().getMethods())
      if (m.getName().startsWith("test") && m.getParameterCount() == 0) { m.invoke(t); n++; }
    return n;
  }
}
