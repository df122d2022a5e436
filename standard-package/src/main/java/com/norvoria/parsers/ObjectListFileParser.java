package com.norvoria.parsers;

import com.norvoria.std.utils.FilterUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads the object names of a list file.
 */
public class ObjectListFileParser {

    /** The file's (UTF-8) items between the separators, trimmed; empty items are left out. */
    public static String[] GetObjectArrayFromFile(String path, String separator) throws IOException {
        return FilterUtils.getArrayFromList(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), separator);
    }
}
