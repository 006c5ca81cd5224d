/*
 * Parses a serialized nine-patch chunk into its x and y stretch divisions, padding rectangle and
 * colors. The bytes are read in the platform's native order: a header of counts and padding comes
 * first, followed by the three int arrays.
 */
package com.android.jalvirex.framework.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
  private static void readInts(int[] dst, ByteBuffer buffer) {
    for (int i = 0, count = dst.length; i < count; i++) dst[i] = buffer.getInt();
  }

  private static void checkDivisionCount(int size) {
    // A count of zero, or any odd count, throws a RuntimeException.
    if (size == 0 || (size & 0x1) != 0) throw new RuntimeException("invalid nine-patch: " + size);
  }

  public static NinePatchChunk deserialize(byte[] chunk) {
    final ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());

    // A zero first byte returns null instead of a parsed chunk.
    if (buffer.get() == 0) return null;
    final NinePatchChunk result = new NinePatchChunk();

    // Each count is one signed byte, so a stored value above 127 becomes negative and array
    // creation throws.
    result.xDivs = new int[buffer.get()];
    result.yDivs = new int[buffer.get()];
    result.colors = new int[buffer.get()];

    checkDivisionCount(result.xDivs.length);
    checkDivisionCount(result.yDivs.length);

    // skip 8 bytes
    buffer.getInt();
    buffer.getInt();

    result.padding.left = buffer.getInt();
    result.padding.right = buffer.getInt();
    result.padding.top = buffer.getInt();
    result.padding.bottom = buffer.getInt();
    buffer.getInt(); // Skip

    // The arrays must be read in this order, because each one follows the previous one directly in
    // the buffer.
    readInts(result.xDivs, buffer);
    readInts(result.yDivs, buffer);
    readInts(result.colors, buffer);

    return result;
  }

  public final Rect padding = new Rect();
  public int[] xDivs;
  public int[] yDivs;
  public int[] colors;

  public static final int NO_COLOR = 0x00000001;

  public static final int TRANSPARENT_COLOR = 0x00000000;
}
