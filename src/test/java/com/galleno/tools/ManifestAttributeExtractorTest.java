/*
 * Tests the extractor end to end by starting it in a separate JVM against a temporary jar and
 * checking its combined output and exit status. Each test builds its own jar with jar(), then
 * run() stores the printed text in output and returns the exit code.
 */
package com.galleno.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import org.junit.Test;

public class ManifestAttributeExtractorTest {
    /**
     * Holds the merged stdout and stderr of the latest run() call and is overwritten on each call.
     */
    private String output;

    private int run(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("java", "-cp", System.getProperty("java.class.path"),
                ManifestAttributeExtractor.class.getName()));
        command.addAll(List.of(args));
        // Merging stderr into stdout lets the usage text be captured too, and reading every byte
        // before waitFor keeps the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        output = new String(process.getInputStream().readAllBytes());
        return process.waitFor();
    }

    private String jar() throws Exception {
        File jar = File.createTempFile("test", ".jar");
        jar.deleteOnExit();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        manifest.getMainAttributes().putValue("Created-By", "test");
        // Closing the stream writes a jar that holds only this manifest.
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
        return jar.getPath();
    }

    @Test
    public void listsEveryAttribute() throws Exception {
        assertEquals(0, run(jar()));
        assertEquals("Manifest-Version: 1.0\nCreated-By: test\n", output);
    }

    @Test
    public void printsOneValueOrExitsMinusOne() throws Exception {
        String jar = jar();
        assertEquals(0, run(jar, "Created-By"));
        assertEquals("test\n", output);
        // 255 is the low eight bits of -1, which is how a POSIX exit status of -1 is reported.
        assertEquals(255, run(jar, "Main-Class"));
        assertEquals("", output);
    }

    @Test
    public void printsUsageWithoutArguments() throws Exception {
        assertEquals(1, run());
        assertTrue(output.startsWith("Usage: java -cp ... com.galleno.tools.ManifestAttributeExtractor jarLocation"));
    }
}
