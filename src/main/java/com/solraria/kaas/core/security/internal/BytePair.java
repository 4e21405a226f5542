/*
 * Holds two byte arrays and hands back the same references from first and second, without copying
 * them.
 */
package com.solraria.kaas.core.security.internal;

public final class BytePair {

   private final byte[] first;
   private final byte[] second;

   public BytePair(byte[] first, byte[] second) {
      this.first = first;
      this.second = second;
   }

   public final byte[] first() {
      return this.first;
   }

   public final byte[] second() {
      return this.second;
   }
}
