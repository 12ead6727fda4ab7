/*
 * Reads every Java and Kotlin file under src/main/java as plain text, then checks each R reference
 * and each numeric literal shaped like a resource id against the app's R classes and the resources
 * Robolectric loads. Failures from both checks go into one sorted set, so a single assertion
 * reports all of them together.
 */
package com.mirodex.qdfitpro;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every R name that the code uses is built by aapt and is in the resources the app loads, and every
 * resource id the code writes as a number (e.g. the sleep colours in FragmentSleepDetailsDay) is one.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceNamesTest {
    /**
     * The lookbehind rejects a match that starts inside a longer name or after a dot, so a
     * qualified name is caught whole: android.R.string.ok gives "android.", "string" and "ok".
     */
    private static final Pattern R_NAME = Pattern.compile("(?<![\\w.])((?:[a-z]\\w*\\.)+)?R\\.(\\w+)\\.(\\w+)");
    private static final Pattern R_NUMBER = Pattern.compile("\\b(2131\\d{6})L?\\b");

    @Test
    public void everyResourceTheCodeNamesExists() throws IOException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        TreeSet<String> missing = new TreeSet<>();
        for (String source : sources()) {
            Matcher name = R_NAME.matcher(source);
            while (name.find()) {
                // An unqualified R is taken as the app's own.
                String pkg = name.group(1) == null ? "com.mirodex.qdfitpro." : name.group(1);
                if (pkg.equals("android.")) {
                    continue;
                }
                String ref = pkg + "R." + name.group(2) + "." + name.group(3);
                try {
                    // For R.id.tabs this reads field tabs of com.mirodex.qdfitpro.R$id; a missing
                    // class or field throws and counts as missing.
                    Object value = Class.forName(pkg + "R$" + name.group(2)).getField(name.group(3)).get(null);
                    // Styleable fields are arrays or indexes into arrays, not resource ids, so
                    // they are not looked up.
                    if (value instanceof Integer && !name.group(2).equals("styleable")) {
                        // Throws NotFoundException when the id is absent from the loaded resource
                        // table.
                        resources.getResourceName((Integer) value);
                    }
                } catch (ReflectiveOperationException | Resources.NotFoundException e) {
                    missing.add(ref);
                }
            }
            Matcher number = R_NUMBER.matcher(source);
            while (number.find()) {
                try {
                    resources.getResourceName(Integer.parseInt(number.group(1)));
                } catch (Resources.NotFoundException e) {
                    missing.add(number.group(1));
                }
            }
        }
        assertEquals("R names the code uses that the app lacks", new TreeSet<String>(), missing);
    }

    private static List<String> sources() throws IOException {
        List<String> out = new ArrayList<>();
        // The path is relative to the working directory the test runs in.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))
                    .collect(Collectors.toList())) {
                out.add(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
