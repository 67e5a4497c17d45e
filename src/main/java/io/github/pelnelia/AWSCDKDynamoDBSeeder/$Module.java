/*
 * Maps jsii type names to Java classes for this library, so the jsii runtime can turn the names it
 * receives into Java types. A static table is read once, when the class loads, from a text
 * resource beside this class. resolveClass looks names up in that table and loads each class at
 * most once per module instance, through a per-instance cache. getDependencies lists the module
 * classes of the libraries this one builds on.
 */
package io.github.pelnelia.AWSCDKDynamoDBSeeder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.amazon.jsii.JsiiModule;

public final class $Module extends JsiiModule {
    /**
     * Static, so the resource is parsed once before any instance exists.
     */
    private static final Map<String, String> MODULE_TYPES = load();

    private static Map<String, String> load() {
        Map<String, String> result = new HashMap<>();

        ClassLoader cl = $Module.class.getClassLoader();
        try (
            InputStream is = cl.getResourceAsStream("io/github/pelnelia/AWSCDKDynamoDBSeeder/$Module.txt");
            Reader rd = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(rd);
        ) {
            // Each non-blank line holds "name=class". Splitting with limit 2 keeps any later "="
            // in the class part, so "a=b=c" maps "a" to "b=c".
            br.lines()
                .filter(line -> !line.trim().isEmpty())
                .forEach(line -> {
                    String[] parts = line.split("=", 2);
                    String fqn = parts[0];
                    String className = parts[1];
                    result.put(fqn, className);
                });
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }

        return result;
    }

    private final Map<String, Class<?>> cache = new HashMap<>();

    public $Module() {
        super("aws-cdk-dynamodb-seeder", "1.56.1", $Module.class, "aws-cdk-dynamodb-seeder@1.56.1.jsii.tgz");
    }

    @Override
    public List<Class<? extends JsiiModule>> getDependencies() {
        return Arrays.asList(
            software.amazon.awscdk.services.dynamodb.$Module.class,
                software.amazon.awscdk.services.lambda.$Module.class,
                software.amazon.awscdk.services.s3.$Module.class,
                software.amazon.awscdk.services.s3.deployment.$Module.class,
                software.amazon.awscdk.core.$Module.class,
                software.amazon.awscdk.customresources.$Module.class,
                software.constructs.$Module.class
        );
    }

    @Override
    protected Class<?> resolveClass(final String fqn) throws ClassNotFoundException {
        // Checking the table first raises a checked ClassNotFoundException for names this module
        // does not list.
        if (!MODULE_TYPES.containsKey(fqn)) {
            throw new ClassNotFoundException("Unknown JSII type: " + fqn);
        }
        String className = MODULE_TYPES.get(fqn);
        // Keyed by class name, so Class.forName runs only on the first request for each class.
        if (!cache.containsKey(className)) {
            cache.put(className, findClass(className));
        }
        return cache.get(className);
    }

    private Class<?> findClass(final String binaryName) {
        try {
            return Class.forName(binaryName);
        } catch (ClassNotFoundException exception) {
            // A listed class that cannot be loaded surfaces as an unchecked exception, not as
            // ClassNotFoundException.
            throw new RuntimeException(exception);
        }
    }
}
