package com.QuareTor.WGG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExitAppTest
{
    /** ExitApp ends the JVM, so the start example runs in a child JVM, which ends with ExitApp. */
    @Test
    public void exitAppEndsTheProcessWithCodeZero() throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process child = new ProcessBuilder(java, "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", UnityHostExample.class.getName())
                .redirectErrorStream(true).start();
        String output = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(child.waitFor(5, TimeUnit.MINUTES));

        assertEquals(output, 0, child.exitValue());
        assertTrue(output, output.contains("GetTextFromClipboard: Hello from Unity\n") && output.contains("ExitApp\n"));
        // JUnitCore's closing line would show that the run went on past ExitApp.
        assertFalse(output, output.contains("OK (1 test)"));
    }
}
