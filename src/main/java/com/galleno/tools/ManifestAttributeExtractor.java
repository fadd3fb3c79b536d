/*
 * Prints the main attributes of a JAR's manifest: every attribute as a "name: value" line when
 * only a path is given, or just the value of one named attribute when a name is also given.
 */
package com.galleno.tools;

import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

/**
 * An utility to support extracting the attributes defined in Jar file's MANIFEST.MF
 */
public class ManifestAttributeExtractor {
    public static void main(String[] args) throws Exception {
        // Exactly one or two arguments are accepted; any other count prints usage and exits with
        // status 1.
        if (args.length < 1 || args.length > 2) {
            System.out.printf("Usage: java -cp ... %s jarLocation [attributeName]\n",
                    ManifestAttributeExtractor.class.getName());
            System.out.println("Extract the attributes defined within the MANIFEST file of the target JAR file, where:");
            System.out.println("  - jarLocation: target jar file location.");
            System.out.println("  - attributeName: target attribute name.");
            System.exit(1);
        }
        String jarLocation = args[0];
        try (JarFile jarFile = new JarFile(jarLocation)) {
            Attributes manifestAttributes = jarFile.getManifest().getMainAttributes();
            if (args.length == 1) {
                for (Map.Entry<Object, Object> attribute : manifestAttributes.entrySet()) {
                    System.out.printf("%s: %s\n", attribute.getKey(), attribute.getValue());
                }
            } else {
                String attributeName = args[1];
                // Attribute names compare case-insensitively, so "main-class" finds "Main-Class".
                String attributeValue = manifestAttributes.getValue(attributeName);
                // A missing or empty value prints nothing and exits with status -1, so scripts can
                // tell it apart from a usage error.
                if (attributeValue == null || attributeValue.isEmpty()) {
                    System.exit(-1);
                }
                System.out.println(attributeValue);
            }
        }
    }
}
