/*
 * Holds a transferred file's bytes together with the resource name they belong to. Equality and
 * hash use only the content, so two files with the same bytes under different resources are equal.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import java.util.Arrays;

public class SegFile {

    private final byte[] content;
    private final String resource;

    /**
     * Starts with a zero-filled array of the given length.
     */
    public SegFile(String resource, int length) {
        this.content = new byte[length];
        this.resource = resource;
    }

    /**
     * Keeps the given array itself, so later changes to it show through getContent.
     */
    public SegFile(String resource, byte[] content) {
        this.content = content;
        this.resource = resource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SegFile segFile = (SegFile) o;
        return Arrays.equals(content, segFile.content);
    }

    public byte[] getContent() {
        return content;
    }

    public String getResource() {
        return resource;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(content);
    }

    @Override
    public String toString() {
        // Prints only the length, never the bytes.
        return "SegFile{" +
                "content length=" + content.length +
                '}';
    }
}
