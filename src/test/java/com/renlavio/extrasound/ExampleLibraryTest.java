/*
 * JUnit runs fill before and end after every test in a subclass, so each one starts from the same
 * example library.
 */
package com.renlavio.extrasound;

import org.junit.After;
import org.junit.Before;

/** Each test starts with the example songs in the media library and ends what the app left running. */
public abstract class ExampleLibraryTest {

    @Before
    public void fill() throws Exception {
        AppHarness.fillLibrary(AppHarness.EXAMPLE_SONGS);
    }

    @After
    public void end() {
        AppHarness.endLeftovers();
    }
}
