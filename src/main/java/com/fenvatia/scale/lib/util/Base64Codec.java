/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using two lookup tables
 * the static block fills once at class load. decode squeezes out spaces, tabs, CR and LF in place,
 * requires a multiple of four characters, turns each full quartet into three bytes and treats the
 * last quartet separately for zero, one or two '=' characters. encode walks whole three-byte
 * groups, then writes a padded final quartet for one or two leftover bytes. Failed checks make
 * decode return null.
 */
package com.fenvatia.scale.lib.util;

public final class Base64Codec {

  private static final int ASCII_SIZE = 0x80;
  private static final int ALPHABET_LENGTH = 64;
  private static final int BLOCK_BITS = 24;
  private static final int BYTE_BITS = 8;
  private static final int SIXTEEN = 16;
  private static final int QUARTET_SIZE = 4;
  private static final int SIGN_BIT = -128;
  /**
   * XOR with these masks clears the sign bits that a right shift copies into a negative byte: 0x80
   * >> 2 is 0xFFFFFFE0, and XOR with (byte) 0xC0, which widens to 0xFFFFFFC0, leaves 0x20.
   */
  private static final byte OCTET_MASK = (byte) 0xC0;
  private static final byte SIXTETS_MASK = (byte) 0xF0;
  private static final byte TERNARY_MASK = (byte) 0xFC;
  private static final byte BIT_MASK = 0x3F;
  private static final byte DIB_MASK = 0x03;
  private static final byte NIB_MASK = 0x0F;
  private static final int NEGATIVE_BYTE_FLAG = 0x80;

  private static final byte DECODE_INVALID_CHAR = -1;

  private static char PAD_CHAR = '=';

  /**
   * Indexed by character code, so it covers only ASCII; codes of 0x80 and above must be ruled out
   * before a lookup, as isBase64Char does.
   */
  private static byte[] DECODE_TABLE = new byte[ASCII_SIZE];
  private static char[] ENCODE_TABLE = new char[ALPHABET_LENGTH];

  static {
    int i;
    // Every slot starts invalid so that only the alphabet letters assigned below decode; '=' stays
    // invalid, which lets decode tell padding from data.
    for (i = 0; i < ASCII_SIZE; ++i) {
      DECODE_TABLE[i] = DECODE_INVALID_CHAR;
    }

    // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; the encode table below is
    // the inverse.
    for (i = 'Z'; i >= 'A'; i--) {
      DECODE_TABLE[i] = (byte) (i - 'A');
    }
    for (i = 'z'; i >= 'a'; i--) {
      DECODE_TABLE[i] = (byte) (i - 'a' + 26);
    }
    for (i = '9'; i >= '0'; i--) {
      DECODE_TABLE[i] = (byte) (i - '0' + 52);
    }

    DECODE_TABLE['+'] = 62;
    DECODE_TABLE['/'] = 63;

    for (i = 0; i <= 25; ++i) {
      ENCODE_TABLE[i] = (char) ('A' + i);
    }
    int k = 0;
    for (i = 26, k = 0; i <= 51; ++i, ++k) {
      ENCODE_TABLE[i] = (char) ('a' + k);
    }
    for (i = 52, k = 0; i <= 61; ++i, ++k) {
      ENCODE_TABLE[i] = (char) ('0' + k);
    }
    ENCODE_TABLE[62] = '+';
    ENCODE_TABLE[63] = '/';
  }

  public static byte[] decode(String encodedString) {

    byte[] bDecode = null;
    if (null == encodedString) {
        return null;
    }

    char[] base64Data = encodedString.toCharArray();
    int dataLen = removeWhitespace(base64Data);
    // Whitespace is already gone here, so four letters plus a trailing newline pass, while three
    // letters return null.
    if (dataLen % QUARTET_SIZE != 0) {
      return null;
    }
    int numQuartet = dataLen / QUARTET_SIZE;

    // Empty or whitespace-only input decodes to an empty array, not null.
    if (numQuartet == 0) {
      bDecode = new byte[0];
    } else {
      byte decodedData[] = new byte[numQuartet * 3];
      char base64C0, base64C1, base64C2, base64C3;
      byte b0, b1, b2, b3;
      int encodedIndex = 0;
      int decodedIndex = 0;

      int i;
      // Every quartet but the last must be four alphabet characters; '=' fails isBase64Char, so
      // padding here returns null.
      for (i = 0; i < numQuartet - 1; ++i) {

        base64C0 = base64Data[encodedIndex++];
        if (!isBase64Char(base64C0)) {
          return null;
        }
        base64C1 = base64Data[encodedIndex++];
        if (!isBase64Char(base64C1)) {
          return null;
        }
        base64C2 = base64Data[encodedIndex++];
        if (!isBase64Char(base64C2)) {
          return null;
        }
        base64C3 = base64Data[encodedIndex++];
        if (!isBase64Char(base64C3)) {
          return null;
        }

        b0 = DECODE_TABLE[base64C0];
        b1 = DECODE_TABLE[base64C1];
        b2 = DECODE_TABLE[base64C2];
        b3 = DECODE_TABLE[base64C3];

        // Packs four 6-bit values into three bytes: b0 with the top 2 bits of b1, the low 4 of b1
        // with the top 4 of b2, and the low 2 of b2 with b3; "TWFu" (19, 22, 5, 46) gives 77, 97,
        // 110, "Man".
        decodedData[decodedIndex++] =
            (byte) ((byte) (b0 << 2) | (byte) ((b1 >> 4) & DIB_MASK));
        decodedData[decodedIndex++] =
            (byte) ((byte) (b1 << 4) | (byte) ((b2 >> 2) & NIB_MASK));
        decodedData[decodedIndex++] =
            (byte) ((byte) (b2 << 6) | b3);
      }

      // process last Quartet
      base64C0 = base64Data[encodedIndex++];
      if (!isBase64Char(base64C0)) {
        return null;
      }
      base64C1 = base64Data[encodedIndex++];
      if (!isBase64Char(base64C1)) {
        return null;
      }
      b0 = DECODE_TABLE[base64C0];
      b1 = DECODE_TABLE[base64C1];
      base64C2 = base64Data[encodedIndex++];
      base64C3 = base64Data[encodedIndex++];
      if (isBase64Char(base64C2) && isBase64Char(base64C3)) {

        b2 = DECODE_TABLE[base64C2];
        b3 = DECODE_TABLE[base64C3];

        decodedData[decodedIndex++] =
            (byte) ((byte) (b0 << 2) | (byte) ((b1 >> 4) & DIB_MASK));
        decodedData[decodedIndex++] =
            (byte) ((byte) (b1 << 4) | (byte) ((b2 >> 2) & NIB_MASK));
        decodedData[decodedIndex++] =
            (byte) ((byte) (b2 << 6) | b3);
        return decodedData;
      }
      // check tailing '='
      if (!isPadChar(base64C2) || !isPadChar(base64C3)) {

        // One '=' yields two bytes, and the low 2 bits of the third value must be zero or decode
        // returns null; "TWE=" (19, 22, 4) gives 77 and 97, "Ma".
        if (!isPadChar(base64C2) && isPadChar(base64C3)) {
          byte b2Temp = DECODE_TABLE[base64C2];
          if ((b2Temp & DIB_MASK) != 0) {

            return null;
          }
          // After the loop i is numQuartet - 1, so i * 3 bytes come from full quartets and
          // decodedIndex already points just past them.
          byte[] decodedData2 = new byte[i * 3 + 2];
          System.arraycopy(decodedData, 0, decodedData2, 0, i * 3);
          decodedData2[decodedIndex++] =
              (byte) ((byte) (b0 << 2) | (byte) ((b1 >> 4) & DIB_MASK));
          decodedData2[decodedIndex] =
              (byte) ((byte) (b2Temp >> 2) & NIB_MASK | (byte) ((b1 & NIB_MASK) << 4));
          return decodedData2;
        }
      } else {
        // Two '=' yield one byte, and the low 4 bits of the second value must be zero; "TQ==" (19,
        // 16) gives 77, "M".
        if ((b1 & NIB_MASK) != 0) {
          return null;
        }
        byte[] decodedData1 = new byte[i * 3 + 1];

        System.arraycopy(decodedData, 0, decodedData1, 0, i * 3);

        decodedData1[decodedIndex] = (byte) ((byte) (b0 << 2) |
            (byte) ((b1 >> 4) & DIB_MASK));
        return decodedData1;
      }
    }
    // Reached when '=' is followed by a non-'=' character, or when neither of the last two is '='
    // but one is outside the alphabet; bDecode is still null on these paths.
    return bDecode;
  }

  public static String encode(byte binaryData[]) {

    if (null == binaryData) {
      return null;
    }

    int lengthDataBits = binaryData.length * BYTE_BITS;
    if (lengthDataBits == 0) {
      return "";
    }

    int fewerThan24bits = lengthDataBits % BLOCK_BITS;
    int numberTriplets = lengthDataBits / BLOCK_BITS;
    char encodedData[] = null;


    if (fewerThan24bits != 0) {
      encodedData = new char[(numberTriplets + 1) * QUARTET_SIZE];
    } else {
      encodedData = new char[numberTriplets * QUARTET_SIZE];
    }

    byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

    int encodedIndex = 0;
    int dataIndex = 0;
    for (int i = 0; i < numberTriplets; i++) {
      b1 = binaryData[dataIndex++];
      b2 = binaryData[dataIndex++];
      b3 = binaryData[dataIndex++];

      // k keeps the low 2 bits of b1 and l the low 4 bits of b2; they become the high bits of the
      // second and third characters.
      l = (byte) (b2 & NIB_MASK);
      k = (byte) (b1 & DIB_MASK);

      // get the higher 6 bits of the byte
      byte val1 = (b1 & NEGATIVE_BYTE_FLAG) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ OCTET_MASK);
      // get the higher 4 bits of the byte
      byte val2 = (b2 & NEGATIVE_BYTE_FLAG) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ SIXTETS_MASK);
      // get the higher 2 bits of the byte
      byte val3 = (b3 & NEGATIVE_BYTE_FLAG) == 0 ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ TERNARY_MASK);

      encodedData[encodedIndex++] = ENCODE_TABLE[val1];
      encodedData[encodedIndex++] = ENCODE_TABLE[(k << 4) | val2];
      encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
      encodedData[encodedIndex++] = ENCODE_TABLE[b3 & BIT_MASK];
    }


    // One leftover byte gives two characters and "==": 77 gives 19 ('T') and (77 & 3) << 4 = 16
    // ('Q'), so "TQ==".
    if (fewerThan24bits == BYTE_BITS) {
      b1 = binaryData[dataIndex];
      k = (byte) (b1 & DIB_MASK);
      byte val1 = (b1 & NEGATIVE_BYTE_FLAG) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ OCTET_MASK);
      encodedData[encodedIndex++] = ENCODE_TABLE[val1];
      encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
      encodedData[encodedIndex++] = PAD_CHAR;
      encodedData[encodedIndex] = PAD_CHAR;
    } else if (fewerThan24bits == SIXTEEN) {

      b1 = binaryData[dataIndex++];
      b2 = binaryData[dataIndex];
      l = (byte) (b2 & NIB_MASK);
      k = (byte) (b1 & DIB_MASK);

      byte val1 = (b1 & NEGATIVE_BYTE_FLAG) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ OCTET_MASK);
      byte val2 = (b2 & NEGATIVE_BYTE_FLAG) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ SIXTETS_MASK);

      encodedData[encodedIndex++] = ENCODE_TABLE[val1];
      encodedData[encodedIndex++] = ENCODE_TABLE[(k << 4) | val2];
      encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
      encodedData[encodedIndex] = PAD_CHAR;
    }

    return new String(encodedData);
  }

  private static boolean isBase64Char(char c) {
    // Codes of 0x80 and above would index past the 128-entry table, so they are rejected before
    // the lookup.
    if (c >= 0x80) {
      return false;
    }

    return DECODE_TABLE[c] != DECODE_INVALID_CHAR;
  }

  private static boolean isPadChar(char c) {
    return c == PAD_CHAR;
  }

  private static boolean isWhitespace(char c) {
    return (c == '\u0020' || c == '\r' || c == '\n' || c == '\t');
  }

  /**
   * Moves kept characters to the front of the same array and returns their count; entries past
   * that count are left as they were, and a null array counts as zero.
   */
  private static int removeWhitespace(char data[]) {
    if (data == null)
      return 0;

    // move non-whitespace characters to the front and count them
    int newSize = 0;
    int len = data.length;
    for (int i = 0; i < len; i++) {
      if (!isWhitespace(data[i]))
        data[newSize++] = data[i];
    }
    return newSize;
  }
}
