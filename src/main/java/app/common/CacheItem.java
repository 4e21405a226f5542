/*
 * Holds a cache entry's name, its type (XML or BITMAP) and a file name. The File constructor takes
 * the file name from the file, while the name-and-fileName constructor leaves file null, so
 * getFile then returns null.
 */
package app.common;

import java.io.File;

public class CacheItem {
  private String name;
  private File file;
  private CacheType type;
  private String fileName;

  public CacheItem(String name, File file, CacheType type) {
    this.name = name;
    this.file = file;
    this.type = type;
    this.fileName = file.getName();
  }

  public File getFile() {
    return file;
  }

  public CacheType getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public CacheItem(String name, CacheType type, String fileName) {
    this.name = name;
    this.type = type;
    this.fileName = fileName;
  }


  public enum CacheType {
    XML,
    BITMAP
  }
}
